// Stand-in for the platform's ComponentScope dependency-injection scope.
package com.e1c.g5rt.appengine.core.commons.di;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface ComponentScope {
}
