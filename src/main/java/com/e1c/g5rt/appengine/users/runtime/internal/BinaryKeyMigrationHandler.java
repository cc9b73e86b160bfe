/*
 * After a project is applied, finds user binary-key rows whose key is empty and fills each with a
 * newly generated AES-SIV key. First, a select collects the user id and list id of every such row
 * and builds one parameter set per row, each with its own serialized key. Then one batched update
 * writes each key to the row matching both ids. isApplicable limits the handler to application
 * versions older than VERSION_02_00_069, and getOrder places it at THIRD.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import static com.e1c.g5.treesql.dsl.Expressions.and;
import static com.e1c.g5.treesql.dsl.Expressions.constant;
import static com.e1c.g5.treesql.dsl.Expressions.namedParameter;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.fieldValue;
import static com.e1c.g5.treesql.dsl.QueryConstruct.from;
import static com.e1c.g5.treesql.dsl.QueryConstruct.selectQuery;
import static com.e1c.g5.treesql.dsl.QueryConstruct.set;
import static com.e1c.g5.treesql.dsl.QueryConstruct.target;
import static com.e1c.g5.treesql.dsl.QueryConstruct.update;
import static com.e1c.g5.treesql.dsl.QueryConstruct.where;

import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.treesql.ast.statements.UpdateStatement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5.treesql.execution.TreeSqlExecuteOptions;
import com.e1c.g5rt.appengine.core.mdd.common.prjdescr.IProjectInfoRtMetadata;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.users.common.types.UserType;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationFormat;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationVersion;
import com.e1c.g5rt.appengine.users.common.constants.UserConstants;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Обработчик после применения обновления, который заполняет пустые бинарные ключи пользователей
 * новыми сгенерированными ключами.
 */
@RuntimeScope
public final class BinaryKeyMigrationHandler implements IAfterApplyHandler {

    private final ITreeSqlExecutor executor;

    @Inject
    public BinaryKeyMigrationHandler(final ITreeSqlExecutor executor) {
        this.executor = executor;
    }

    @Override
    public void afterApply(final IProjectInfoRtMetadata projectInfo) {
        // Only rows whose binary key equals the empty string are selected. The columns are read
        // back by position, user id at 0 and list id at 1, so their order here must match the
        // getUuid indexes below.
        final var query = selectQuery(SelectList.select(field(UserConstants.USER_ID), field(UserConstants.LIST_ID)),
                from(UserType.BINARY_KEYS.getTable().getName()),
                where(field(UserConstants.BINARY_KEY).eq(constant("")))
        );

        final List<HostParameterContainer> parameters = new ArrayList<>();
        // Try-with-resources closes the row set before the update runs, so the select is fully
        // read and released first. G5AesSivKey.generate() is called once for each row.
        try (ITreeSqlRowSet result = executor.executeQuery(query, TreeSqlExecuteOptions.NO_CURSOR)) {
            for (final var row: result) {
                parameters.add(HostParameterContainer.of("userId", row.getUuid(0),
                        "listId", row.getUuid(1),
                        "binaryKey", G5AesSivKey.generate().serializeToString()));
            }
        }

        // The named parameters userId, listId and binaryKey must match the keys used in
        // HostParameterContainer.of above. Both ids must match in the where clause, so each
        // parameter set targets the row it was read from.
        final UpdateStatement update = update(
                target(UserType.BINARY_KEYS.getTable().getName()),
                set(
                        fieldValue(ShortNameUtil.fromQNames(UserConstants.BINARY_KEY), namedParameter("binaryKey"))
                ),
                where(and(field(UserConstants.USER_ID).eq(namedParameter("userId")),
                        field(UserConstants.LIST_ID).eq(namedParameter("listId")))));

        // Runs the update once for each collected parameter set, all in one batch call.
        executor.executeDmlBatch(update, parameters);
    }

    @Override
    public boolean isApplicable(final ApplicationVersion applicationVersion) {
        // Versions are compared as longs. Strictly older applications need the migration, and one
        // already at VERSION_02_00_069 or newer is skipped.
        return applicationVersion.toLong() < ApplicationFormat.VERSION_02_00_069.toLong();
    }

    @Override
    public HandlerOrder getOrder() {
        return HandlerOrder.THIRD;
    }
}
