// Stand-in for the platform's IDeserializer.
package com.e1c.g5rt.serialization;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public interface IDeserializer {
    interface DeserializationServices {
        void assertCurrentTokenIs(JsonToken token);

        /**
         * Reads the value at the parser's current token; the type is a Java class or a G5 type.
         */
        <T> T deserializeUntypedG5Value(Object type, JsonParser parser) throws IOException;
    }
}
