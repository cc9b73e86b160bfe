/*
 * Builds UserManagerImpl instances for dependency injection. The constructor and create both store
 * one provider per manager dependency. Each get calls createInstance, which asks every provider
 * for a value again and passes the values to createUserManager, so every get returns a new
 * UserManagerImpl. createUserManager can also be called directly when the dependencies are already
 * resolved.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessChecker;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlService;
import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeContext;
import com.e1c.g5rt.appengine.core.paas.espi.PaasService;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeContext;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutExProvider;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UserManagerImplFactory implements Factory<UserManagerImpl> {
	/**
	 * Providers are kept instead of their values, so values are obtained on each get rather than
	 * when the factory is built.
	 */
	private final Provider<IG5ApplicationCache> cacheProvider;
	private final Provider<UserService> userStoreProvider;
	private final Provider<RuntimeContext> runtimeContextProvider;
	private final Provider<AccessControlService> accessControlProvider;
	private final Provider<AccessChecker> accessCheckerProvider;
	private final Provider<PaasService> paasServiceProvider;
	private final Provider<EntityRuntimeContext> entityStoreProvider;
	private final Provider<IStructureLayoutExProvider> layoutProviderProvider;
	private final Provider<EntityContext> entityContextProvider;
	
	public UserManagerImplFactory(
			final Provider<IG5ApplicationCache> cacheProvider,
			final Provider<UserService> userStoreProvider,
			final Provider<RuntimeContext> runtimeContextProvider,
			final Provider<AccessControlService> accessControlProvider,
			final Provider<AccessChecker> accessCheckerProvider,
			final Provider<PaasService> paasServiceProvider,
			final Provider<EntityRuntimeContext> entityStoreProvider,
			final Provider<IStructureLayoutExProvider> layoutProviderProvider,
			final Provider<EntityContext> entityContextProvider)
	{
		this.cacheProvider = cacheProvider;
		this.userStoreProvider = userStoreProvider;
		this.runtimeContextProvider = runtimeContextProvider;
		this.accessControlProvider = accessControlProvider;
		this.accessCheckerProvider = accessCheckerProvider;
		this.paasServiceProvider = paasServiceProvider;
		this.entityStoreProvider = entityStoreProvider;
		this.layoutProviderProvider = layoutProviderProvider;
		this.entityContextProvider = entityContextProvider;
	}
	
	public UserManagerImpl createInstance()
	{
		// Values are passed in the constructor's order: cache, user store, runtime context, access
		// control service, access checker, PaaS service, entity store, layout provider, entity
		// context.
		return createUserManager(cacheProvider.get(), userStoreProvider.get(), runtimeContextProvider.get(),
				accessControlProvider.get(), accessCheckerProvider.get(), paasServiceProvider.get(),
				entityStoreProvider.get(), layoutProviderProvider.get(), entityContextProvider.get());
	}

	/**
	 * Static counterpart of the constructor, taking the same providers in the same order.
	 */
	public static UserManagerImplFactory create(
			final Provider<IG5ApplicationCache> cacheProvider,
			final Provider<UserService> userStoreProvider,
			final Provider<RuntimeContext> runtimeContextProvider,
			final Provider<AccessControlService> accessControlProvider,
			final Provider<AccessChecker> accessCheckerProvider,
			final Provider<PaasService> paasServiceProvider,
			final Provider<EntityRuntimeContext> entityStoreProvider,
			final Provider<IStructureLayoutExProvider> layoutProviderProvider,
			final Provider<EntityContext> entityContextProvider)
	{
		return new UserManagerImplFactory(cacheProvider, userStoreProvider, runtimeContextProvider,
				accessControlProvider, accessCheckerProvider, paasServiceProvider, entityStoreProvider,
				layoutProviderProvider, entityContextProvider);
	}
	
	/**
	 * Public entry point to UserManagerImpl's package-private constructor, for callers that
	 * already hold resolved dependencies.
	 */
	public static UserManagerImpl createUserManager(IG5ApplicationCache cache,
			UserService userStore,
			RuntimeContext runtimeContext,
			AccessControlService accessControlService,
			AccessChecker accessChecker,
			PaasService paasService,
			EntityRuntimeContext entityStore,
			IStructureLayoutExProvider layoutProvider,
			EntityContext entityContext)
	{
		return new UserManagerImpl(
				cache, userStore, runtimeContext,
				accessControlService, accessChecker,
				paasService, 
				entityStore, layoutProvider, entityContext);
	}

	@Override
	public UserManagerImpl get()
	{
		// Delegates to createInstance, so nothing is cached here and each call builds a fresh
		// manager.
		return createInstance();
	}
}
