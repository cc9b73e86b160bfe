/*
 * Stores user records as entities in a database table and reads them back. createUser, deleteUser
 * and applyUserChange (which backs every field-changing method) each open a transaction, lock the
 * user entity, and edit it between beginUpdate and endUpdate. Under an access-control lock they
 * persist through persistUser (or delete directly), publish entity events and notify the
 * UserListener, then commit. persistUser validates, checks uniqueness, saves and re-indexes for
 * full-text search. Reads run TreeSQL statements prebuilt in the nested UserQueries class without
 * a cursor, and all table operations share one lazily cached table view.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import static com.e1c.g5.treesql.dsl.Expressions.and;
import static com.e1c.g5.treesql.dsl.Expressions.constant;
import static com.e1c.g5.treesql.dsl.Expressions.namedParameter;
import static com.e1c.g5.treesql.dsl.QueryConstruct.field;
import static com.e1c.g5.treesql.dsl.QueryConstruct.from;
import static com.e1c.g5.treesql.dsl.QueryConstruct.selectQuery;
import static com.e1c.g5.treesql.dsl.QueryConstruct.where;
import static com.e1c.g5.treesql.dsl.SelectList.select;
import static com.e1c.g5rt.appengine.users.runtime.internal.AuthDataSerializer.serializeAuthProviders;
import static com.e1c.g5rt.appengine.users.runtime.internal.StringMapJson.deserializeStringMap;
import static com.e1c.g5rt.appengine.users.runtime.internal.StringMapJson.serializeStringMap;
import static com.e1c.g5rt.utils.common.G5Preconditions.checkArgumentNotNull;
import static com.google.common.collect.Iterables.getOnlyElement;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyMap;
import static java.util.Collections.singletonList;

import com.e1c.annotations.Nullable;
import com.e1c.g5.datalayer.misc.ShortName;
import com.e1c.g5.datalayer.types.misc.ShortNameUtil;
import com.e1c.g5.datalayer.views.ITableView;
import com.e1c.g5.datalayer.views.IViewProvider;
import com.e1c.g5.treesql.ast.statements.SelectStatement;
import com.e1c.g5.treesql.dsl.HostParameterContainer;
import com.e1c.g5.treesql.dsl.SelectList;
import com.e1c.g5.treesql.execution.ITreeSqlExecutor;
import com.e1c.g5.treesql.execution.ITreeSqlRow;
import com.e1c.g5.treesql.execution.ITreeSqlRowSet;
import com.e1c.g5.treesql.execution.TreeSqlExecuteOptions;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessChecker;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessLock;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityAttributes;
import com.e1c.g5rt.appengine.core.entity.common.EntityInstance;
import com.e1c.g5rt.appengine.core.entity.common.EntityKeys;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeSupport;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityState;
import com.e1c.g5rt.appengine.core.entity.runtime.events.EntityChangedEvent;
import com.e1c.g5rt.appengine.core.entity.runtime.events.EntityDeletedEvent;
import com.e1c.g5rt.appengine.core.entity.runtime.events.EntityDeletingEvent;
import com.e1c.g5rt.appengine.core.entity.runtime.exceptions.EntityReferenceNotUniqueException;
import com.e1c.g5rt.appengine.core.entity.runtime.owner.EntityOwnerResolver;
import com.e1c.g5rt.appengine.core.entity.runtime.persistence.EntityPersistence;
import com.e1c.g5rt.appengine.core.entity.runtime.persistence.PersistenceContext;
import com.e1c.g5rt.appengine.core.entitylocking.runtime.EntityLockingService;
import com.e1c.g5rt.appengine.core.eventbus.EventBusService;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataProvider;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeApi;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.appengine.core.users.common.UserObject;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityKind;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.appengine.fts.runtime.FtsRuntimeService;
import com.e1c.g5rt.appengine.users.common.constants.UserAttributes;
import com.e1c.g5rt.appengine.users.runtime.IMessageList;
import com.e1c.g5rt.appengine.users.runtime.UserEntityStructure;
import com.e1c.g5rt.appengine.users.runtime.UserException;
import com.e1c.g5rt.appengine.users.runtime.UserListener;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutExProvider;
import com.e1c.g5rt.utils.crypto.G5AesSivKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

import javax.inject.Inject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Users database storage.
 */
