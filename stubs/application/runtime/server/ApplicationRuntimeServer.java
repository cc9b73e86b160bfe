// Stand-in for the host, the application runtime server: builds the users component from its own factories, as its Dagger modules bind it, on stand-in platform services, and starts it.
package application.runtime.server;

import com.e1c.g5.datalayer.views.TableStore;
import com.e1c.g5.treesql.execution.TreeSqlExecutor;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessChecker;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessLock;
import com.e1c.g5rt.appengine.core.accesscontrol.runtime.AccessRight;
import com.e1c.g5rt.appengine.core.appmanager.espi.AppManagerService;
import com.e1c.g5rt.appengine.core.cache.espi.IG5ApplicationCache;
import com.e1c.g5rt.appengine.core.commons.spi.ITypeSupportRegistrar;
import com.e1c.g5rt.appengine.core.entity.common.Entity;
import com.e1c.g5rt.appengine.core.entity.common.EntityInstance;
import com.e1c.g5rt.appengine.core.entity.common.EntityKind;
import com.e1c.g5rt.appengine.core.entity.common.UserEntityType;
import com.e1c.g5rt.appengine.core.entity.common.rtmetadata.RuntimeEntityMetadata;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityFactory;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeContext;
import com.e1c.g5rt.appengine.core.entity.runtime.EntityRuntimeSupport;
import com.e1c.g5rt.appengine.core.entity.runtime.persistence.TablePersistence;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.paas.espi.PaasService;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.rtmetadata.api.IRtMetadataResolver;
import com.e1c.g5rt.appengine.core.rtmetadata.api.RtMetadataSnapshot;
import com.e1c.g5rt.appengine.core.runtime.api.ApplicationId;
import com.e1c.g5rt.appengine.core.runtime.api.DataEncoder;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeContext;
import com.e1c.g5rt.appengine.core.runtime.api.Session;
import com.e1c.g5rt.appengine.core.runtime.api.StructuralTypeRuntimeSupport;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.Transaction;
import com.e1c.g5rt.appengine.core.runtime.api.transaction.TransactionManager;
import com.e1c.g5rt.appengine.core.users.common.types.UserEntityTypes;
import com.e1c.g5rt.appengine.core.users.common.types.UserLayoutType;
import com.e1c.g5rt.appengine.core.users.common.types.UserType;
import com.e1c.g5rt.appengine.core.variant.shared.application.ApplicationVersion;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserInfo;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserPrincipal;
import com.e1c.g5rt.appengine.fts.runtime.FtsRuntimeService;
import com.e1c.g5rt.appengine.users.runtime.UserEntityStructure;
import com.e1c.g5rt.appengine.users.runtime.UserListener;
import com.e1c.g5rt.appengine.users.runtime.UserRegistry;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.appengine.users.runtime.component.AppManagerServiceFactory;
import com.e1c.g5rt.appengine.users.runtime.component.EspiServiceModule;
import com.e1c.g5rt.appengine.users.runtime.component.PaasServiceFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.BinaryKeyMigrationHandlerFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.EncryptedDataEncoderFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.StructuralTypeSupportProviderFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.UserManagerImpl;
import com.e1c.g5rt.appengine.users.runtime.internal.UserManagerImplFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.UserService;
import com.e1c.g5rt.appengine.users.runtime.internal.UsersRuntimeServiceFactory;
import com.e1c.g5rt.appengine.users.runtime.internal.serialization.TypeSupportRegistrarFactory;
import com.e1c.g5rt.bytes.ByteString;
import com.e1c.g5rt.serialization.G5Module;
import com.e1c.g5rt.types.struct.G5Structure;
import com.e1c.g5rt.types.struct.IG5StructuralType;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutEx;
import com.e1c.g5rt.types.struct.layout.IStructureLayoutExProvider;
import com.e1c.g5rt.types.struct.layout.StructureLayout;
import com.e1c.g5rt.utils.common.TimeOrderedUuidGenerator;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

public final class ApplicationRuntimeServer {
    public final TableStore tables = new TableStore();
    public final TreeSqlExecutor executor = new TreeSqlExecutor(tables);
    public final List<Object> publishedEvents = new CopyOnWriteArrayList<>();
    public final Set<Entity> indexedEntities = ConcurrentHashMap.newKeySet();
    public final List<Entity> deletedOwners = new CopyOnWriteArrayList<>();
    public final List<String> userEvents = new CopyOnWriteArrayList<>();
    public volatile List<AccessRight> accessRules;

