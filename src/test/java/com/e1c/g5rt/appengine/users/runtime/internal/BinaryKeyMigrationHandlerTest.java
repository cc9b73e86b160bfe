/*
 * Checks the after-apply handler that fills empty user SIV keys in the binary keys table. Applying
 * version 2.00.069 must leave an emptied key alone, while 2.00.068 must give each empty key a
 * distinct new key and keep existing keys. The handler must also report order THIRD.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import static com.e1c.g5.treesql.dsl.Expressions.namedParameter;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.fieldValue;
import static com.e1c.g5.treesql.dsl.QueryConstruct.set;
import static com.e1c.g5.treesql.dsl.QueryConstruct.target;
import static com.e1c.g5.treesql.dsl.QueryConstruct.update;
import static com.e1c.g5.treesql.dsl.QueryConstruct.where;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler.HandlerOrder;
import com.e1c.g5rt.appengine.core.users.common.types.UserType;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationVersion;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.users.common.constants.UserAttributes;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class BinaryKeyMigrationHandlerTest {
    ApplicationRuntimeServer server = new ApplicationRuntimeServer();

    UserId connect(String name) {
        UserId userId = new UserId(UUID.randomUUID(), UUID.randomUUID());
        server.users.createUser(userId, TimeOrderedUuidGenerator.generate(), name, Map.of());
        return userId;
    }

    /**
     * Finds the binary keys row whose ID column equals the user's first UUID and returns its SIV
     * key text. orElseThrow fails the test if the user has no row.
     */
    String storedKey(UserId userId) {
        return (String) server.tables.getView(UserType.BINARY_KEYS.getTable().getName()).rows().stream()
            .filter(row -> userId.id.equals(row.get(UserAttributes.ID.enName())))
            .findFirst().orElseThrow().get(UserAttributes.SIV_KEY.enName());
    }

    @Test
    void fillsEmptyKeysAfterAProjectOlderThan_2_00_069() throws Exception {
        server.login(null, null, true);
        UserId alice = connect("alice");
        UserId bob = connect("bob");
        UserId carol = connect("carol");
        // Records a key that stays untouched, to show the migration fills only empty keys.
        String bobKey = storedKey(bob);
        // Blanks two users' keys directly in the table with one batched update, one parameter
        // container per row, bypassing the registry.
        server.executor.executeDmlBatch(update(target(UserType.BINARY_KEYS.getTable().getName()),
            set(fieldValue(ShortNameUtil.fromQNames(UserAttributes.SIV_KEY), namedParameter("key"))),
            where(field(UserAttributes.ID).eq(namedParameter("id")))),
            List.of(HostParameterContainer.of("id", alice.id, "key", ""), HostParameterContainer.of("id", carol.id, "key", "")));

        // At 2.00.069 the handler is not applicable, so the emptied key stays empty.
        server.applyProject(ApplicationVersion.parse("2.00.069"));
        assertEquals("", storedKey(alice));

        server.applyProject(ApplicationVersion.parse("2.00.068"));
        assertEquals(bobKey, storedKey(bob));
        // Each user with an emptied key gets a key of its own, not one shared value.
        assertNotEquals(storedKey(alice), storedKey(carol));
        ByteString secret = ByteString.copyFrom(new byte[] {7});
        // The registry's key for a migrated user encrypts and decrypts a secret back to itself.
        assertEquals(secret, server.users.getSivKey(alice).decrypt(server.users.getSivKey(alice).encrypt(secret)));
        // The server registers exactly one after-apply handler, so the first element from the
        // iterator is this one.
        assertEquals(HandlerOrder.THIRD, server.afterApplyHandlers.iterator().next().getOrder());
    }
}