@RuntimeApi
public final class UserService
{
	private static final Logger LOG = LoggerFactory.getLogger(UserService.class);

	private final TransactionManager transactions;
	private final EntityLockingService entityLocks;
	private final ITreeSqlExecutor sqlExecutor;
	private final EntityPersistence persistence;

	private final IRtMetadataProvider metadataProvider;
	private final IStructureLayoutExProvider layoutProvider;
	private final IViewProvider viewProvider;
	private final EventBusService eventBus;
	private final FtsRuntimeService ftsIndexer;

	private final UserListener userHooks;
	private final AccessChecker accessControl;
	private final EntityOwnerResolver ownerManager;
	private final EntityRuntimeContext entityFactory;
	private final EntityRuntimeSupport entityResolver;

	/**
	 * Filled by getUserTableView on first use and then reused by every load, save, delete and
	 * uniqueness check; it is null until that first call.
	 */
	private ITableView cachedView;

	/**
	 * Only stores the injected collaborators; no queries or lookups run until a public method is
	 * called.
	 */
	@Inject
	UserService(TransactionManager transactions,
			EntityLockingService entityLocks,
			ITreeSqlExecutor sqlExecutor,
			EntityPersistence persistence,

			IRtMetadataProvider metadataProvider,
			IStructureLayoutExProvider layoutProvider,
			IViewProvider viewProvider,
			EventBusService eventBus,
			FtsRuntimeService ftsIndexer,

			UserListener userHooks,
			AccessChecker accessControl,
			EntityOwnerResolver ownerManager,
			EntityRuntimeContext entityFactory,
			EntityRuntimeSupport entityResolver)
	{
		this.transactions = transactions;
		this.entityLocks = entityLocks;
		this.sqlExecutor = sqlExecutor;
		this.metadataProvider = metadataProvider;
		this.layoutProvider = layoutProvider;
		this.viewProvider = viewProvider;
		this.eventBus = eventBus;
		this.ftsIndexer = ftsIndexer;
		this.userHooks = userHooks;
		this.accessControl = accessControl;
		this.ownerManager = ownerManager;
		this.persistence = persistence;
		this.entityFactory = entityFactory;
		this.entityResolver = entityResolver;
	}

	/**
	 * Builds a new entity keyed by the structure's key id, copies the structure's fields into it
	 * and saves it as new. Because the entity is new, persistUser rejects a duplicate entity
	 * reference and a duplicate (id, userListId) pair, the latter with user_already_connected. Any
	 * exception before commit leaves the transaction uncommitted; the returned entity is the one
	 * that was saved.
	 */
	public UserEntityStructure createUser(UserStructure user)
	{
		checkArgumentNotNull(user);

		final UserId userId = user.getUserId();
		try (Transaction transaction = transactions.begin())
		{
			// createUserEntity throws IllegalArgumentException unless the key id is a UUID.
			UserEntityStructure userEntity = createUserEntity(user.getKeyId());

			// All setters run after beginUpdate so that the edits are grouped until endUpdate
			// inside the access lock.
			userEntity.beginUpdate();
			lockUser(userEntity);

			userEntity.setRaw(UserAttributes.ID, userId.id);
			userEntity.setRaw(UserAttributes.USER_LIST_ID, userId.userListId);
			userEntity.setField(UserAttributes.NAME, user.getName());
			userEntity.setField(UserAttributes.CONNECTED, user.isConnected());
			userEntity.setField(UserAttributes.BLOCKED, user.isBlocked());
			userEntity.setField(UserAttributes.EXTERNAL, user.isExternal());
			userEntity.setField(UserAttributes.TRUSTED, user.isTrusted());
			// Claims, provider keys and the SIV key are written as serialized strings; mapUserInfo
			// and findUserKey decode them with the matching deserializers.
			userEntity.setRaw(UserAttributes.CLAIMS, serializeStringMap(user.getAttributes()));
			userEntity.setRaw(UserAttributes.PROVIDERS, serializeAuthProviders(user.getProviderKeys()));
			userEntity.setRaw(UserAttributes.SIV_KEY, user.getSivKey().serializeToString());

			// The access lock spans the save, endUpdate and the listener call, and it is released
			// before commit.
			try (AccessLock _lock = accessControl.acquireLock())
			{
				persistUser(userEntity, null, false);

				userEntity.endUpdate();
				// New users go to onConnect, whereas changes through applyUserChange call
				// onConnectWith with the structure resolved before the edit.
				userHooks.onConnect(userEntity);
			}

			transaction.commit();
			LOG.debug("user created: {}", user.getName());

			return userEntity;
		}
	}

