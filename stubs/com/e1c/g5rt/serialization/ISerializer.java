// Stand-in for the platform's ISerializer.
package com.e1c.g5rt.serialization;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;

public interface ISerializer {
    interface SerializationServices {
        void serializeUntypedG5Value(Object value, JsonGenerator generator) throws IOException;
    }
}
