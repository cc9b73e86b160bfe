/*
 * Builds BinaryKeyMigrationHandler for Dagger. The factory holds a provider of ITreeSqlExecutor,
 * and on each get() it takes an executor from that provider and passes it to newInstance, which
 * calls the injectable constructor. create is the static way to obtain a factory, and newInstance
 * can be called directly when an executor is already at hand.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5.treesql.execution.ITreeSqlExecutor;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BinaryKeyMigrationHandlerFactory implements Factory<BinaryKeyMigrationHandler> {
    private final Provider<ITreeSqlExecutor> executorProvider;

    public BinaryKeyMigrationHandlerFactory(Provider<ITreeSqlExecutor> executorProvider) {
        this.executorProvider = executorProvider;
    }

    @Override
    public BinaryKeyMigrationHandler get() {
        return newInstance(executorProvider.get());
    }

    public static BinaryKeyMigrationHandlerFactory create(Provider<ITreeSqlExecutor> executorProvider) {
        return new BinaryKeyMigrationHandlerFactory(executorProvider);
    }

    public static BinaryKeyMigrationHandler newInstance(ITreeSqlExecutor executor) {
        return new BinaryKeyMigrationHandler(executor);
    }
}