	/**
	 * Overwrites the stored user with the structure's identity, name, flags, claims, providers and
	 * SIV key, leaving EXTERNAL as stored. Passing false means the (id, userListId) pair is
	 * checked for uniqueness only if the loaded entity is new. Throws UserException.notFound when
	 * no user has the key id.
	 */
	public void updateUser(final UserStructure user)
	{
		checkArgumentNotNull(user);

		applyUserChange(user.getKeyId(), u -> {
			u.setRaw(UserAttributes.ID, user.getUserId().id);
			u.setRaw(UserAttributes.USER_LIST_ID, user.getUserId().userListId);
			u.setRaw(UserAttributes.CLAIMS, serializeStringMap(user.getAttributes()));
			u.setRaw(UserAttributes.PROVIDERS, serializeAuthProviders(user.getProviderKeys()));

			u.setField(UserAttributes.NAME, user.getName());
			u.setField(UserAttributes.CONNECTED, user.isConnected());
			u.setField(UserAttributes.BLOCKED, user.isBlocked());
			u.setField(UserAttributes.TRUSTED, user.isTrusted());
			u.setRaw(UserAttributes.CLAIMS, serializeStringMap(user.getAttributes()));
			u.setRaw(UserAttributes.PROVIDERS, serializeAuthProviders(user.getProviderKeys()));
			u.setRaw(UserAttributes.SIV_KEY, user.getSivKey().serializeToString());
			return null;
		}, false, "user updated");
	}

	/**
	 * Changes only CONNECTED; an unknown UUID raises UserException.notFound and nothing is
	 * written.
	 */
	public void setConnected(UUID userId, boolean connected)
	{
		applyUserChange(userId, u -> {
			u.setField(UserAttributes.CONNECTED, connected);
			return null;
		}, false, "user set connected");
	}

	/**
	 * Returns the user id that the entity reports after the BLOCKED flag has been set.
	 */
	public UserId setLoginForbidden(UUID userId, boolean isForbidden)
	{
		return applyUserChange(userId, u -> {
			u.setField(UserAttributes.BLOCKED, isForbidden);
			return u.getUserId();
		}, false, "user set login forbiddance");
	}

	/**
	 * Marks the user as external and replaces the whole stored provider map with the given one, so
	 * providers absent from the map are dropped.
	 */
	public void recordSuccessfulLogin(UUID userId, Map<AuthProvider, Object> providerKeys)
	{
		applyUserChange(userId, u -> {
			// Writes EXTERNAL only when it is not already TRUE, so a null or false value becomes
			// true and an existing true is left as is.
			if (!Boolean.TRUE.equals(u.getField(UserAttributes.EXTERNAL)))
				u.setField(UserAttributes.EXTERNAL, true);

			u.setRaw(UserAttributes.PROVIDERS, serializeAuthProviders(providerKeys));
			return null;
		}, false, "user successful login");
	}

