// Stand-in for TreeSQL's UpdateStatement.
package com.e1c.g5.treesql.ast.statements;

import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.dsl.FieldValue;

import java.util.List;

public record UpdateStatement(String target, List<FieldValue> values, IExpression where) {
}
