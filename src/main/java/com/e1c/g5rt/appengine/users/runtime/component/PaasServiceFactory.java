/*
 * Supplies PaasService to Dagger. get() goes through the static proxy method, which calls the
 * module's providePaasService and returns the service the module was built with. Dagger's null
 * check turns a null service into an exception at request time, not a null injection.
 */
package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.g5rt.appengine.core.paas.espi.PaasService;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PaasServiceFactory implements Factory<PaasService> {
    private final EspiServiceModule module;

    public PaasServiceFactory(EspiServiceModule module) {
        this.module = module;
    }

    @Override
    public PaasService get() {
        return proxyPaasService(module);
    }

    public static PaasServiceFactory create(EspiServiceModule module) {
        return new PaasServiceFactory(module);
    }

    /**
     * Proxies {@link com.e1c.g5rt.appengine.users.runtime.component.EspiServiceModule#providePaasService()}.
     */
    public static PaasService proxyPaasService(EspiServiceModule instance) {
        return Preconditions.checkNotNullFromProvides(instance.providePaasService());
    }
}
