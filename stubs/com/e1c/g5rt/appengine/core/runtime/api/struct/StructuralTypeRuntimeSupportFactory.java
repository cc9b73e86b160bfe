// Stand-in for the platform's StructuralTypeRuntimeSupportFactory.
package com.e1c.g5rt.appengine.core.runtime.api.struct;

import com.e1c.g5rt.appengine.core.runtime.api.StructuralTypeRuntimeSupport;

public interface StructuralTypeRuntimeSupportFactory
    extends StructuralTypeRuntimeSupport.StructuralTypeRuntimeSupportFactory {
}
