// Stand-in for TreeSQL's IExpression.
package com.e1c.g5.treesql.ast.expressions;

public interface IExpression {
}
