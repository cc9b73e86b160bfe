// Stand-in for the platform's PaasConnectionG5Type.
package com.e1c.g5rt.appengine.core.users.common.types;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.IG5Type;

public final class PaasConnectionG5Type {
    public static final IG5Type TYPE = new G5Type("PaasConnection");

    private PaasConnectionG5Type() {
    }
}