	/**
	 * Removes the stored user matching the object's UUID. When no row exists, the method returns
	 * without committing or raising an error.
	 */
	public void deleteUser(UserObject user)
	{
		final UUID userId = user.getUuid();
		try (Transaction transaction = transactions.begin())
		{
			// The exclusive lock is taken inside loadUserEntity before the row is read.
			UserEntityStructure userEntity = loadUserEntity(userId, true);
			if (userEntity == null)
				return;

			userEntity.beginUpdate();

			lockUser(userEntity);
			try (AccessLock _lock = accessControl.acquireLock())
			{
				// Only a loaded, already stored entity can be deleted; anything else aborts with
				// IllegalStateException and the transaction is not committed.
				if (!userEntity.isLoaded())
					throw new IllegalStateException();

				if (userEntity.isNew())
					throw new IllegalStateException();

				// The deleting event is published before the row is removed and the deleted event
				// after, followed by removal of the full-text entry and of the owner record.
				eventBus.publish(new EntityDeletingEvent(userEntity));

				persistence.delete(user, getUserTableView());

				eventBus.publish(new EntityDeletedEvent(userEntity));
				ftsIndexer.remove(user);
				ownerManager.deleteOwner(UserEntityKind.USER, user);

				userEntity.reset();
				userHooks.onDisconnect(userEntity);

			}

			LOG.debug("user deleted: {}", userEntity.getName());

			transaction.commit();
		}
	}

	/**
	 * Reads every row of the user table and maps each one; an empty table gives an empty list. The
	 * row set is closed by try-with-resources.
	 */
	public List<UserInfo> listUsers()
	{
		List<UserInfo> users = new ArrayList<>();

		try (ITreeSqlRowSet rowSet = sqlExecutor.executeQuery(UserQueries.listUsersQuery,
				TreeSqlExecuteOptions.NO_CURSOR))
		{
			for (ITreeSqlRow row : rowSet)
				users.add(UserQueries.mapUserInfo(row));
		}

		return users;
	}

	/**
	 * Matches on the UUID of the ENTITY reference, bound under the English name of the UUID key
	 * field. Returns null when no row matches; the query fetches at most one row.
	 */
	public UserInfo getUser(UUID userId)
	{
		try (ITreeSqlRowSet rowSet = sqlExecutor.executeQuery(UserQueries.findUserByUuidQuery,
				HostParameterContainer.of(EntityKeys.UUID_FIELD.enName(), userId),
				TreeSqlExecuteOptions.NO_CURSOR))
		{
			Iterator<ITreeSqlRow> iterator = rowSet.iterator();
			return iterator.hasNext() ? UserQueries.mapUserInfo(iterator.next()) : null;
		}
	}

	/**
	 * The statements are built once, when the class is first used. selectUserColumns fixes the
	 * column positions that mapUserInfo reads by index, so the two must be changed together.
	 */
	private static final class UserQueries
	{
		static final SelectStatement listUsersQuery = selectQuery(
				selectUserColumns(),
				from(UserEntityTypes.USER.getMetadata().getTableName()));

		/**
		 * Dereferences the ENTITY column to its UUID attribute and compares it with the named
		 * parameter, limiting the result to one row.
		 */
		static final SelectStatement findUserByUuidQuery = selectQuery(
				selectUserColumns(),
				from(UserEntityTypes.USER.getMetadata().getTableName()),
				where(field(UserAttributes.ENTITY).attribute(uuidShortName())
						.eq(namedParameter(EntityKeys.UUID_FIELD.enName()))))
						.fetch(1);

		/**
		 * Selects only the REF column of the row whose id and userListId both equal the
		 * parameters, named by the attributes' English names as bound in findUserEntity.
		 */
		static final SelectStatement findUserByIdQuery = selectQuery(
				select(field(EntityAttributes.REF)),
				from(UserEntityTypes.USER.getMetadata().getTableName()),
				where(and(
						field(UserAttributes.ID).eq(namedParameter(UserAttributes.ID.enName())),
						field(UserAttributes.USER_LIST_ID).eq(namedParameter(UserAttributes.USER_LIST_ID.enName())))))
						.fetch(1);