    public final Set<StructuralTypeRuntimeSupport.StructuralTypeRuntimeSupportFactory> supportFactories;
    public final IStructureLayoutExProvider layouts;
    public final IG5ApplicationCache cache;
    public final AppManagerService appManager;
    public final UserRegistry users;
    public final Map<Class<?>, EntityFactory<?, ?>> entityFactories;
    public final DataEncoder encoder;
    public final Set<IAfterApplyHandler> afterApplyHandlers;
    public final G5Module g5Module;

    private final ApplicationId applicationId = new ApplicationId("users-application");
    private final Map<UserId, PaasConnection> directory = new ConcurrentHashMap<>();
    private final Map<String, Object> caches = new ConcurrentHashMap<>();
    private final Map<IG5StructuralType, IStructureLayoutEx> layoutCache = new ConcurrentHashMap<>();
    private final AtomicInteger privileged = new AtomicInteger();
    private volatile UUID currentUserUuid;
    private volatile UserId currentUserId;
    private volatile boolean administrator;

    public ApplicationRuntimeServer() {
        RuntimeEntityMetadata userMetadata = UserEntityTypes.USER.getMetadata();
        RtMetadataSnapshot snapshot = new RtMetadataSnapshot(Map.of(
            RuntimeEntityMetadata.MD_KEY.forType(UserEntityTypes.USER), userMetadata,
            RuntimeEntityMetadata.MD_KEY.forType(UserEntityTypes.USER_ENTITY), userMetadata));
        IRtMetadataResolver resolver = applied -> applied;

        // RuntimeApiModule: the structural type support factories, which the layouts create structures through
        supportFactories = Set.of(StructuralTypeSupportProviderFactory.create(() -> resolver).get());
        StructuralTypeRuntimeSupport typeSupport = new StructuralTypeRuntimeSupport(supportFactories, snapshot);
        layouts = type -> {
            IG5StructuralType structureType = type instanceof UserEntityType
                ? ((UserEntityType) type).getMetadata().getStructureType() : type;
            return layoutCache.computeIfAbsent(structureType, t -> new StructureLayout(t, typeSupport.forType(t)));
        };
        tables.addTable(userMetadata, layouts.getLayout(UserEntityTypes.USER));

        // EspiServiceModule
        PaasService paasDirectory = new PaasService() {
            @Override
            public boolean canConnect(ApplicationId application, Session session, UserId userId) {
                return directory.containsKey(userId);
            }

            @Override
            public PaasConnection getConnection(ApplicationId application, Session session, UserId userId) {
                return directory.get(userId);
            }
        };
        EspiServiceModule espiServices = new EspiServiceModule(paasDirectory, new AppManagerService() {
        });
        appManager = AppManagerServiceFactory.create(espiServices).get();
        Set<ITypeSupportRegistrar> registrars = Set.of(TypeSupportRegistrarFactory.create().get());
        G5Module.Builder g5Builder = new G5Module.Builder();
        registrars.forEach(registrar -> registrar.contribute(g5Builder));
        g5Module = g5Builder.build();

        // UsersRuntimeModule
        RuntimeContext runtimeContext = new RuntimeContext() {
            @Override
            public UUID getCurrentUserUuid() {
                return currentUserUuid;
            }

            @Override
            public UserId getCurrentUserId() {
                return currentUserId;
            }

            @Override
            public ApplicationId getApplicationId() {
                return applicationId;
            }

            @Override
            public Session getSession() {
                return new Session(currentUserId == null ? null : new UserPrincipal(currentUserId));
            }
        };
        AccessChecker accessChecker = new AccessChecker() {
            @Override
            public void checkAccess() {
                if (!administrator && privileged.get() == 0)
                    throw new SecurityException("Access denied: the session is not an administrator");
            }

            @Override
            public AccessLock privilegedMode() {
                privileged.incrementAndGet();
                return privileged::decrementAndGet;
            }

            @Override
            public AccessLock acquireLock() {
                return () -> {
                };
            }
        };
        EntityRuntimeContext entities = new EntityRuntimeContext() {
            @Override
            public <T extends EntityInstance> T getReference(EntityKind<T> kind, UUID uuid) {
                return kind.reference(uuid);
            }

            @Override
            public EntityInstance create(EntityKind<?> kind, UUID uuid) {
                return kind.reference(uuid);
            }
        };
        EntityRuntimeSupport runtimeStructures = structure -> {
            IStructureLayoutEx layout = layouts.getLayout(UserLayoutType.USER);
            G5Structure.Builder builder = G5Structure.builder(layout);
            layout.fields().forEach(field -> builder.setField(field.name(), structure.getField(field.name())));
            return builder.build();
        };
        cache = new IG5ApplicationCache() {
            @Override
            @SuppressWarnings("unchecked")
            public <T> T get(String name, Supplier<T> factory) {
                return (T) caches.computeIfAbsent(name, created -> factory.get());
            }
        };
        FtsRuntimeService fullTextSearch = new FtsRuntimeService() {
            @Override
            public void index(Entity entity) {
                indexedEntities.add(entity);
            }

            @Override
            public void remove(Entity entity) {
                indexedEntities.remove(entity);
            }
        };
        TransactionManager transactions = () -> new Transaction() {
            @Override
            public void commit() {
            }

            @Override
            public void close() {
            }
        };
        UserListener listener = new UserListener() {
            @Override
            public void onConnect(UserEntityStructure userEntity) {
                userEvent("connected " + userEntity.getName());
            }

            @Override
            public void onConnectWith(UserEntityStructure userEntity, UserStructure user) {
                userEvent("changed " + user.getName() + " to " + userEntity.getName());
            }

            @Override
            public void onDisconnect(UserEntityStructure userEntity) {
                userEvent("disconnected " + userEntity.getEntity());
            }
        };
        TablePersistence persistence = new TablePersistence();
        EntityContext entityContext = new EntityContext();
        UserService userService = UsersRuntimeServiceFactory.create(() -> transactions, () -> entity -> {
        }, () -> executor, () -> persistence, () -> snapshot, () -> layouts, () -> tables,
            () -> publishedEvents::add, () -> fullTextSearch, () -> listener, () -> accessChecker,
            () -> (kind, owner) -> deletedOwners.add(owner), () -> entities, () -> runtimeStructures).get();
        UserManagerImpl userManager = UserManagerImplFactory.create(() -> cache, () -> userService,
            () -> runtimeContext, () -> rules -> accessRules = rules, () -> accessChecker,
            PaasServiceFactory.create(espiServices), () -> entities, () -> layouts, () -> entityContext).get();
        users = userManager;
        entityFactories = Map.of(UserType.class, userManager);
        encoder = EncryptedDataEncoderFactory.create(() -> users, () -> runtimeContext).get();
        afterApplyHandlers = Set.of(BinaryKeyMigrationHandlerFactory.create(() -> executor).get());
    }

