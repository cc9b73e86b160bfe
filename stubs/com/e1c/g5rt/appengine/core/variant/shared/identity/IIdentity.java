// Stand-in for the platform's IIdentity: whom a session acts for.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public interface IIdentity {
}
