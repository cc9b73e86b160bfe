// Stand-in for TreeSQL's expression nodes: a kind, its value and its operands.
package com.e1c.g5.treesql.ast.expressions;

import com.e1c.g5.datalayer.misc.ShortName;

import java.util.List;

public final class Expression implements IExpression {
    public enum Kind {
        FIELD,
        ATTRIBUTE,
        CONSTANT,
        PARAMETER,
        EQ,
        AND
    }

    public final Kind kind;
    public final Object value;
    public final List<IExpression> operands;

    public Expression(Kind kind, Object value, List<IExpression> operands) {
        this.kind = kind;
        this.value = value;
        this.operands = operands;
    }

    public Expression eq(IExpression other) {
        return new Expression(Kind.EQ, null, List.of(this, other));
    }

    public Expression attribute(ShortName name) {
        return new Expression(Kind.ATTRIBUTE, name, List.of(this));
    }
}
