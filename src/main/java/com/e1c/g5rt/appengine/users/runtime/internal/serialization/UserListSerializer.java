/*
 * Converts a UserList to and from a JSON object with nine fixed keys. Scalar fields are written
 * inline, while the account service settings, password policy and SMS and SMTP gateway lists are
 * delegated to the serialization services using types registered in TypeSupportRegistrar. The
 * writer emits every key in one order. The reader accepts them in any order, fills local
 * variables, and calls the UserList constructor once at the end.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.users.common.types.AccountsServiceSettingsG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SmsGatewayG5Type;
import com.e1c.g5rt.appengine.core.users.common.types.SmtpGatewayG5Type;
import com.e1c.g5rt.appengine.core.variant.shared.identity.PasswordPolicy;
import com.e1c.g5rt.appengine.core.variant.shared.identity.UserList;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.impl.G5Array;
import com.e1c.g5rt.types.collections.impl.G5ReadableSet;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.UUID;

final class UserListSerializer
    implements ISerializationSupport<UserList>
{
    static final UserListSerializer INSTANCE = new UserListSerializer();

    /**
     * These key names are the wire format shared by writer and reader; renaming one sends
     * previously written JSON into the default branch, which throws.
     */
    private static final String KEY_ID = "id";
    private static final String KEY_NAME = "name";
    private static final String KEY_SELF_REG = "selfReg";
    private static final String KEY_ACC_SERV_SETTINGS = "accServSettings";
    private static final String KEY_PASSWORD_POLICY = "passwordPolicy";
    private static final String KEY_PASSWORD_POLICY_ENABLED = "passwordPolicyEnabled";
    private static final String KEY_INCLUDE_PERSONAL_DATA = "includePersonalDataInMessages";
    private static final String KEY_SMS_GATEWAYS = "smsGateways";
    private static final String KEY_SMTP_GATEWAYS = "smtpGateways";

    /**
     * Requires the parser on START_OBJECT. Each loop pass reads one key, advances to its value and
     * consumes it, so after the loop the current token must be the object's END_OBJECT. An unknown
     * key throws IllegalArgumentException. Absent scalar keys stay null and are passed to the
     * constructor as such.
     */
    public UserList readUserList(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        services.assertCurrentTokenIs(JsonToken.START_OBJECT);
        UUID id = null;
        String name = null;
        Boolean selfRegistrationEnabled = null;
        G5ReadableSet accountServicesSettings = null;
        PasswordPolicy passwordPolicy = null;
        Boolean passwordPolicyEnabled = null;
        Boolean includePersonalDataInMessages = null;
        G5Array smsGateways = null;
        G5Array smtpGateways = null;
        while (parser.nextToken() == JsonToken.FIELD_NAME)
        {
            switch (parser.getCurrentName())
            {
            case KEY_ID:
                parser.nextToken();
                // Unlike UserIdSerializer, the UUID is parsed as soon as it is read; malformed
                // text throws IllegalArgumentException from UUID.fromString.
                id = UUID.fromString(parser.getText());
                break;
            case KEY_NAME:
                parser.nextToken();
                name = parser.getText();
                break;
            case KEY_SELF_REG:
                parser.nextToken();
                // getBooleanValue accepts only JSON true or false and throws for any other token,
                // including null.
                selfRegistrationEnabled = parser.getBooleanValue();
                break;
            case KEY_ACC_SERV_SETTINGS:
                parser.nextToken();
                // The services deserializer is given both the collection kind and the element
                // type; the resulting wrapper is unwrapped with asCollection only after the loop.
                accountServicesSettings = services
                    .<G5ReadableSet> deserializeUntypedG5Value(
                                                               ReadableSetG5Type
                                                                   .of(AccountsServiceSettingsG5Type.TYPE),
                                                               parser);
                break;
            case KEY_PASSWORD_POLICY:
                parser.nextToken();
                // Resolved by Java class rather than by a G5 descriptor, through the
                // PasswordPolicy registration.
                passwordPolicy =
                    services.deserializeUntypedG5Value(
                                                       PasswordPolicy.class,
                                                       parser);
                break;
            case KEY_PASSWORD_POLICY_ENABLED:
                parser.nextToken();
                passwordPolicyEnabled = parser.getBooleanValue();
                break;
            case KEY_INCLUDE_PERSONAL_DATA:
                parser.nextToken();
                includePersonalDataInMessages = parser.getBooleanValue();
                break;
            case KEY_SMS_GATEWAYS:
                parser.nextToken();
                // Both gateway lists are read as arrays of their gateway types, not as sets,
                // matching the G5Array wrappers the writer uses.
                smsGateways =
                    services
                        .<G5Array> deserializeUntypedG5Value(
                                                             ArrayG5Type
                                                                 .of(SmsGatewayG5Type.TYPE),
                                                             parser);
                break;
            case KEY_SMTP_GATEWAYS:
                parser.nextToken();
                smtpGateways =
                    services
                        .<G5Array> deserializeUntypedG5Value(
                                                             ArrayG5Type
                                                                 .of(SmtpGatewayG5Type.TYPE),
                                                             parser);
                break;
            default:
                throw new IllegalArgumentException();
            }
        }
        services.assertCurrentTokenIs(JsonToken.END_OBJECT);
        // The three collection keys are mandatory: if JSON lacks smsGateways, for example,
        // smsGateways is still null here and asCollection throws NullPointerException. The writer
        // always emits all nine keys, so its own output reads back.
        return new UserList(id, name, selfRegistrationEnabled,
            accountServicesSettings.asCollection(), passwordPolicy, passwordPolicyEnabled,
            includePersonalDataInMessages, smsGateways.asCollection(), smtpGateways
                .asCollection());
    }

    public void writeUserList(UserList value, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        // Writes all nine keys in a fixed order, which the reader does not depend on.
        generator.writeStartObject();
        generator.writeStringField(KEY_ID, value.id.toString());
        generator.writeStringField(KEY_NAME, value.name);
        generator.writeBooleanField(KEY_SELF_REG, value.selfRegistrationEnabled);
        // Each collection is wrapped with the same kind and element type that readUserList
        // requests, so a written value reads back with the same set or array shape.
        generator.writeFieldName(KEY_ACC_SERV_SETTINGS);
        services.serializeUntypedG5Value(
                                         G5ReadableSet.wrapItems(AccountsServiceSettingsG5Type.TYPE,
                                                                 value.accountServicesSettings),
                                         generator);
        generator.writeFieldName(KEY_PASSWORD_POLICY);
        services.serializeUntypedG5Value(value.passwordPolicy, generator);
        generator.writeBooleanField(KEY_PASSWORD_POLICY_ENABLED, value.passwordPolicyEnabled);
        generator.writeBooleanField(KEY_INCLUDE_PERSONAL_DATA, value.includePersonalDataInMessages);
        generator.writeFieldName(KEY_SMS_GATEWAYS);
        services.serializeUntypedG5Value(
                                         G5Array.wrapItems(SmsGatewayG5Type.TYPE,
                                                           value.smsGateways),
                                         generator);
        generator.writeFieldName(KEY_SMTP_GATEWAYS);
        services.serializeUntypedG5Value(
                                         G5Array.wrapItems(SmtpGatewayG5Type.TYPE,
                                                           value.smtpGateways),
                                         generator);
        generator.writeEndObject();
    }

    @Override
    public void serialize(Object object, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        // The cast is unchecked; passing any other type raises ClassCastException.
        writeUserList((UserList)object, generator, services);
    }

    @Override
    public Object deserialize(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        return readUserList(parser, services);
    }
}
