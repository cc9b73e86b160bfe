/*
 * Drives the user registry through the server object and its in-memory tables. It covers
 * connecting users by name or from the PaaS directory, moving them to new ids, lookups, restore,
 * disconnect and removal. It also covers state changes with their events, access rules, per-user
 * SIV keys and the entity factory view. Every test starts from a fresh server logged in as an
 * administrator with no user. Several tests log in again as a non-administrator to check the
 * SecurityException raised by access checks.
 */
package com.e1c.g5rt.appengine.users.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRight;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityFactory;
import com.e1c.g5rt.appengine.core.entity.runtime.events.EntityChangedEvent;
import com.e1c.g5rt.appengine.core.entity.runtime.events.EntityEvent;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.appengine.core.users.common.types.UserType;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.ReconnectUser;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserPrincipal;
import com.e1c.g5rt.appengine.users.common.constants.UserAttributes;
import com.e1c.g5rt.appengine.users.runtime.UsersStatusCache.UserStatus;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserRegistryTest {
    /**
     * All users share one user list id, so their UserIds differ only in the first UUID. The field
     * is static, but each test still has its own server and tables.
     */
    static final UUID USER_LIST = UUID.randomUUID();

    ApplicationRuntimeServer server = new ApplicationRuntimeServer();
    UserRegistry users = server.users;

    @BeforeEach
    void logInAsAdministrator() {
        server.login(null, null, true);
    }

    static UserId newUserId() {
        return new UserId(UUID.randomUUID(), USER_LIST);
    }

    /**
     * Builds a directory entry with only the user id, presentation and login filled. The remaining
     * arguments are empty sets or maps, null or false.
     */
    static PaasConnection connection(UserId userId, String presentation, String login) {
        return new PaasConnection(userId, presentation, Set.of(), login, null, null, false, false, null, Map.of(), null);
    }

    /**
     * Connects a user under an explicit name, with a new time-ordered UUID and no auth providers.
     * That UUID becomes the entity id, which is what listsUsersWithTheirIdsAndFlags compares
     * against getEntity().getId().
     */
    UserEntityStructure connect(UserId userId, String name) {
        return users.createUser(userId, TimeOrderedUuidGenerator.generate(), name, Map.of());
    }

    UserObject connectUser(UserId userId, String name) {
        return (UserObject) connect(userId, name).getEntity();
    }

    /**
     * Returns the rows of the user entity table, looked up by the metadata's table name.
     * findsUsers and keepsEachUsersSivKey clear these rows before repeating a lookup and expect
     * the same answer.
     */
    List<Map<String, Object>> storedUsers() {
        return server.tables.getView(UserEntityTypes.USER.getMetadata().getTableName()).rows();
    }

    @Test
    void connectsNamedUserOnce() {
        UserId aliceId = newUserId();
        UUID uuid = TimeOrderedUuidGenerator.generate();
        // Maps one auth provider to its subject value. The map is passed through createUser
        // alongside the name.
        Map<AuthProvider, Object> providers = Map.of(new AuthProvider("oidc", "alice@example.org"), "subject-1");

        UserEntityStructure alice = users.createUser(aliceId, uuid, "alice", providers);

        assertEquals(aliceId, alice.getUserId());
        assertEquals("alice", users.getUserInfo(new UserObject(uuid)).name());
        // The listener records exactly one connect event for this user, and no event for either
        // refused call below.
        assertEquals(List.of("connected alice"), server.userEvents);
        // A second createUser with the same UserId is refused with UserException, even under a
        // different name.
        assertThrows(UserException.class, () -> connect(aliceId, "alice again"));
        // Logging in as a non-administrator with no user makes the next createUser fail its access
        // check.
        server.login(null, null, false);
        assertThrows(SecurityException.class, () -> connect(newUserId(), "bob"));
        // Only the first user was stored; neither refused call left a user behind.
        assertEquals(1, users.getUserInfos().size());
    }

    @Test
    void listsUsersWithTheirIdsAndFlags() {
        UserId aliceId = newUserId();
        UserId bobId = newUserId();
        UUID aliceUuid = connect(aliceId, "alice").getEntity().getId();
        UUID bobUuid = connect(bobId, "bob").getEntity().getId();

        // The expected list fixes both the order of users, matching creation order here, and all
        // four flags false with empty attributes.
        assertEquals(List.of(
            new UserInfo(aliceId, "alice", aliceUuid, false, false, false, false, Map.of()),
            new UserInfo(bobId, "bob", bobUuid, false, false, false, false, Map.of())), users.getUserInfos());
    }

    @Test
    void connectsUserFromThePaasDirectory() {
        UserId carolId = newUserId();
        // Puts the user into the PaaS directory. The three-argument createUser below has no name,
        // so it can only succeed for ids found there.
        server.addConnection(connection(carolId, "Carol Smith", "carol"));

        // Without an explicit name, the user's name is taken from the connection's presentation
        // ("Carol Smith"), not from its login.
        assertEquals("Carol Smith", users.createUser(carolId, TimeOrderedUuidGenerator.generate(), Map.of()).getName());
        UserId strangerId = newUserId();
        String refusal = assertThrows(UserException.class,
            () -> users.createUser(strangerId, TimeOrderedUuidGenerator.generate(), Map.of())).getMessage();
        // An id missing from the directory is refused with a message naming both the user id and
        // the application id "users-application".
        assertTrue(refusal.contains(strangerId.toString()) && refusal.contains("users-application"), refusal);
    }

    @Test
    void reconnectsUsersToTheirPaasIds() {
        // Connects two users under old ids, then registers new ids for them in the directory.
        UserObject dave = connectUser(newUserId(), "dave");
        UserObject erin = connectUser(newUserId(), "erin");
        UserId daveId = newUserId();
        UserId erinId = newUserId();
        server.addConnection(connection(daveId, "Dave Brown", "dave.brown"));
        server.addConnection(connection(erinId, "Erin Green", "erin.green"));

        // Passing a new UserId with an existing entity UUID moves that entity to the new id. Here
        // the name becomes the connection's login "dave.brown", unlike the presentation used when
        // a user is first connected from the directory.
        UserEntityStructure moved = users.createUser(daveId, dave.getUuid());
        assertEquals(daveId, moved.getUserId());
        assertEquals("dave.brown", moved.getName());
        // Lookup by the new id now finds the same entity.
        assertEquals(dave, users.findUserById(daveId));

        // The first request's id is not in the directory. The second asks for an id already held
        // by the moved user. Only the third, with a registered and unused id, can succeed.
        ReconnectUser unknown = new ReconnectUser(newUserId(), dave.getUuid());
        ReconnectUser taken = new ReconnectUser(daveId, erin.getUuid());
        ReconnectUser known = new ReconnectUser(erinId, erin.getUuid());
        List<ReconnectUser> failed = new ArrayList<>();
        // Failures go to the callback with the failing request and its error, and the batch
        // carries on. The returned list holds only the structures of requests that succeeded.
        List<UserEntityStructure> reconnected = users.reconnectUsers(List.of(unknown, taken, known), (user, error) -> {
            assertTrue(error instanceof UserException);
            failed.add(user);
        });
        // Failed requests are reported in the order they were given.
        assertEquals(List.of(unknown, taken), failed);
        assertEquals(erinId, reconnected.get(0).getUserId());
        assertEquals(1, reconnected.size());
    }

    @Test
    void findsUsers() {
        UserId aliceId = newUserId();
        UserObject alice = connectUser(aliceId, "alice");
        UserObject bob = connectUser(newUserId(), "bob");
        // Logs in as a user who is not an administrator, so only access to that user's own data
        // should pass the checks below.
        server.login(alice.getUuid(), aliceId, false);

        // With the flag true, the session's own user is found.
        assertEquals("alice", users.findUser(alice.getUuid(), true).getName());
        // Another user's UUID with the flag false fails the access check.
        assertThrows(SecurityException.class, () -> users.findUser(bob.getUuid(), false));
        // findUserWithFlag returns the other user under the same flag where findUser was refused.
        assertEquals("bob", users.findUserWithFlag(bob.getUuid(), false).getName());
        // An id never connected gives null rather than an exception.
        assertNull(users.findUserById(newUserId()));
        // The current user, its id and its principal all come from the session set up by login.
        assertEquals(alice, users.getCurrentUser());
        assertEquals(aliceId, users.getCurrentUserId());
        assertEquals(new UserPrincipal(aliceId), users.getIdentity());
        assertEquals(alice, users.findUserById(aliceId));
        storedUsers().clear();
        // The rows are gone, yet the lookup still returns the user.
        assertEquals(alice, users.findUserById(aliceId));
    }

    @Test
    void restoresEveryFieldOfAUser() {
        UserObject alice = connectUser(newUserId(), "alice");
        UserId restoredId = newUserId();
        G5AesSivKey key = G5AesSivKey.generate();

        // Arguments are positional: layout, entity, name, new UserId, three booleans, user
        // attributes, another boolean, provider map and SIV key. The expected UserInfo below shows
        // which flag ends up where.
        users.restoreUser(UserStructure.create(server.layouts.getLayout(UserLayoutType.USER), alice, "alice restored",
            restoredId, true, true, false, Map.of("team", "blue"), true, Map.of(), key));

        // Restoring overwrites the existing entity in place: same UUID, new id, new name, the
        // given flags and attributes.
        assertEquals(new UserInfo(restoredId, "alice restored", alice.getUuid(), true, true, false, true,
            Map.of("team", "blue")), users.getUserInfo(alice));
        // Keys are compared through their serialized strings, so the check is on key material and
        // not on object identity.
        assertEquals(key.serializeToString(), users.getSivKey(restoredId).serializeToString());
        // Restoring also puts the user's status into the shared status cache under the new id.
        assertEquals(UserStatus.LOGIN_FORBIDDEN, UsersStatusCache.getStatusCache(server.cache).getIfPresent(restoredId));
    }

    @Test
    void disconnectsAndRemovesUsersButNotTheSessionsOwn() {
        UserId aliceId = newUserId();
        UserId bobId = newUserId();
        UserId adminId = newUserId();
        UserObject alice = connectUser(aliceId, "alice");
        UserObject bob = connectUser(bobId, "bob");
        UserObject admin = connectUser(adminId, "admin");
        // Logs in as the admin user, making that user the session's own, which neither disconnect
        // nor remove may touch.
        server.login(admin.getUuid(), adminId, true);
        assertEquals(alice, users.findUserById(aliceId));
        // Reads bob's key before removal, so the later null check covers a key that was already
        // fetched.
        users.getSivKey(bobId);

        // Disconnects one user by entity and removes the other by UserId; both paths delete the
        // user's entity.
        users.disconnectUser(alice);
        users.removeUser(bobId);

        assertEquals(List.of("admin"), users.getUserInfos().stream().map(UserInfo::name).toList());
        // Ignoring change events, each deletion publishes a deleting event and then a deleted
        // event, one user after the other.
        assertEquals(List.of("EntityDeletingEvent " + alice, "EntityDeletedEvent " + alice,
            "EntityDeletingEvent " + bob, "EntityDeletedEvent " + bob), server.publishedEvents.stream()
            .filter(e -> !(e instanceof EntityChangedEvent))
            .map(e -> e.getClass().getSimpleName() + " " + ((EntityEvent) e).getStructure().getEntity()).toList());
        // Deleted users leave the full-text index; only the remaining admin stays indexed.
        assertEquals(Set.of(admin), server.indexedEntities);
        // Owned data is deleted with each user as owner, in deletion order.
        assertEquals(List.of(alice, bob), server.deletedOwners);
        assertTrue(server.userEvents.containsAll(List.of("disconnected " + alice, "disconnected " + bob)));
        assertNull(users.findUserById(aliceId));
        assertNull(users.getSivKey(bobId));
        // The session's own user is refused with UserException both by entity and by id.
        assertThrows(UserException.class, () -> users.disconnectUser(admin));
        assertThrows(UserException.class, () -> users.removeUser(adminId));
    }

    @Test
    void changesUserStatePublishingTheOldState() {
        UserObject alice = connectUser(newUserId(), "alice");
        AuthProvider provider = new AuthProvider("oidc", "alice@example.org");

        // Each of the five setters below publishes a change event and a listener event.
        users.setConnected(alice, true);
        users.setLoginForbidden(alice, true);
        users.setBlocked(alice, false);
        users.setUserAttributes(alice, Map.of("team", "red"));
        users.setAttributes(alice, Map.of(provider, "subject-2"));

        UserInfo changed = users.getUserInfo(alice);
        assertTrue(changed.connected() && !changed.blocked() && changed.external());
        assertEquals(Map.of("team", "red"), changed.attributes());
        // Provider values are stored as one string column, checked here only for containing the
        // new subject.
        assertTrue(((String) storedUsers().get(0).get(UserAttributes.PROVIDERS.enName())).contains("subject-2"));
        users.evictUser(alice);
        // After eviction, getUserInfo reports no attributes, even though "team" was set to "red"
        // above.
        assertEquals(Map.of(), users.getUserInfo(alice).attributes());

        List<EntityChangedEvent> changes = server.publishedEvents.stream()
            .filter(EntityChangedEvent.class::isInstance).map(EntityChangedEvent.class::cast).toList();
        // The test counts one change event for the user's creation, with no old state, followed by
        // one per setter in call order.
        assertNull(changes.get(0).getOldState());
        // The setConnected event carries the value of CONNECTED from before the change.
        assertEquals(false, changes.get(1).getOldState().get(UserAttributes.CONNECTED));
        // Index 3 is the setBlocked call, whose old state had BLOCKED true.
        assertEquals(true, changes.get(3).getOldState().get(UserAttributes.BLOCKED));
        // The listener reports six change events, each naming the user before and after the
        // change; the name stays "alice" throughout.
        assertEquals(6, server.userEvents.stream().filter(e -> e.equals("changed alice to alice")).count());
        // A UserObject with an unknown UUID is refused with the user_not_found message text.
        assertEquals(IMessageList.Messages.user_not_found(), assertThrows(UserException.class,
            () -> users.setConnected(new UserObject(UUID.randomUUID()), true)).getMessage());
        server.login(null, null, false);
        // A non-administrator session cannot change the user's providers.
        assertThrows(SecurityException.class, () -> users.setAttributes(alice, Map.of(provider, "subject-3")));
    }

    @Test
    void handsAccessRulesToAccessControl() {
        List<AccessRight> rules = List.of(new AccessRight() {
        });

        users.setAccessRules(rules);

        // The registry hands the given list object to access control unchanged.
        assertSame(rules, server.accessRules);
    }

    @Test
    void keepsEachUsersSivKey() throws Exception {
        UserId aliceId = newUserId();
        connect(aliceId, "alice");
        ByteString secret = ByteString.copyFrom(new byte[] {4, 2});

        // The registry's key for a connected user, alongside the key stored in that user's row as
        // a serialized string.
        G5AesSivKey key = users.getSivKey(aliceId);
        G5AesSivKey stored = G5AesSivKey.deserializeFromString((String) storedUsers().get(0).get(UserAttributes.SIV_KEY.enName()));
        // A secret encrypted with the registry's key decrypts with the stored key, so both hold
        // the same key material.
        assertEquals(secret, stored.decrypt(key.encrypt(secret)));
        storedUsers().clear();
        // With the rows cleared, the same key instance comes back.
        assertSame(key, users.getSivKey(aliceId));
        // A user that was never connected has no key.
        assertNull(users.getSivKey(newUserId()));
    }

    @Test
    void servesUsersAsEntities() {
        // The user registry also serves as the entity factory for UserType.
        EntityFactory<?, ?> factory = server.entityFactories.get(UserType.class);
        UserObject alice = connectUser(newUserId(), "alice");

        // Asking by entity type gives a new, unsaved structure whose name is unset.
        UserEntityStructure created = (UserEntityStructure) factory.getEntityStructure(UserEntityTypes.USER);
        assertTrue(created.isNew() && created.getName() == null);
        // Asking by an existing entity reads back the stored name, both with the flag set to true
        // and without it.
        assertEquals("alice", ((UserEntityStructure) factory.getEntityStructure(alice, true)).getName());
        assertEquals(alice, ((UserEntityStructure) factory.getEntityStructure(alice)).getEntity());
        // The entity's label is the user's name.
        assertEquals("alice", factory.getEntityLabel(alice));
    }
}
