// Stand-in for the platform's AutoBinding marker annotation.
package com.e1c.g5rt.appengine.core.commons.di;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface AutoBinding {
}
