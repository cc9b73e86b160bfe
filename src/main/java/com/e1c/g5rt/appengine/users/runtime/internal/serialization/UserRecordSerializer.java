/*
 * Converts a PaasConnection to and from a JSON object with up to eleven keys. Plain strings and
 * flags are handled inline, while the UserId, account bindings, auth data map, ESIA account and
 * second factor settings are delegated to the serialization services, each relying on an entry in
 * TypeSupportRegistrar. The reader fills locals in any key order and builds the object once,
 * substituting empty collections for absent accounts or authData. The writer emits every key
 * except esiaAccount, which it omits when null.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.paas.espi.PaasConnection;
import com.e1c.g5rt.appengine.core.users.common.types.AuthProviderG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.EsiaAccountG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.PaasEspiServiceBindingG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SecondFactorAuthenticationG5Type;
import com.e1c.g5rt.appengine.core.variant.shared.identity.EsiaAccount;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorAuthentication;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.e1c.g5rt.types.G5Types;
import com.e1c.g5rt.types.collections.ReadableMapG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.impl.G5ReadableMap;
import com.e1c.g5rt.types.collections.impl.G5ReadableSet;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Collections;

final class UserRecordSerializer
    implements ISerializationSupport<PaasConnection>
{
    static final UserRecordSerializer INSTANCE = new UserRecordSerializer();

    private static final String KEY_ID = "id";
    private static final String KEY_PRES = "pres";
    private static final String KEY_ACCOUNTS = "accounts";
    private static final String KEY_LOGIN = "login";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_EMAIL = "email";
    private static final String KEY_PHONE_CONF = "phoneConf";
    private static final String KEY_EMAIL_CONF = "emailConf";
    private static final String KEY_AUTH_DATA = "authData";
    private static final String KEY_ESIA_ACCOUNT = "esiaAccount";
    private static final String KEY_SECOND_FACTOR_AUTHENTICATION = "secondFactorAuthentication";

    /**
     * Requires START_OBJECT on entry and END_OBJECT after the loop, and throws
     * IllegalArgumentException on any unrecognised key. Only accounts and authData have defaults.
     * For example, {"id": {...}, "login": "a"} yields that id and login, with null presence,
     * phone, email and flags, empty accounts and authData, and no ESIA account.
     */
    public PaasConnection readUserRecord(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        services.assertCurrentTokenIs(JsonToken.START_OBJECT);
        UserId id = null;
        String presence = null;
        G5ReadableSet accounts = null;
        String login = null;
        String email = null;
        String phone = null;
        Boolean phoneConf = null;
        Boolean emailConf = null;
        G5ReadableMap authData = null;
        EsiaAccount esiaAccount = null;
        SecondFactorAuthentication secondFactorAuthentication = null;
        while (parser.nextToken() == JsonToken.FIELD_NAME)
        {
            switch (parser.getCurrentName())
            {
            case KEY_ID:
                parser.nextToken();
                // The id is a nested object read through the UserId class entry. That reader stops
                // on its own END_OBJECT, so the next nextToken call here moves to the following
                // key.
                id = services.deserializeUntypedG5Value(UserId.class, parser);
                break;
            case KEY_PRES:
                parser.nextToken();
                // getValueAsString returns null for a JSON null, so a null string written by
                // writeStringField reads back as null rather than as text.
                presence = parser.getValueAsString();
                break;
            case KEY_ACCOUNTS:
                parser.nextToken();
                // The element type must match the one writeUserRecord uses with
                // G5ReadableSet.wrapItems.
                accounts = services
                    .<G5ReadableSet> deserializeUntypedG5Value(
                                                               ReadableSetG5Type.of(PaasEspiServiceBindingG5Type.TYPE),
                                                               parser);
                break;
            case KEY_LOGIN:
                parser.nextToken();
                login = parser.getValueAsString();
                break;
            case KEY_EMAIL:
                parser.nextToken();
                email = parser.getValueAsString();
                break;
            case KEY_PHONE:
                parser.nextToken();
                phone = parser.getValueAsString();
                break;
            case KEY_PHONE_CONF:
                parser.nextToken();
                // getBooleanValue throws for anything but true or false, so a JSON null fails here
                // even though the local is a Boolean.
                phoneConf = parser.getBooleanValue();
                break;
            case KEY_EMAIL_CONF:
                parser.nextToken();
                emailConf = parser.getBooleanValue();
                break;
            case KEY_AUTH_DATA:
                parser.nextToken();
                // The map is keyed by AuthProvider values with G5Types.OBJ_UNDEF as its value
                // type, the same pair the writer passes to G5ReadableMap.wrapItems.
                authData =
                    services.<G5ReadableMap>deserializeUntypedG5Value(
                                                                      ReadableMapG5Type
                                                                          .of(AuthProviderG5Type.TYPE,
                                                                              G5Types.OBJ_UNDEF),
                                                                      parser);
                break;
            case KEY_ESIA_ACCOUNT:
                parser.nextToken();
                // An explicit null leaves the account absent
                if (parser.getCurrentToken() != JsonToken.VALUE_NULL)
                    esiaAccount =
                        services
                            .deserializeUntypedG5Value(EsiaAccountG5Type.TYPE,
                                                       parser);
                break;
            case KEY_SECOND_FACTOR_AUTHENTICATION:
                parser.nextToken();
                // Unlike esiaAccount, a JSON null here is not filtered and goes to the services
                // deserializer as is.
                secondFactorAuthentication =
                    services.deserializeUntypedG5Value(SecondFactorAuthenticationG5Type.TYPE,
                                                       parser);
                break;
            default:
                throw new IllegalArgumentException();
            }
        }
        services.assertCurrentTokenIs(JsonToken.END_OBJECT);
        // Absent accounts or authData become Collections.emptySet or emptyMap, so objects read
        // without those keys still carry non-null collections.
        return new PaasConnection(id, presence, accounts == null
                ? Collections.emptySet() : accounts.asCollection(), login,
                phone, email, phoneConf, emailConf, esiaAccount,
                authData == null
                    ? Collections.emptyMap() : authData.asMap(), secondFactorAuthentication);
    }

    public void writeUserRecord(PaasConnection value, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        generator.writeStartObject();
        generator.writeFieldName(KEY_ID);
        services.serializeUntypedG5Value(value.id, generator);
        generator.writeStringField(KEY_PRES, value.presence);
        generator.writeFieldName(KEY_ACCOUNTS);
        services.serializeUntypedG5Value(
                                         G5ReadableSet.wrapItems(PaasEspiServiceBindingG5Type.TYPE, value.accounts),
                                         generator);
        generator.writeStringField(KEY_LOGIN, value.login);
        generator.writeStringField(KEY_PHONE, value.phone);
        generator.writeStringField(KEY_EMAIL, value.email);
        generator.writeBooleanField(KEY_PHONE_CONF, value.phoneConf);
        generator.writeBooleanField(KEY_EMAIL_CONF, value.emailConf);
        generator.writeFieldName(KEY_AUTH_DATA);
        services.serializeUntypedG5Value(
                                         G5ReadableMap.wrapItems(AuthProviderG5Type.TYPE,
                                                                 G5Types.OBJ_UNDEF,
                                                                 value.authData),
                                         generator);
        // Omitting the key when null means readUserRecord never meets it and leaves esiaAccount
        // null.
        if (value.esiaAccount != null)
        {
            generator.writeFieldName(KEY_ESIA_ACCOUNT);
            services.serializeUntypedG5Value(value.esiaAccount, generator);
        }
        // Always written, even when null; the reader passes whatever value it finds to the
        // services.
        generator.writeFieldName(KEY_SECOND_FACTOR_AUTHENTICATION);
        services.serializeUntypedG5Value(
                                         value.secondFactorAuthentication,
                                         generator);
        generator.writeEndObject();
    }

    @Override
    public void serialize(Object object, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        // The cast is unchecked; passing any other type raises ClassCastException.
        writeUserRecord((PaasConnection)object, generator, services);

    }

    @Override
    public Object deserialize(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        return readUserRecord(parser, services);
    }
}
