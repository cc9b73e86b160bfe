// Stand-in for TreeSQL's ITreeSqlRow: the values of a result row, by index and by column name.
package com.e1c.g5.treesql.execution;

import java.util.UUID;

public interface ITreeSqlRow {
    Object get(int index);

    Object get(String column);

    default UUID getUuid(int index) {
        return (UUID) get(index);
    }

    default boolean getBoolean(int index) {
        return (Boolean) get(index);
    }

    default Boolean getBooleanOrNull(int index) {
        return (Boolean) get(index);
    }

    default String getString(int index) {
        return (String) get(index);
    }

    default String getString(String column) {
        return (String) get(column);
    }
}