		/**
		 * Uses the same (id, userListId) filter as findUserByIdQuery but selects the serialized
		 * SIV key.
		 */
		static SelectStatement findUserKeyQuery = selectQuery(
				select(field(UserAttributes.SIV_KEY)),
				from(UserEntityTypes.USER.getMetadata().getTableName()),
				where(and(
						field(UserAttributes.ID).eq(namedParameter(UserAttributes.ID.enName())),
						field(UserAttributes.USER_LIST_ID).eq(namedParameter(UserAttributes.USER_LIST_ID.enName())))))
						.fetch(1);

		/**
		 * Builds the short name of the entity UUID field from its namespace and English name; it
		 * is used to reach the UUID through the ENTITY column.
		 */
		static ShortName uuidShortName()
		{
			return ShortName.fromParts(
					EntityKeys.UUID_FIELD.en().getNamespace().asString(),
					EntityKeys.UUID_FIELD.en().getName());
		}

		static SelectList selectUserColumns()
		{
			return select(
					field(UserAttributes.ID),
					field(UserAttributes.USER_LIST_ID),
					field(UserAttributes.CONNECTED),
					field(UserAttributes.EXTERNAL),
					field(UserAttributes.BLOCKED),
					field(UserAttributes.NAME),
					field(UserAttributes.ENTITY).attribute(uuidShortName()),
					field(UserAttributes.TRUSTED),
					field(UserAttributes.CLAIMS));
		}

		/**
		 * Reads by position: 0 id, 1 list id, 2 connected, 3 external, 4 blocked, 5 name, 6 the
		 * entity UUID used as key id, 7 trusted (passed as the verified flag), 8 serialized
		 * claims.
		 */
		static UserInfo mapUserInfo(ITreeSqlRow row)
		{
			UUID userId = row.getUuid(0);
			UUID listId = row.getUuid(1);
			boolean connected = row.getBoolean(2);
			boolean external = row.getBoolean(3);
			// A null BLOCKED column reads as false; for example, null gives false, false gives
			// false and true gives true.
			boolean blocked = row.getBooleanOrNull(4) != null && row.getBoolean(4);
			String name = row.getString(5);
			UUID keyId = row.getUuid(6);
			boolean verified = row.getBoolean(7);
			Map<String, String> attributes = deserializeStringMap(row.getString(8));

			return new UserInfo(new UserId(userId, listId), name, keyId, connected, blocked, external, verified, attributes);
		}
	}

	//region internals

	<K> UserEntityStructure createUserEntity(K key)
	{
		// Builds an unsaved user structure around a fresh entity reference for the given UUID. The
		// key must be a non-null UUID, otherwise an argument exception is thrown.
		checkArgumentNotNull(key);
		if (!(key instanceof UUID))
			throw new IllegalArgumentException();

		final UUID uuid = (UUID) key;

		final EntityInstance entity = entityFactory.create(UserEntityKind.USER, uuid);
		final RuntimeEntityMetadata metadata = metadataProvider.getRtMetadata(RuntimeEntityMetadata.MD_KEY.forType(UserEntityTypes.USER));
		final IStructureLayoutEx layout = layoutProvider.getLayout(UserEntityTypes.USER);

		// The data array has one slot per layout field, and only the ENTITY slot is filled, so
		// every other field starts as null.
		final Object[] data = new Object[layout.fields().size()];
		data[layout.getField(UserAttributes.ENTITY).order()] = entity;

		UserEntityStructure result = new UserEntityStructure(layout, data, metadata);
		result.reset();
		return result;
	}

	/**
	 * Loads the user's entity, given it's identifier) or returns {@code null} if not found.
	 */
	@Nullable
	UserEntityStructure loadUserEntity(UUID uuid, boolean exclusiveLock)
	{
		// With exclusiveLock the entity is locked before loading, so the data read is already
		// guarded by the lock under which callers then modify it.
		checkArgumentNotNull(uuid);

		UserObject entity = (UserObject) entityFactory.create(UserEntityKind.USER, uuid);
		if (exclusiveLock)
			entityLocks.lockEntity(entity);

		ITableView tableView = getUserTableView();
		return (UserEntityStructure) persistence.load(entity, tableView, true);
	}

