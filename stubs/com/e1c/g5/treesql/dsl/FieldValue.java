// Stand-in for TreeSQL's assignment of an update: a column and its new value.
package com.e1c.g5.treesql.dsl;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.treesql.ast.expressions.IExpression;

public record FieldValue(ShortName column, IExpression value) {
}
