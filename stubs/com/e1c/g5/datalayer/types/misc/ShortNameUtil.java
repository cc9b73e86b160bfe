// Stand-in for the data layer's ShortNameUtil.
package com.e1c.g5.datalayer.types.misc;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5rt.types.utils.QNames;

public final class ShortNameUtil {
    private ShortNameUtil() {
    }

    public static ShortName fromQNames(QNames names) {
        return ShortName.fromParts(names.en().getNamespace().asString(), names.enName());
    }
}
