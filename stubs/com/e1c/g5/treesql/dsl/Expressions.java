// Stand-in for TreeSQL's Expressions.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.Expression;
import com.e1c.g5.treesql.ast.expressions.IExpression;

import java.util.List;

public final class Expressions {
    private Expressions() {
    }

    public static Expression and(IExpression... operands) {
        return new Expression(Expression.Kind.AND, null, List.of(operands));
    }

    public static Expression constant(Object value) {
        return new Expression(Expression.Kind.CONSTANT, value, List.of());
    }

    public static Expression namedParameter(String name) {
        return new Expression(Expression.Kind.PARAMETER, name, List.of());
    }
}
