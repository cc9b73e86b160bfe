// Stand-in for the platform's enumeration types: values are written and read by constant name.
package com.e1c.g5rt.types.base;

import com.e1c.g5rt.types.IG5Type;

public record EnumG5Type<E extends Enum<E>>(Class<E> valueClass) implements IG5Type {
    public E valueOf(String name) {
        return Enum.valueOf(valueClass, name);
    }
}
