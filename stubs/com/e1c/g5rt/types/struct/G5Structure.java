// Stand-in for the platform's G5Structure: field values in the order of a layout.
package com.e1c.g5rt.types.struct;

import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.utils.QNames;

public class G5Structure {
    protected final IStructureLayoutEx layout;
    protected final Object[] values;

    protected G5Structure(IStructureLayoutEx layout, Object[] values) {
        this.layout = layout;
        this.values = values;
    }

    public static Builder builder(IStructureLayoutEx layout) {
        return new Builder(layout);
    }

    public IStructureLayoutEx getLayout() {
        return layout;
    }

    public Object getFieldValue(QNames name) {
        return values[layout.getField(name).order()];
    }

    /**
     * Creates the structure through the runtime support of its layout's type.
     */
    public static final class Builder {
        private final IStructureLayoutEx layout;
        private final Object[] values;

        private Builder(IStructureLayoutEx layout) {
            this.layout = layout;
            this.values = new Object[layout.fields().size()];
        }

        public Builder setField(QNames name, Object value) {
            values[layout.getField(name).order()] = value;
            return this;
        }

        public G5Structure build() {
            return layout.runtimeSupport().createInstance(layout, values.clone());
        }
    }
}
