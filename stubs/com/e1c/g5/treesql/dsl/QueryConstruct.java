// Stand-in for TreeSQL's QueryConstruct: the clauses of a statement.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.treesql.ast.expressions.Expression;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.UpdateStatement;
import com.e1c.g5rt.types.utils.QNames;

import java.util.List;

public final class QueryConstruct {
    private QueryConstruct() {
    }

    public static Expression field(QNames name) {
        return new Expression(Expression.Kind.FIELD, name, List.of());
    }

    public static String from(String tableName) {
        return tableName;
    }

    public static String target(String tableName) {
        return tableName;
    }

    public static IExpression where(IExpression condition) {
        return condition;
    }

    public static List<FieldValue> set(FieldValue... values) {
        return List.of(values);
    }

    public static FieldValue fieldValue(ShortName column, IExpression value) {
        return new FieldValue(column, value);
    }

    public static SelectStatement selectQuery(SelectList select) {
        return selectQuery(select, null, null);
    }

    public static SelectStatement selectQuery(SelectList select, String from) {
        return selectQuery(select, from, null);
    }

    public static SelectStatement selectQuery(SelectList select, String from, IExpression where) {
        return new SelectStatement(select, from, where, Integer.MAX_VALUE);
    }

    public static UpdateStatement update(String target, List<FieldValue> values, IExpression where) {
        return new UpdateStatement(target, values, where);
    }
}