    /**
     * The session's user from now on; either may be null for a session without a user.
     */
    public void login(UUID userUuid, UserId userId, boolean isAdministrator) {
        currentUserUuid = userUuid;
        currentUserId = userId;
        administrator = isAdministrator;
    }

    public void addConnection(PaasConnection connection) {
        directory.put(connection.userId, connection);
    }

    /**
     * Runs the after-apply handlers that apply to the project's version, in their order.
     */
    public void applyProject(ApplicationVersion version) {
        afterApplyHandlers.stream()
            .filter(handler -> handler.isApplicable(version))
            .sorted(Comparator.comparing(IAfterApplyHandler::getOrder))
            .forEach(handler -> handler.afterApply(() -> version));
    }

    private void userEvent(String event) {
        userEvents.add(event);
        System.out.println(event);
    }

    /**
     * Connects a user for each name given, lists the users and encodes then decodes a text for the first.
     */
    public static void main(String[] args) {
        ApplicationRuntimeServer server = new ApplicationRuntimeServer();
        server.login(null, null, true);
        UUID userList = UUID.randomUUID();
        List<UserId> userIds = new ArrayList<>();
        for (String name : args) {
            UserId userId = new UserId(UUID.randomUUID(), userList);
            server.users.createUser(userId, TimeOrderedUuidGenerator.generate(), name, Map.of());
            userIds.add(userId);
        }
        for (UserInfo user : server.users.getUserInfos())
            System.out.printf("%s: user id %s, list id %s, key id %s%n", user.name(), user.userId().id,
                user.userId().userListId, user.keyId());
        if (userIds.isEmpty())
            return;
        UserPrincipal owner = new UserPrincipal(userIds.get(0));
        String text = "Hello, " + args[0];
        ByteString encoded = server.encoder.encode(owner, ByteString.copyFrom(text.getBytes(StandardCharsets.UTF_8)), false);
        ByteString decoded = server.encoder.decode(owner, encoded).data();
        System.out.println("encoded \"" + text + "\": " + HexFormat.of().formatHex(encoded.toByteArray()));
        System.out.println("decoded: " + new String(decoded.toByteArray(), StandardCharsets.UTF_8));
    }
}