	@Nullable
	UserObject findUserEntity(UserId userId)
	{
		// Binds the (id, userListId) pair and returns the REF column of the single matching row as
		// a UserObject, or null when nothing matches.
		HostParameterContainer parameters = HostParameterContainer.of(
				UserAttributes.ID.enName(), userId.id,
				UserAttributes.USER_LIST_ID.enName(), userId.userListId);

		try (ITreeSqlRowSet rowset = sqlExecutor.executeQuery(UserQueries.findUserByIdQuery, parameters,
				TreeSqlExecuteOptions.NO_CURSOR))
		{
			Iterator<ITreeSqlRow> iterator = rowset.iterator();
			if (iterator.hasNext())
				return (UserObject) iterator.next().get(EntityAttributes.REF.getName().en());
		}

		return null;
	}

	/**
	 * Map entity to a user db view
	 * 
	 * @return db view to work with users
	 */
	private ITableView getUserTableView()
	{
		// The view is fetched once by table name and kept for all later calls.
		if (cachedView == null)
		{
			cachedView = viewProvider.getView(UserEntityTypes.USER.getMetadata().getTableName());
		}
		return cachedView;
	}

	/**
	 * Get entity label.
	 * 
	 * @param entity entity to find the label to
	 * @return entity label
	 */
	String getEntityLabel(Entity entity)
	{
		// Only UserObject instances are accepted. The query has no FROM clause and reads the LABEL
		// attribute of the entity passed as a constant; getOnlyElement throws if the result does
		// not contain exactly one row.
		if (!(entity instanceof UserObject))
			throw new IllegalArgumentException();

		SelectStatement query = selectQuery(
				select(constant(entity).attribute(ShortNameUtil.fromQNames(EntityAttributes.LABEL))));

		try (ITreeSqlRowSet rowSet = sqlExecutor.executeQuery(query, TreeSqlExecuteOptions.NO_CURSOR))
		{
			return getOnlyElement(rowSet).getString(0);
		}
	}

	UserEntityStructure changeUserId(UUID uuid, PaasConnection connection)
	{
		// Passes true so that the new (id, userListId) pair is checked for uniqueness even though
		// the user already exists, raising user_already_connected on a clash. Returns the updated
		// structure itself.
		return applyUserChange(uuid, u -> {
			u.setRaw(UserAttributes.ID, connection.userId.id);
			u.setRaw(UserAttributes.USER_LIST_ID, connection.userId.userListId);
			u.setField(UserAttributes.NAME, connection.userName);
			return u;
		}, true, "Userid changed");
	}

	void setUserClaims(UUID uuid, Map<String, String> attributes)
	{
		// Replaces the whole stored claim map with the given one.
		applyUserChange(uuid, u -> {
			u.setRaw(UserAttributes.CLAIMS, serializeStringMap(attributes));
			return null;
		}, false, "set user claims");
	}

	void deleteUserClaims(UUID uuid)
	{
		// Stores a serialized empty map rather than clearing the column.
		applyUserChange(uuid, u -> {
			u.setRaw(UserAttributes.CLAIMS, serializeStringMap(emptyMap()));
			return null;
		}, false, "delete user claims");
	}

	@Nullable
	public G5AesSivKey findUserKey(UserId userId)
	{
		// Binds the (id, userListId) pair; returns null when no user matches, otherwise
		// deserializes the stored SIV key string.
		HostParameterContainer parameters = HostParameterContainer.of(
				UserAttributes.ID.enName(), userId.id,
				UserAttributes.USER_LIST_ID.enName(), userId.userListId);

		try (ITreeSqlRowSet rowset = sqlExecutor.executeQuery(UserQueries.findUserKeyQuery, parameters,
				TreeSqlExecuteOptions.NO_CURSOR))
		{
			Iterator<ITreeSqlRow> iterator = rowset.iterator();
			if (!iterator.hasNext())
				return null;

			return G5AesSivKey.deserializeFromString(iterator.next().getString(UserAttributes.SIV_KEY.getName().en()));
		}
	}

