// Stand-in for the platform's ParametersAreNonnullByDefault annotation.
package com.e1c.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Documented
@Target(ElementType.TYPE)
public @interface ParametersAreNonnullByDefault {
}
