// Stand-in for the platform's BuiltinPrincipals: the principals that are not users.
package com.e1c.g5rt.appengine.core.variant.shared.identity;

public final class BuiltinPrincipals {
    public static final IPrincipal ANONYMOUS = new Builtin("anonymous");
    public static final IPrincipal SYSTEM = new Builtin("system");

    private BuiltinPrincipals() {
    }

    public static boolean isBuiltinPrincipal(IPrincipal principal) {
        return principal instanceof Builtin;
    }

    private record Builtin(String name) implements IPrincipal {
    }
}
