// Stand-in for the platform's session: the identity it runs for.
package com.e1c.g5rt.appengine.core.runtime.api;

import com.e1c.g5rt.appengine.core.variant.shared.identity.IIdentity;

public record Session(IIdentity identity) {
}
