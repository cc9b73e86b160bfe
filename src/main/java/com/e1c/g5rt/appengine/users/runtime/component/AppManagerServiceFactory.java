/*
 * Supplies AppManagerService to Dagger by calling the module's provideAppManagerService, which
 * returns the instance the module was built with. get() uses the static proxy method, and callers
 * can also use that method directly with a module and no factory. In both cases the result goes
 * through Dagger's null check, so a null service fails with an exception instead of being
 * injected.
 */
package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.g5rt.appengine.core.appmanager.espi.AppManagerService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppManagerServiceFactory implements Factory<AppManagerService> {
    private final EspiServiceModule module;

    public AppManagerServiceFactory(EspiServiceModule module) {
        this.module = module;
    }

    @Override
    public AppManagerService get() {
        return proxyAppManagerService(module);
    }

    public static AppManagerServiceFactory create(EspiServiceModule module) {
        return new AppManagerServiceFactory(module);
    }

    /**
     * Proxies {@link com.e1c.g5rt.appengine.users.runtime.component.EspiServiceModule#provideAppManagerService()}.
     */
    public static AppManagerService proxyAppManagerService(EspiServiceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.provideAppManagerService());
    }
}
