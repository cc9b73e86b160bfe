// Stand-in for the platform's Nullable annotation.
package com.e1c.annotations;

import java.lang.annotation.Documented;

@Documented
public @interface Nullable {
}
