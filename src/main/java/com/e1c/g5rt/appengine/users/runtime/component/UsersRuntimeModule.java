/*
 * Binds the users runtime for runtime scope. UserManagerImpl serves both as the UserRegistry and
 * as the entity factory for UserType. EncryptedDataEncoder is the DataEncoder, and
 * BinaryKeyMigrationHandler joins the set of after-apply handlers.
 */
package com.e1c.g5rt.appengine.users.runtime.component;

import com.e1c.g5rt.appengine.core.entity.runtime.EntityFactory;
import com.e1c.g5rt.appengine.core.prjapplier.api.spi.IAfterApplyHandler;
import com.e1c.g5rt.appengine.core.runtime.api.DataEncoder;
import com.e1c.g5rt.appengine.core.runtime.api.RuntimeScope;
import com.e1c.g5rt.appengine.core.users.common.types.UserType;
import com.e1c.g5rt.appengine.users.runtime.UserRegistry;
import com.e1c.g5rt.appengine.users.runtime.internal.BinaryKeyMigrationHandler;
import com.e1c.g5rt.appengine.users.runtime.internal.EncryptedDataEncoder;
import com.e1c.g5rt.appengine.users.runtime.internal.UserManagerImpl;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;

@Module
public interface UsersRuntimeModule {

    @RuntimeScope
    @Binds
    UserRegistry bindUsersRuntime(UserManagerImpl usersRuntime);

    /**
     * This is a map multibinding keyed by UserType.class, so a lookup by that class returns
     * UserManagerImpl. Dagger reports an error if another binding in the same map uses the same
     * key.
     */
    @RuntimeScope
    @Binds
    @IntoMap
    @ClassKey(UserType.class)
    EntityFactory<?, ?> bindEntityFactory(final UserManagerImpl usersRuntime);

    @RuntimeScope
    @Binds
    DataEncoder bindEncoder(EncryptedDataEncoder encoder);

    @RuntimeScope
    @Binds
    @IntoSet
    IAfterApplyHandler bindAfterApplyHandler(BinaryKeyMigrationHandler handler);
}
