/*
 * Adds StructuralTypeSupportProvider, in API scope, to the set of structural type runtime support
 * factories. Code that consumes the set finds it next to any other contributed factories.
 */
package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.g5rt.appengine.core.commons.di.ApiScope;
import com.e1c.g5rt.appengine.core.runtime.api.StructuralTypeRuntimeSupport;
import com.e1c.g5rt.appengine.users.runtime.internal.StructuralTypeSupportProvider;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

@Module
public interface RuntimeApiModule {

    @ApiScope
    @Binds
    @IntoSet
    StructuralTypeRuntimeSupport.StructuralTypeRuntimeSupportFactory bindApi(final StructuralTypeSupportProvider users);
}
