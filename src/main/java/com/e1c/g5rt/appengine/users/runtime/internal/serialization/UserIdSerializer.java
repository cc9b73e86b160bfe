/*
 * Converts a UserId to and from a JSON object with two string fields, id and list, each holding a
 * UUID in its standard text form. serialize and deserialize only cast and delegate to writeUserId
 * and readUserId, and the stateless INSTANCE is the object that TypeSupportRegistrar registers.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.UserId;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.UUID;

final class UserIdSerializer
    implements ISerializationSupport<UserId>
{
    static final UserIdSerializer INSTANCE = new UserIdSerializer();

    private static final String KEY_ID = "id";
    private static final String KEY_LIST = "list";

    /**
     * Expects the parser on the opening brace and leaves it on the closing one, which lets callers
     * such as UserRecordSerializer continue their own loop. Keys may come in any order. Any other
     * key throws IllegalArgumentException, and a missing key leaves null, which UUID.fromString
     * rejects. For example, {"list": A, "id": B} yields UserId(B, A).
     */
    public UserId readUserId(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        services.assertCurrentTokenIs(JsonToken.START_OBJECT);
        String id = null;
        String userList = null;
        while (parser.nextToken() == JsonToken.FIELD_NAME)
        {
            switch (parser.getCurrentName())
            {
            case KEY_ID:
                parser.nextToken();
                id = parser.getText();
                break;
            case KEY_LIST:
                parser.nextToken();
                userList = parser.getText();
                break;
            default:
                throw new IllegalArgumentException();
            }
        }
        services.assertCurrentTokenIs(JsonToken.END_OBJECT);
        return new UserId(UUID.fromString(id), UUID.fromString(userList));
    }

    public void writeUserId(UserId value, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        generator.writeStartObject();
        generator.writeStringField(KEY_ID, value.id.toString());
        generator.writeStringField(KEY_LIST, value.userListId.toString());
        generator.writeEndObject();
    }

    @Override
    public void serialize(Object object, JsonGenerator generator,
        ISerializer.SerializationServices services) throws IOException
    {
        // The cast is unchecked; passing any other type raises ClassCastException.
        writeUserId((UserId)object, generator, services);
    }

    @Override
    public Object deserialize(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException
    {
        return readUserId(parser, services);
    }
}
