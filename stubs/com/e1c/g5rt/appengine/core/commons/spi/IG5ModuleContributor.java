// Stand-in for the platform's IG5ModuleContributor.
package com.e1c.g5rt.appengine.core.commons.spi;

public interface IG5ModuleContributor extends ITypeSupportRegistrar {
}
