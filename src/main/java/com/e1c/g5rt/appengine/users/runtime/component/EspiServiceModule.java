/*
 * Supplies two platform services to the component graph, PaasService and AppManagerService. Both
 * are passed in through the constructor, and the provider methods return the stored references
 * unchanged. The module must be built with these services before the component is created. The
 * nested binding module also adds the component's TypeSupportRegistrar to a shared set of
 * ITypeSupportRegistrar.
 */
package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.g5rt.appengine.core.appmanager.espi.AppManagerService;
import com.e1c.g5rt.appengine.core.commons.di.ComponentScope;
import com.e1c.g5rt.appengine.core.paas.espi.PaasService;
import com.e1c.g5rt.appengine.users.runtime.internal.serialization.TypeSupportRegistrar;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoSet;

/**
 * Связывает ESPI сервисы платформы с компонентом.
 */
@Module(includes = {EspiServiceModule.SerializerBindingsModule.class})
public class EspiServiceModule {

    private final PaasService paasService;
    private final AppManagerService appManagerService;

    // Neither argument is checked here. PaasServiceFactory and AppManagerServiceFactory reject a
    // null result when the service is requested.
    public EspiServiceModule(final PaasService paasService, final AppManagerService appManagerService) {
        this.paasService = paasService;
        this.appManagerService = appManagerService;
    }

    @ComponentScope
    @Provides
    public PaasService providePaasService() {
        return paasService;
    }

    @ComponentScope
    @Provides
    public AppManagerService provideAppManagerService() {
        return appManagerService;
    }

    // Добавляет регистратор типов компонента в общий набор.
    @Module
    interface SerializerBindingsModule {

        @ComponentScope
        @Binds
        @IntoSet
        com.e1c.g5rt.appengine.core.commons.spi.ITypeSupportRegistrar bindSerializer(final TypeSupportRegistrar registrar);
    }
}
