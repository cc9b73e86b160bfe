// Stand-in for the platform's RuntimeApi marker annotation.
package com.e1c.g5rt.appengine.core.runtime.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface RuntimeApi {
}
