/*
 * A Dagger Factory that builds a new TypeSupportRegistrar on every get or provide call, while
 * create returns one shared factory held lazily in InstanceHolder.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class TypeSupportRegistrarFactory implements Factory<TypeSupportRegistrar> {
  @Override
  public TypeSupportRegistrar get() {
    return provide();
  }

  public static TypeSupportRegistrarFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TypeSupportRegistrar provide() {
    return new TypeSupportRegistrar();
  }

  private static final class InstanceHolder {
    private static final TypeSupportRegistrarFactory INSTANCE = new TypeSupportRegistrarFactory();
  }
}
