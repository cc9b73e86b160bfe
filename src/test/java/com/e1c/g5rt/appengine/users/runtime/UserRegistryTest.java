package com.e1c.g5rt.appengine.users.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import application.runtime.server.ApplicationRuntimeServer;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class UserRegistryTest {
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

    UserEntityStructure connect(UserId userId, String name) {
        return users.createUser(userId, TimeOrderedUuidGenerator.generate(), name, Map.of());
    }

    @Test
    void connectsNamedUserOnce() {
        UserId aliceId = newUserId();
        UUID uuid = TimeOrderedUuidGenerator.generate();
        Map<AuthProvider, Object> providers = Map.of(new AuthProvider("oidc", "alice@example.org"), "subject-1");

        UserEntityStructure alice = users.createUser(aliceId, uuid, "alice", providers);

        assertEquals(aliceId, alice.getUserId());
        assertEquals("alice", users.getUserInfo(new UserObject(uuid)).name());
        assertEquals(List.of("connected alice"), server.userEvents);
        assertThrows(UserException.class, () -> connect(aliceId, "alice again"));
        server.login(null, null, false);
        assertThrows(SecurityException.class, () -> connect(newUserId(), "bob"));
        assertEquals(1, users.getUserInfos().size());
    }

    @Test
    void listsUsersWithTheirIdsAndFlags() {
        UserId aliceId = newUserId();
        UserId bobId = newUserId();
        UUID aliceUuid = connect(aliceId, "alice").getEntity().getId();
        UUID bobUuid = connect(bobId, "bob").getEntity().getId();

        assertEquals(List.of(
            new UserInfo(aliceId, "alice", aliceUuid, false, false, false, false, Map.of()),
            new UserInfo(bobId, "bob", bobUuid, false, false, false, false, Map.of())), users.getUserInfos());
    }
}
