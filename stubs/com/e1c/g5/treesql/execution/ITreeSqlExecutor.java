// Stand-in for TreeSQL's ITreeSqlExecutor.
package com.e1c.g5.treesql.execution;

import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.UpdateStatement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;

import java.util.List;

public interface ITreeSqlExecutor {
    ITreeSqlRowSet executeQuery(SelectStatement query, TreeSqlExecuteOptions options);

    ITreeSqlRowSet executeQuery(SelectStatement query, HostParameterContainer parameters, TreeSqlExecuteOptions options);

    int executeDmlBatch(UpdateStatement update, List<HostParameterContainer> parameterSets);
}
