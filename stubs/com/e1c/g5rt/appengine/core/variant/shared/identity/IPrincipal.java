// Stand-in for the platform's IPrincipal: the owner of stored data.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public interface IPrincipal {
}
