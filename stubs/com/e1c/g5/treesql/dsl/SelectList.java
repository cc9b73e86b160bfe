// Stand-in for TreeSQL's SelectList.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.treesql.ast.expressions.IExpression;

import java.util.List;

public record SelectList(List<IExpression> items) {
    public static SelectList select(IExpression... items) {
        return new SelectList(List.of(items));
    }
}
