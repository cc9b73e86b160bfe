/*
 * Manages application users for the runtime. It looks users up, connects, reconnects, restores and
 * disconnects them, and edits their login flags, claims and attributes. Most operations first pass
 * accessChecker.checkAccess; findUser skips that check when the caller reads their own record, and
 * the store read itself runs in privileged mode. Persistence goes to UserService, while three
 * caches keyed by UserId hold the user UUID, the connected or blocked status and the AES-SIV key;
 * the write paths refresh or invalidate those entries around the store calls. The Entity-style
 * methods at the end adapt the same operations for callers that work with Entity and G5Structure.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.annotations.Nullable;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessChecker;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessControlService;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessLock;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRight;
import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.UserEntityType;
import com.e1c.g5rt.appengine.core.entity.runtime.BatchOperationContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeContext;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.paas.espi.PaasService;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeContext;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityKind;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.IIdentity;
import com.e1c.g5rt.appengine.core.variant.shared.identity.ReconnectUser;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.appengine.users.runtime.BinaryKeyCache;
import com.e1c.g5rt.appengine.users.runtime.IMessageList;
import com.e1c.g5rt.appengine.users.runtime.UserEntityStructure;
import com.e1c.g5rt.appengine.users.runtime.UserException;
import com.e1c.g5rt.appengine.users.runtime.UserRegistry;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.appengine.users.runtime.UsersCache;
import com.e1c.g5rt.appengine.users.runtime.UsersStatusCache;
import com.e1c.g5rt.appengine.users.runtime.UsersStatusCache.UserStatus;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutExProvider;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;
import com.google.common.base.Preconditions;
import com.google.common.cache.Cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import java8.util.function.BiConsumer;
import java8.util.function.Supplier;

import javax.inject.Inject;

@RuntimeApi
public final class UserManagerImpl implements UserRegistry {

	/**
	 * Maps a UserId to its user UUID; an entry holding UsersCache.NIL_UUID marks a user whose
	 * disconnection is in progress.
	 */
	private final Cache<UserId, UUID> userIdCache;
	/**
	 * Status per UserId, written on connect, restore, login-lock changes and disconnect, and
	 * dropped before a rebind.
	 */
	private final Cache<UserId, UserStatus> userStatusCache;
	/**
	 * Holds each user's AES-SIV key once getSivKey has loaded it; cleared when the user is
	 * disconnected.
	 */
	private final Cache<UserId, G5AesSivKey> userKeyCache;

	private final AccessChecker accessChecker;
	private final UserService userStore;
	private final PaasService paasService;
	private final RuntimeContext runtimeContext;
	private final AccessControlService accessControlService;

	private final EntityRuntimeContext entityStore;
	private final IStructureLayoutExProvider layoutProvider;
	private final EntityContext entityContext;

	@Inject
	UserManagerImpl(IG5ApplicationCache cache,
			UserService userStore,
			RuntimeContext runtimeContext,
			AccessControlService accessControlService,
			AccessChecker accessChecker,
			PaasService paasService,
			EntityRuntimeContext entityStore,
			IStructureLayoutExProvider layoutProvider,
			EntityContext entityContext) {
		this.userStore = userStore;
		this.runtimeContext = runtimeContext;
		this.accessControlService = accessControlService;
		this.accessChecker = accessChecker;

		this.paasService = paasService;

		// The three caches are looked up from the injected application cache rather than created
		// here.
		this.userIdCache = UsersCache.getUsersCache(cache);
		this.userStatusCache = UsersStatusCache.getStatusCache(cache);
		this.userKeyCache = BinaryKeyCache.getBinaryKeyCache(cache);

		this.entityStore = entityStore;
		this.layoutProvider = layoutProvider;
		this.entityContext = entityContext;
	}

	@Override
	public UserEntityStructure findUser(UUID userUuid, boolean forUpdate) {
		// Reading one's own record needs no access check; any other UUID, including every UUID
		// when there is no current user, must pass checkAccess first.
		if (!userUuid.equals(runtimeContext.getCurrentUserUuid())) {
			accessChecker.checkAccess();
		}

		return findUserWithFlag(userUuid, forUpdate);
	}
	
	@Override
	@Nullable
	public UserEntityStructure findUserWithFlag(UUID userUuid, boolean forUpdate) {
		// The lock is closed by try-with-resources when the load returns or throws, so privileged
		// mode covers only this read.
		try (AccessLock l = accessChecker.privilegedMode()) {
			return userStore.loadUserEntity(userUuid, forUpdate);
		}
	}

	@Override
	public UserObject findUserById(UserId userId) {
		// A cached UUID is used only when it is not the NIL marker, and then a reference is built
		// without touching the store; a miss or a NIL entry falls through to the store lookup.
		UUID uuid = userIdCache.getIfPresent(userId);
		if (uuid != null && isRealUser(uuid)) {
			return entityStore.getReference(UserEntityKind.USER, uuid);
		}

		UserObject user = userStore.findUserEntity(userId);
		// a user that is being disconnected is not cached again
		if (user != null && isRealUser(uuid)) {
			// The test is on the cached value, not on the found user: after a miss uuid is null,
			// isRealUser(null) is true and the found UUID is cached, while with a NIL entry the
			// user is returned uncached.
			userIdCache.put(userId, user.getUuid());
		}

		return user;
	}

	/**
	 * True for null as well, because NIL_UUID.equals(null) is false.
	 */
	private static boolean isRealUser(UUID uuid) {
		return !UsersCache.NIL_UUID.equals(uuid);
	}

	@Override
	public UserEntityStructure createUser(UserId userId, UUID uuid, String label,
			Map<AuthProvider, Object> authServiceAttributes) {
		// The label is known, so the supplier just returns it and connectUser does the access
		// check and creation.
		return connectUser(userId, uuid, authServiceAttributes, () -> label);
	}

	@Override
	public UserEntityStructure createUser(UserId userId, UUID uuid,
			Map<AuthProvider, Object> authServiceAttributes) {
		// The label becomes the PaaS connection's display name; the supplier runs inside
		// connectUser after the access check, and a user who cannot connect throws UserException
		// before any structure is built.
		return connectUser(userId, uuid, authServiceAttributes, () -> {
			if (!paasService.canConnect(runtimeContext.getApplicationId(),
					runtimeContext.getSession(), userId)) {
				throw UserException.cannotConnect(userId.toString(),
						runtimeContext.getApplicationId().serializeToString());
			}
			PaasConnection connection = paasService.getConnection(runtimeContext.getApplicationId(),
					runtimeContext.getSession(), userId);
			return connection.displayName;
		});
	}
	
	@Override
	public UserEntityStructure createUser(UserId userId, UUID uuid) {
		// Rebinds the existing user entity with this uuid to the PaaS connection for userId
		// instead of building a new structure.
		accessChecker.checkAccess();
		// The status entry is dropped before the PaaS check, so it is gone even when that check
		// throws.
		userStatusCache.invalidate(userId);

		if (!paasService.canConnect(runtimeContext.getApplicationId(), runtimeContext.getSession(), userId)) {
			throw UserException.cannotConnect(userId.toString(), runtimeContext.getApplicationId().serializeToString());
		}
		PaasConnection connection = paasService.getConnection(runtimeContext.getApplicationId(), runtimeContext.getSession(), userId);

		return userStore.changeUserId(uuid,connection);		
	}

	@Override
	public List<UserEntityStructure> reconnectUsers(List<ReconnectUser> users, BiConsumer<ReconnectUser, Throwable> handler) {
		accessChecker.checkAccess();

		List<UserEntityStructure> result = new ArrayList<>();

		// All users are processed inside one batch context, which is closed after the loop even if
		// the handler itself throws.
		try (BatchOperationContext operation = BatchOperationContext.a(
				entityContext,
				BatchOperationContext.OperationState.INHERIT,
				BatchOperationContext.OperationState.ENABLE,
				BatchOperationContext.OperationState.ENABLE,
				BatchOperationContext.OperationState.ENABLE
		)) {
			users.forEach(user -> {
				try {
					// Each user is handled on its own: a failure goes to handler and the loop
					// continues, so result holds only the successes in input order; each
					// createUser call repeats the access check.
					UserEntityStructure userEntityStructure = createUser(user.getUserId(), user.getReferenceId());
					result.add(userEntityStructure);
				} catch (Throwable e) {
					handler.accept(user, e);
				}
			});
		}

		return result;
	}

	@Override
	public void restoreUser(UserStructure userStructure) {
		accessChecker.checkAccess();
		userStore.updateUser(userStructure);
		// The cache is written after the store update, so a failing update leaves the cached
		// status as it was.
		userStatusCache.put(userStructure.getUserId(),
				UsersStatusCache.toUserStatus(userStructure.isBlocked()));
	}

	@Override
	public void disconnectUser(UserObject user) {
		accessChecker.checkAccess();

		// Goes through findUser, so the same access rules apply; a user with no stored entity is
		// ignored.
		UserEntityStructure userEntityStructure = findUserEntity(user, false);
		if (userEntityStructure == null) return;

		disconnectUserSession(userEntityStructure.getUserId(), user);
	}

	@Override
	public void removeUser(UserId userId) {
		accessChecker.checkAccess();

		// This lookup by UserId goes straight to the store, bypassing the UUID cache; an unknown
		// id does nothing.
		UserObject userObject = userStore.findUserEntity(userId);
		if (userObject == null) return;

		disconnectUserSession(userId, userObject);
	}

	private void disconnectUserSession(UserId userId, UserObject userObject) {
		// The current user is refused before any cache entry changes.
		if (userObject.getUuid().equals(runtimeContext.getCurrentUserUuid())) {
			throw new UserException(IMessageList.Messages.cannot_disconnect_current_user());
		}

		// marks the user as being disconnected while the store is updated
		userIdCache.put(userId, UsersCache.NIL_UUID);

		// While the delete runs, findUserById sees the NIL marker and reads from the store without
		// caching again; the finally block clears the UUID and key entries and records
		// NOT_CONNECTED even if deleteUser throws.
		try {
			userStore.deleteUser(userObject);
		} finally {
			userIdCache.invalidate(userId);
			userKeyCache.invalidate(userId);
			userStatusCache.put(userId, UserStatus.NOT_CONNECTED);
		}
	}

	@Override
	@Nullable
	public UserObject getCurrentUser() {
		// With no current user UUID there is no reference to build, so null is returned.
		if (runtimeContext.getCurrentUserUuid() == null) {
			return null;
		}
		return entityStore.getReference(UserEntityKind.USER, runtimeContext.getCurrentUserUuid());
	}

	@Override
	public UserId getCurrentUserId() {
		return runtimeContext.getCurrentUserId();
	}

	@Override
	public IIdentity getIdentity() {
		return runtimeContext.getSession().identity();
	}

	@Override
	public void setAccessRules(@Nullable List<AccessRight> rules) {
		accessChecker.checkAccess();
		accessControlService.setAccessRights(rules);
	}

	@Override
	public void setConnected(UserObject object, boolean isConnected) {
		accessChecker.checkAccess();
		userStore.setConnected(object.getUuid(), isConnected);
	}

	@Override
	public void setAttributes(UserObject object, Map<AuthProvider, Object> authServiceAttributes) {
		accessChecker.checkAccess();
		userStore.recordSuccessfulLogin(object.getUuid(), authServiceAttributes);
	}

	@Override
	public List<UserInfo> getUserInfos() {
		return userStore.listUsers();
	}

	@Override
	public UserInfo getUserInfo(UserObject user) {
		return userStore.getUser(user.getUuid());
	}

	@Override
	public void setLoginForbidden(UserObject user, boolean isLocked) {
		accessChecker.checkAccess();
		// The store returns the UserId of the changed user, which keys the status cache without
		// another lookup.
		UserId userId = userStore.setLoginForbidden(user.getUuid(), isLocked);
		userStatusCache.put(userId, UsersStatusCache.toUserStatus(isLocked));
	}

	@Override
	public void setBlocked(UserObject user, boolean isBlocked) {
		accessChecker.checkAccess();
		userStore.setLoginForbidden(user.getUuid(), isBlocked);
	}

	@Override
	public void setUserAttributes(UserObject user, Map<String, String> attributes) {
		accessChecker.checkAccess();
		userStore.setUserClaims(user.getUuid(), attributes);
	}

	@Override
	public void evictUser(UserObject object) {
		accessChecker.checkAccess();
		userStore.deleteUserClaims(object.getUuid());
	}

	@Override
	public G5AesSivKey getSivKey(UserId id) {
		// On a cache hit the key is returned at once; on a miss it is loaded from the store and
		// cached, while a missing key returns null uncached, so the next call asks the store
		// again.
		G5AesSivKey key = userKeyCache.getIfPresent(id);
		if (key != null) {
			return key;
		} else {
			key = userStore.findUserKey(id);
		}
		if (key == null) {
			return null;
		}
		userKeyCache.put(id, key);
		return key;
	}

	// Entity implementation

	public UserEntityStructure getUserEntity(UserObject object) {
		accessChecker.checkAccess();
		// Builds the structure from the store for the object's UUID after an access check.
		return userStore.createUserEntity(object.getUuid());
	}

	public UserEntityStructure createEntityStructure(UserEntityType type) {
		// Only the USER type is accepted; any other type makes checkArgument throw
		// IllegalArgumentException.
		Preconditions.checkArgument(type.equals(UserEntityTypes.USER));
		// A freshly generated time-ordered UUID becomes the reference, so the structure is for a
		// new identity.
		UUID uuid = TimeOrderedUuidGenerator.generate();
		
		return getUserEntity(entityStore.getReference(UserEntityKind.USER, uuid));
	}

	public UserEntityStructure findUserEntity(UserObject entity, boolean forUpdate) {
		return findUser(entity.getUuid(), forUpdate);
	}

	public String getUserLabel(UserObject entity) {
		return userStore.getEntityLabel(entity);
	}

	private UserEntityStructure connectUser(UserId userId, UUID uuid, Map<AuthProvider, Object> attributes, Supplier<String> label) {
		accessChecker.checkAccess();
		// The label supplier runs after the access check, so any PaaS lookup inside it happens
		// only for permitted callers.
		String labelStr = label.get();
		// The user starts with the fixed false flags, an empty claims map, the given auth
		// attributes and a newly generated AES-SIV key.
		UserStructure userStructure = UserStructure.create(
				layoutProvider.getLayout(UserLayoutType.USER),
				entityStore.getReference(UserEntityKind.USER, uuid),
				labelStr,
				userId,
				false,
				false,
				false,
				Collections.<String, String> emptyMap(),
				false,
				attributes,
				G5AesSivKey.generate());
		UserEntityStructure user = userStore.createUser(userStructure);
		// CONNECTED is cached only after the store has accepted the new user.
		userStatusCache.put(userId, UserStatus.CONNECTED);
		return user;
	}

	public String getEntityLabel(Entity entity) {
		// The entity must be a UserObject; any other Entity fails here with ClassCastException, as
		// do the other casting overloads below.
		return getUserLabel((UserObject)entity);
	}

	public G5Structure getEntityStructure(Entity entity, boolean forUpdate) {
		return findUserEntity((UserObject)entity, forUpdate);
	}

	public G5Structure getEntityStructure(UserEntityType entityType) {
		return createEntityStructure(entityType);
	}

	public G5Structure getEntityStructure(Entity entity) {
		return getUserEntity((UserObject)entity);
	}
}
