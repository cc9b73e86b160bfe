/*
 * Registers JSON serialization support for the identity and PaaS connection value types with a
 * G5Module builder, pairing each G5 type descriptor with its Java class and a singleton serializer
 * from this package. The injector creates the contributor through its no-argument constructor, and
 * contribute is then called with a builder to fill. The serializers in this package read and write
 * nested values through services that look them up by descriptor or class. Examples are the
 * PasswordPolicy inside a UserList and the UserId inside a PaasConnection, and each identity or
 * PaaS type they nest is registered in this same list.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.commons.di.AutoBinding;
import com.e1c.g5rt.appengine.core.commons.spi.IG5ModuleContributor;
import com.e1c.g5rt.appengine.core.paas.espi.EspiEntry;
import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiDescription;
import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiServiceBinding;
import com.e1c.g5rt.appengine.core.users.common.types.AccountsServiceG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.AccountsServiceSettingsG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.AuthProviderG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.EsiaAccountG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.EspiEntryG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.PaasConnectionG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.PaasEspiDescriptionG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.PaasEspiServiceBindingG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.PasswordPolicyG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SecondFactorAuthenticationG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SecondFactorEmailG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SecondFactorG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SecondFactorSmsG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SmsGatewayG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SmtpGatewayG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.UserIdG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.UserListG5Type;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceSettings;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.core.variant.shared.identity.EsiaAccount;
import com.e1c.g5rt.appengine.core.variant.shared.identity.PasswordPolicy;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactor;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorAuthentication;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorEmail;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorSms;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SmsGateway;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SmtpGateway;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserList;
import com.e1c.g5rt.serialization.G5Module;

import javax.inject.Inject;

/**
 * Has no fields, so every contribute call makes the same seventeen registrations on whichever
 * builder it receives.
 */
@AutoBinding
public final class TypeSupportRegistrar
    implements IG5ModuleContributor
{
    /**
     * Package-private and argument-free, so TypeSupportRegistrarFactory in the same package can
     * build it with no dependencies.
     */
    @Inject
    TypeSupportRegistrar()
    {
    }
    /**
     * Each call keeps three arguments in step: the G5 descriptor, the Java class it stands for,
     * and a serializer whose ISerializationSupport type parameter matches that class. A mismatch
     * shows up as a ClassCastException from the cast in that serializer's serialize method.
     */
    @Override
    public void contribute(G5Module.Builder builder)
    {
        builder.registerSupportForType(PaasEspiDescriptionG5Type.TYPE, PaasEspiDescription.class, PaasEspiSerializer.INSTANCE);
        builder.registerSupportForType(PaasEspiServiceBindingG5Type.TYPE, PaasEspiServiceBinding.class, PaasEspiServiceSerializer.INSTANCE);
        builder.registerSupportForType(AccountsServiceG5Type.TYPE, AccountsService.class, AccountsServiceSerializer.INSTANCE);
        // AccountsServiceSettings, and SmsGateway and SmtpGateway below, are also the element
        // types of the collections that UserListSerializer reads and writes.
        builder.registerSupportForType(AccountsServiceSettingsG5Type.TYPE, AccountsServiceSettings.class,
            AccountsServiceSettingsSerializer.INSTANCE);
        builder.registerSupportForType(AuthProviderG5Type.TYPE, AuthProvider.class, AuthProviderSerializer.INSTANCE);
        // The Serializer and Serialization suffixes are used interchangeably; every entry passes
        // the class's shared INSTANCE.
        builder.registerSupportForType(EspiEntryG5Type.TYPE, EspiEntry.class, EspiEntrySerialization.INSTANCE);
        // PaasConnection is handled by UserRecordSerializer, whose read and write methods produce
        // and consume PaasConnection objects.
        builder.registerSupportForType(PaasConnectionG5Type.TYPE, PaasConnection.class, UserRecordSerializer.INSTANCE);
        // UserRecordSerializer resolves its nested id by UserId.class, which depends on this
        // entry.
        builder.registerSupportForType(UserIdG5Type.TYPE, UserId.class, UserIdSerializer.INSTANCE);
        builder.registerSupportForType(UserListG5Type.TYPE, UserList.class, UserListSerializer.INSTANCE);
        // UserListSerializer looks up its password policy by PasswordPolicy.class, so it relies on
        // this entry.
        builder.registerSupportForType(PasswordPolicyG5Type.TYPE, PasswordPolicy.class, PasswordPolicySerialization.INSTANCE);
        builder.registerSupportForType(SmsGatewayG5Type.TYPE, SmsGateway.class, SmsGatewaySerialization.INSTANCE);
        builder.registerSupportForType(SmtpGatewayG5Type.TYPE, SmtpGateway.class, SmtpGatewaySerialization.INSTANCE);
        // EsiaAccount and SecondFactorAuthentication are read by descriptor inside
        // UserRecordSerializer.
        builder.registerSupportForType(EsiaAccountG5Type.TYPE, EsiaAccount.class, EsiaAccountSerialization.INSTANCE);
        builder.registerSupportForType(SecondFactorAuthenticationG5Type.TYPE, SecondFactorAuthentication.class, SecondFactorAuthenticationSerialization.INSTANCE);
        builder.registerSupportForType(SecondFactorG5Type.TYPE, SecondFactor.class, SecondFactorSerialization.INSTANCE);
        builder.registerSupportForType(SecondFactorSmsG5Type.TYPE, SecondFactorSms.class, SecondFactorSmsSerialization.INSTANCE);
        builder.registerSupportForType(SecondFactorEmailG5Type.TYPE, SecondFactorEmail.class, SecondFactorEmailSerialization.INSTANCE);
    }
}