	/**
	 * Shared path for changing an existing user: it loads under an exclusive lock, runs the action
	 * between beginUpdate and persistUser, and returns the action's result after commit. A missing
	 * user raises UserException.notFound, and any exception leaves the transaction uncommitted.
	 */
	private <T> T applyUserChange(UUID userId, Function<UserEntityStructure, T> action, boolean checkUserIdUnique, String logMessage)
	{
		try (Transaction transaction = transactions.begin())
		{
			UserEntityStructure userStructure = loadUserEntity(userId, true);
			if (userStructure == null)
				throw UserException.notFound();

			// The snapshot is taken before the action runs; persistUser sends it as the old state
			// in EntityChangedEvent.
			EntityState fields = userStructure.snapshot();
			// The resolved structure also reflects the state before the edit and is handed to
			// onConnectWith together with the changed entity.
			UserStructure user = (UserStructure) entityResolver.resolve(userStructure);

			userStructure.beginUpdate();
			lockUser(userStructure);

			// The action runs outside the access lock, and only the persisting, endUpdate and
			// listener call are inside it.
			T result = action.apply(userStructure);

			try (AccessLock _lock = accessControl.acquireLock())
			{
				persistUser(userStructure, fields, checkUserIdUnique);

				userStructure.endUpdate();
				userHooks.onConnectWith(userStructure, user);
			}

			transaction.commit();
			LOG.debug("{}: {}", logMessage, userStructure.getName());

			return result;
		}
	}

	/**
	 * Data verification and persistence.
	 */
	private void persistUser(UserEntityStructure userEntity, @Nullable EntityState oldDataState,
			boolean checkUserIdUnique)
	{
		// Runs in a fixed order: check the entity is loaded, validate, lock, check uniqueness,
		// save, publish the change event, commit the in-memory changes, then index for full-text
		// search.
		if (!userEntity.isLoaded())
			throw new IllegalStateException();

		// validate the entity
		userEntity.validate();
		lockUser(userEntity);
		PersistenceContext context = new PersistenceContext(userEntity, true);

		// For a new entity, its REF must not already exist in the table, otherwise
		// EntityReferenceNotUniqueException is thrown with the entity id.
		if (userEntity.isNew())
		{
			// entity is new, check reference in database
			if (!(persistence.isUnique(context, getUserTableView(), singletonList(ShortNameUtil.fromQNames(
					EntityAttributes.REF)))))
			{
				throw new EntityReferenceNotUniqueException(userEntity.getEntity().getId());
			}

			context.setNewEntity(true);
		}
		else
			context.setNewEntity(false);

		// the user id pair must be unique for new users and when explicitly requested
		boolean checkUserId = userEntity.isNew() || checkUserIdUnique;
		// For example, createUser always checks the pair, changeUserId checks it for an existing
		// user, and setConnected skips the check.
		if (checkUserId
				&& !persistence.isUnique(context, getUserTableView(),
						asList(ShortNameUtil.fromQNames(UserAttributes.ID), ShortNameUtil.fromQNames(UserAttributes.USER_LIST_ID))))
		{
			throw new UserException(IMessageList.Messages.user_already_connected());
		}

		persistence.save(context, getUserTableView());
		// For a newly created user the old state passed here is null.
		eventBus.publish(new EntityChangedEvent(userEntity, oldDataState));
		userEntity.commitChanges();
		ftsIndexer.index(userEntity.getEntity());
	}

	/**
	 * Locks given user for edition or deletion.
	 */
	private void lockUser(UserEntityStructure user)
	{
		// Locks the entity reference held by the structure through the entity locking service.
		entityLocks.lockEntity(user.getEntity());
	}

	//endregion
}
