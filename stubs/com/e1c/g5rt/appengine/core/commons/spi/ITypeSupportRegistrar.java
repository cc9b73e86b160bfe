// Stand-in for the platform's ITypeSupportRegistrar: a component's contribution to the serialization module.
package com.e1c.g5rt.appengine.core.commons.spi;

import com.e1c.g5rt.serialization.G5Module;

public interface ITypeSupportRegistrar {
    void contribute(G5Module.Builder builder);
}
