/**
 * G5 {@code users-runtime} модуль.
 *
 */
module com.e1c.g5rt.appengine.users.runtime {

    // Requires runtime dependencies
    requires java.compiler;

    // Requires a leaf dependencies
    requires com.e1c.annotations;
    // Dagger and javax.inject are read for dependency injection.
    requires dagger;

    // Jackson core and databind are read here, and the opens clauses below give databind
    // reflective access.
    requires com.fasterxml.jackson.core;
    requires com.fasterxml.jackson.databind;
    requires org.slf4j;

    // Guava supplies Cache and CacheBuilder for the cache accessor classes and Iterables for
    // ValueWrapper.
    requires com.google.common;
    requires javax.inject;

    // Requires G5I18n module
    requires com.e1c.g5i18n;

    // Requires G5 out-of-application modules
    requires com.e1c.g5rt.serialization;

    // Requires G5RT out-of-application modules
    requires com.e1c.g5rt.datalayer.database;

    requires datalayer.misc;
    requires datalayer.types;
    requires datalayer.views;

    requires treesql.execution;
    requires treesql.model;

    requires com.e1c.g5rt.utils.common;
    // The crypto module provides G5AesSivKey, which is stored in user structures and in the
    // binary-key cache.
    requires com.e1c.g5rt.utils.crypto;
    // The types module provides G5Structure, QName and the runtime type system used by
    // ValueWrapper.
    requires com.e1c.g5rt.types;

    // Requires any AE core modules
    requires com.e1c.g5rt.appengine.core.accesscontrol.runtime;
    requires com.e1c.g5rt.appengine.core.appmanager.espi;
    // The cache SPI supplies IG5ApplicationCache, which all three cache accessors read from.
    requires com.e1c.g5rt.appengine.core.cache.espi;
    requires com.e1c.g5rt.appengine.core.commons;
    requires com.e1c.g5rt.appengine.core.datalayer.common;
    requires com.e1c.g5rt.appengine.core.entity.common;
    requires com.e1c.g5rt.appengine.core.entity.runtime;
    requires com.e1c.g5rt.appengine.core.eventbus;
    requires com.e1c.g5rt.appengine.core.lock.espi;
    requires com.e1c.g5rt.appengine.core.mdd.common;
    requires com.e1c.g5rt.appengine.core.rtmetadata.api;
    requires com.e1c.g5rt.appengine.core.mdd.model;
    requires com.e1c.g5rt.appengine.core.paas.espi;
    requires com.e1c.g5rt.appengine.core.runtime.api;
    requires com.e1c.g5rt.appengine.core.users.common;
    // The shared variant module supplies UserId and AuthProvider.
    requires com.e1c.g5rt.appengine.core.variant.shared;
    requires com.e1c.g5rt.appengine.core.entitylocking.runtime;
    requires com.e1c.g5rt.appengine.core.appliedcontexts.runtime;
    requires com.e1c.g5rt.appengine.core.prjapplier.api;

    requires com.e1c.g5rt.appengine.fts.runtime;
    requires com.e1c.g5rt.appengine.users.common;


    // Exports public API
    exports com.e1c.g5rt.appengine.users.runtime;
    // The component package is exported alongside the public runtime package.
    exports com.e1c.g5rt.appengine.users.runtime.component;

    // Exports internal API ONLY for application runtime server
    exports com.e1c.g5rt.appengine.users.runtime.internal.serialization
        to application.runtime.server;
    // Exports internal API
    exports com.e1c.g5rt.appengine.users.runtime.internal;

    // G5I18n and Jackson databind
    opens com.e1c.g5rt.appengine.users.runtime to com.e1c.g5i18n, com.fasterxml.jackson.databind;
    // Exports alone do not allow deep reflection at runtime, so these packages are opened to the
    // i18n library and Jackson databind.
    opens com.e1c.g5rt.appengine.users.runtime.internal to com.e1c.g5i18n, com.fasterxml.jackson.databind;
    // The serialization package is opened to databind only.
    opens com.e1c.g5rt.appengine.users.runtime.internal.serialization to com.fasterxml.jackson.databind;
}
