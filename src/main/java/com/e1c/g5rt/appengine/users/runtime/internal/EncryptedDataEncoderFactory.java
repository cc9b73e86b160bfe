/*
 * Builds EncryptedDataEncoder for Dagger from two providers, one for the UserRegistry that holds
 * user keys and one for the RuntimeContext. Each get() asks both providers for a value and passes
 * them to newInstance, which calls the package-private constructor. create and newInstance are
 * static entry points, one for obtaining a factory and one for building an encoder from values
 * already at hand.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.runtime.api.RuntimeContext;
import com.e1c.g5rt.appengine.users.runtime.UserRegistry;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EncryptedDataEncoderFactory implements Factory<EncryptedDataEncoder> {
    private final Provider<UserRegistry> keyStoreProvider;

    private final Provider<RuntimeContext> contextProvider;

    public EncryptedDataEncoderFactory(
            Provider<UserRegistry> keyStoreProvider, Provider<RuntimeContext> contextProvider) {
        this.keyStoreProvider = keyStoreProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public EncryptedDataEncoder get() {
        // Both providers are queried on every call, and the order of arguments must match the
        // constructor: registry first, then context.
        return newInstance(keyStoreProvider.get(), contextProvider.get());
    }

    public static EncryptedDataEncoderFactory create(
            Provider<UserRegistry> keyStoreProvider, Provider<RuntimeContext> contextProvider) {
        return new EncryptedDataEncoderFactory(keyStoreProvider, contextProvider);
    }

    public static EncryptedDataEncoder newInstance(UserRegistry keyStore, RuntimeContext context) {
        return new EncryptedDataEncoder(keyStore, context);
    }
}
