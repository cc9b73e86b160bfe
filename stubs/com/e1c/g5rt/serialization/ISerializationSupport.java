// Stand-in for the platform's ISerializationSupport: JSON reading and writing of one type.
package com.e1c.g5rt.serialization;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public interface ISerializationSupport<T> {
    void serialize(Object value, JsonGenerator generator, ISerializer.SerializationServices services) throws IOException;

    Object deserialize(JsonParser parser, IDeserializer.DeserializationServices services) throws IOException;
}
