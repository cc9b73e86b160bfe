/*
 * Dagger factory for StructuralTypeSupportProvider. get and provide read a resolver from the
 * injected Provider on every call and pass it to newInstance, so each call returns a new provider
 * object. The static create and newInstance let wiring code build the factory or the product
 * without an existing factory.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class StructuralTypeSupportProviderFactory implements Factory<StructuralTypeSupportProvider> {
  /**
   * The resolver is fetched only when provide runs, not when the factory is built.
   */
  private final Provider<IRtMetadataResolver> resolverProvider;

  public StructuralTypeSupportProviderFactory(
      Provider<IRtMetadataResolver> resolverProvider) {
    this.resolverProvider = resolverProvider;
  }

  @Override
  public StructuralTypeSupportProvider get() {
    return provide();
  }

  public StructuralTypeSupportProvider provide() {
    return newInstance(
        resolverProvider.get());
  }

  public static StructuralTypeSupportProviderFactory create(
      Provider<IRtMetadataResolver> resolverProvider) {
    return new StructuralTypeSupportProviderFactory(resolverProvider);
  }

  public static StructuralTypeSupportProvider newInstance(IRtMetadataResolver resolver) {
    return new StructuralTypeSupportProvider(resolver);
  }
}
