// Stand-in for TreeSQL's ITreeSqlRowSet.
package com.e1c.g5.treesql.execution;

public interface ITreeSqlRowSet extends Iterable<ITreeSqlRow>, AutoCloseable {
    @Override
    void close();
}
