/*
 * Builds UserService instances for Dagger from fourteen injected Providers. The constructor and
 * the static create only store the providers, and no dependency is fetched until get or
 * provideService runs. Each such call resolves every provider once, in field order, and hands the
 * results to newService, which calls the UserService constructor positionally. Whether repeated
 * calls share the same dependency objects depends on how the Providers are scoped, not on this
 * class.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5.datalayer.views.IViewProvider;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessChecker;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeSupport;
import com.e1c.g5rt.appengine.core.entity.runtime.owner.EntityOwnerResolver;
import com.e1c.g5rt.appengine.core.entity.runtime.persistence.EntityPersistence;
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockingService;
import com.e1c.g5rt.appengine.core.eventbus.EventBusService;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.appengine.fts.runtime.FtsRuntimeService;
import com.e1c.g5rt.appengine.users.runtime.UserListener;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutExProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UsersRuntimeServiceFactory implements Factory<UserService> {
  /**
   * Every field holds a Provider rather than the dependency itself, so building this factory needs
   * none of the services to exist yet.
   */
  private final Provider<TransactionManager> transactionManagerProvider;

  private final Provider<EntityLockingService> entityLockingServiceProvider;

  private final Provider<ITreeSqlExecutor> treeSqlExecutorProvider;

  private final Provider<EntityPersistence> entityPersistenceProvider;

  private final Provider<IRtMetadataProvider> rtMetadataProvider;

  private final Provider<IStructureLayoutExProvider> structureLayoutProvider;

  private final Provider<IViewProvider> viewProvider;

  private final Provider<EventBusService> eventBusProvider;

  private final Provider<FtsRuntimeService> ftsServiceProvider;

  private final Provider<UserListener> userListenerProvider;

  private final Provider<AccessChecker> accessCheckerProvider;

  private final Provider<EntityOwnerResolver> entityOwnerResolverProvider;

  private final Provider<EntityRuntimeContext> entityRuntimeContextProvider;

  private final Provider<EntityRuntimeSupport> entityRuntimeSupportProvider;

  /**
   * The constructor stores the providers without calling them. A null provider is accepted here
   * and fails with a NullPointerException only at the first provideService call.
   */
  public UsersRuntimeServiceFactory(
      Provider<TransactionManager> transactionManagerProvider,
      Provider<EntityLockingService> entityLockingServiceProvider,
      Provider<ITreeSqlExecutor> treeSqlExecutorProvider,
      Provider<EntityPersistence> entityPersistenceProvider,
      Provider<IRtMetadataProvider> rtMetadataProvider,
      Provider<IStructureLayoutExProvider> structureLayoutProvider,
      Provider<IViewProvider> viewProvider,
      Provider<EventBusService> eventBusProvider,
      Provider<FtsRuntimeService> ftsServiceProvider,
      Provider<UserListener> userListenerProvider,
      Provider<AccessChecker> accessCheckerProvider,
      Provider<EntityOwnerResolver> entityOwnerResolverProvider,
      Provider<EntityRuntimeContext> entityRuntimeContextProvider,
      Provider<EntityRuntimeSupport> entityRuntimeSupportProvider) {
    this.transactionManagerProvider = transactionManagerProvider;
    this.entityLockingServiceProvider = entityLockingServiceProvider;
    this.treeSqlExecutorProvider = treeSqlExecutorProvider;
    this.entityPersistenceProvider = entityPersistenceProvider;
    this.rtMetadataProvider = rtMetadataProvider;
    this.structureLayoutProvider = structureLayoutProvider;
    this.viewProvider = viewProvider;
    this.eventBusProvider = eventBusProvider;
    this.ftsServiceProvider = ftsServiceProvider;
    this.userListenerProvider = userListenerProvider;
    this.accessCheckerProvider = accessCheckerProvider;
    this.entityOwnerResolverProvider = entityOwnerResolverProvider;
    this.entityRuntimeContextProvider = entityRuntimeContextProvider;
    this.entityRuntimeSupportProvider = entityRuntimeSupportProvider;
  }

  /**
   * Gives the same result as provideService: a new UserService on every call.
   */
  @Override
  public UserService get() {
    return provideService();
  }

  /**
   * Java evaluates arguments left to right, so the providers are resolved in declaration order. An
   * exception from any provider stops the call before a UserService is built.
   */
  public UserService provideService() {
    return newService(
        transactionManagerProvider.get(),
        entityLockingServiceProvider.get(),
        treeSqlExecutorProvider.get(),
        entityPersistenceProvider.get(),
        rtMetadataProvider.get(),
        structureLayoutProvider.get(),
        viewProvider.get(),
        eventBusProvider.get(),
        ftsServiceProvider.get(),
        userListenerProvider.get(),
        accessCheckerProvider.get(),
        entityOwnerResolverProvider.get(),
        entityRuntimeContextProvider.get(),
        entityRuntimeSupportProvider.get());
  }

  /**
   * Static counterpart of the constructor. It does no validation and fetches nothing.
   */
  public static UsersRuntimeServiceFactory create(
      Provider<TransactionManager> transactionManagerProvider,
      Provider<EntityLockingService> entityLockingServiceProvider,
      Provider<ITreeSqlExecutor> treeSqlExecutorProvider,
      Provider<EntityPersistence> entityPersistenceProvider,
      Provider<IRtMetadataProvider> rtMetadataProvider,
      Provider<IStructureLayoutExProvider> structureLayoutProvider,
      Provider<IViewProvider> viewProvider,
      Provider<EventBusService> eventBusProvider,
      Provider<FtsRuntimeService> ftsServiceProvider,
      Provider<UserListener> userListenerProvider,
      Provider<AccessChecker> accessCheckerProvider,
      Provider<EntityOwnerResolver> entityOwnerResolverProvider,
      Provider<EntityRuntimeContext> entityRuntimeContextProvider,
      Provider<EntityRuntimeSupport> entityRuntimeSupportProvider) {
    return new UsersRuntimeServiceFactory(
        transactionManagerProvider,
        entityLockingServiceProvider,
        treeSqlExecutorProvider,
        entityPersistenceProvider,
        rtMetadataProvider,
        structureLayoutProvider,
        viewProvider,
        eventBusProvider,
        ftsServiceProvider,
        userListenerProvider,
        accessCheckerProvider,
        entityOwnerResolverProvider,
        entityRuntimeContextProvider,
        entityRuntimeSupportProvider);
  }

  /**
   * Callable without a factory when all dependencies are already at hand. The parameters follow
   * the field order and feed the UserService constructor by position, so adding a dependency means
   * changing the fields, the constructor, create, provideService and this method together.
   */
  public static UserService newService(
      TransactionManager transactionManager,
      EntityLockingService entityLockingService,
      ITreeSqlExecutor treeSqlExecutor,
      EntityPersistence entityPersistence,
      IRtMetadataProvider rtMetadataProvider,
      IStructureLayoutExProvider structureLayoutProvider,
      IViewProvider viewProvider,
      EventBusService eventBusService,
      FtsRuntimeService ftsService,
      UserListener userListener,
      AccessChecker accessChecker,
      EntityOwnerResolver entityOwnerResolver,
      EntityRuntimeContext entityRuntimeContext,
      EntityRuntimeSupport entityRuntimeSupport) {
    // Nothing is cached here; each call returns a fresh UserService.
    return new UserService(
        transactionManager,
        entityLockingService,
        treeSqlExecutor,
        entityPersistence,
        rtMetadataProvider,
        structureLayoutProvider,
        viewProvider,
        eventBusService,
        ftsService,
        userListener,
        accessChecker,
        entityOwnerResolver,
        entityRuntimeContext,
        entityRuntimeSupport);
  }
}
