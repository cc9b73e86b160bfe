// Stand-in for the platform's UserType: the user tables; the binary keys are kept in the Users table.
package com.e1c.g5rt.appengine.core.users.common.types;

public final class UserType {
    public static final UserType BINARY_KEYS = new UserType(UserEntityTypes.USER.getMetadata().getTableName());

    private final Table table;

    private UserType(String tableName) {
        this.table = new Table(tableName);
    }

    public Table getTable() {
        return table;
    }

    public static final class Table {
        private final String name;

        private Table(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
