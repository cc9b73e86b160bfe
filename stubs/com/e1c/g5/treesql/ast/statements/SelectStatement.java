// Stand-in for TreeSQL's SelectStatement.
package com.e1c.g5.treesql.ast.statements;

import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.dsl.SelectList;

public record SelectStatement(SelectList select, String from, IExpression where, int limit) {
    public SelectStatement fetch(int count) {
        return new SelectStatement(select, from, where, count);
    }
}
