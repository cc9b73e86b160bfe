// Stand-in for the TreeSQL executor: evaluates statements on the in-memory tables.
package com.e1c.g5.treesql.execution;

import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.datalayer.views.ITableView;
import com.e1c.g5.datalayer.views.TableStore;
import com.e1c.g5.treesql.ast.expressions.Expression;
import com.e1c.g5.treesql.ast.expressions.IExpression;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.ast.statements.UpdateStatement;
import com.e1c.g5.treesql.dsl.FieldValue;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityAttributes;
import com.e1c.g5rt.appengine.core.entity.common.EntityKeys;
import com.e1c.g5rt.types.utils.QNames;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TreeSqlExecutor implements ITreeSqlExecutor {
    private static final String REF = EntityAttributes.REF.enName();
    private static final ShortName UUID_ATTRIBUTE = ShortNameUtil.fromQNames(EntityKeys.UUID_FIELD);
    private static final ShortName LABEL_ATTRIBUTE = ShortNameUtil.fromQNames(EntityAttributes.LABEL);

    private final TableStore store;

    public TreeSqlExecutor(TableStore store) {
        this.store = store;
    }

    @Override
    public ITreeSqlRowSet executeQuery(SelectStatement query, TreeSqlExecuteOptions options) {
        return executeQuery(query, HostParameterContainer.of(), options);
    }

    @Override
    public ITreeSqlRowSet executeQuery(SelectStatement query, HostParameterContainer parameters,
        TreeSqlExecuteOptions options) {
        List<IExpression> items = query.select().items();
        List<String> columns = items.stream().map(TreeSqlExecutor::columnName).toList();
        List<Map<String, Object>> source = query.from() == null ? List.of(Map.of()) : store.getView(query.from()).rows();
        List<ITreeSqlRow> rows = source.stream()
            .filter(row -> matches(query.where(), row, parameters))
            .limit(query.limit())
            .<ITreeSqlRow>map(row -> new Row(columns, items.stream().map(item -> evaluate(item, row, parameters)).toList()))
            .toList();
        return new RowSet(rows);
    }

    /**
     * Runs the update once for each parameter set and gives the number of rows changed.
     */
    @Override
    public int executeDmlBatch(UpdateStatement update, List<HostParameterContainer> parameterSets) {
        int changed = 0;
        for (HostParameterContainer parameters : parameterSets) {
            for (Map<String, Object> row : store.getView(update.target()).rows()) {
                if (matches(update.where(), row, parameters)) {
                    for (FieldValue value : update.values())
                        row.put(value.column().name(), evaluate(value.value(), row, parameters));
                    changed++;
                }
            }
        }
        return changed;
    }

    private boolean matches(IExpression where, Map<String, Object> row, HostParameterContainer parameters) {
        return where == null || Boolean.TRUE.equals(evaluate(where, row, parameters));
    }

    private Object evaluate(IExpression expression, Map<String, Object> row, HostParameterContainer parameters) {
        Expression node = (Expression) expression;
        switch (node.kind) {
        case FIELD:
            return row.get(((QNames) node.value).enName());
        case ATTRIBUTE:
            return attribute((Entity) evaluate(node.operands.get(0), row, parameters), (ShortName) node.value);
        case CONSTANT:
            return node.value;
        case PARAMETER:
            return parameters.get((String) node.value);
        case EQ:
            return Objects.equals(evaluate(node.operands.get(0), row, parameters),
                evaluate(node.operands.get(1), row, parameters));
        default:
            return node.operands.stream().allMatch(operand -> Boolean.TRUE.equals(evaluate(operand, row, parameters)));
        }
    }

    /**
     * An entity's UUID, or its label: the label attribute of the row that stores it.
     */
    private Object attribute(Entity entity, ShortName name) {
        if (name.equals(UUID_ATTRIBUTE))
            return entity.getId();
        if (!name.equals(LABEL_ATTRIBUTE))
            throw new IllegalArgumentException("Unknown attribute " + name);
        for (ITableView view : store.views()) {
            for (Map<String, Object> row : view.rows()) {
                if (entity.equals(row.get(REF)))
                    return row.get(view.labelAttribute().enName());
            }
        }
        return null;
    }

    private static String columnName(IExpression item) {
        Expression node = (Expression) item;
        if (node.kind == Expression.Kind.FIELD)
            return ((QNames) node.value).enName();
        return node.kind == Expression.Kind.ATTRIBUTE ? ((ShortName) node.value).name() : null;
    }

    private record Row(List<String> columns, List<Object> values) implements ITreeSqlRow {
        @Override
        public Object get(int index) {
            return values.get(index);
        }

        @Override
        public Object get(String column) {
            int index = columns.indexOf(column);
            if (index < 0)
                throw new IllegalArgumentException("No column " + column);
            return values.get(index);
        }
    }

    private record RowSet(List<ITreeSqlRow> rows) implements ITreeSqlRowSet {
        @Override
        public Iterator<ITreeSqlRow> iterator() {
            return rows.iterator();
        }

        @Override
        public void close() {
        }
    }
}
