// Stand-in for the platform's G5Module: JSON of G5 values, through the supports that components register.
package com.e1c.g5rt.serialization;

import com.e1c.g5rt.types.G5Type;
import com.e1c.g5rt.types.G5TypeSet;
import com.e1c.g5rt.types.IG5Type;
import com.e1c.g5rt.types.base.EnumG5Type;
import com.e1c.g5rt.types.collections.ArrayG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.ReadableSetG5Type;
import com.e1c.g5rt.types.collections.impl.G5Array;
import com.e1c.g5rt.types.collections.impl.G5Map;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.e1c.g5rt.types.collections.impl.G5ReadableCollection;
import com.e1c.g5rt.types.collections.impl.G5ReadableMap;
import com.e1c.g5rt.types.collections.impl.G5ReadableSet;
import com.fasterxml.jackson.core.JsonFactory;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class G5Module {
    private static final JsonFactory JSON = new JsonFactory();

    private final Map<IG5Type, ISerializationSupport<?>> byType;
    private final Map<Class<?>, ISerializationSupport<?>> byClass;

    private G5Module(Builder builder) {
        this.byType = Map.copyOf(builder.byType);
        this.byClass = Map.copyOf(builder.byClass);
    }

    public String toJson(Object value) throws IOException {
        StringWriter json = new StringWriter();
        try (JsonGenerator generator = JSON.createGenerator(json)) {
            new Services(null).serializeUntypedG5Value(value, generator);
        }
        return json.toString();
    }

    public Object fromJson(Object type, String json) throws IOException {
        try (JsonParser parser = JSON.createParser(json)) {
            parser.nextToken();
            return new Services(parser).deserializeUntypedG5Value(type, parser);
        }
    }

    private ISerializationSupport<?> supportOf(Class<?> valueClass) {
        for (Class<?> c = valueClass; c != null; c = c.getSuperclass()) {
            if (byClass.containsKey(c))
                return byClass.get(c);
        }
        return null;
    }

    public static final class Builder {
        private final Map<IG5Type, ISerializationSupport<?>> byType = new HashMap<>();
        private final Map<Class<?>, ISerializationSupport<?>> byClass = new HashMap<>();

        public <T> Builder registerSupportForType(IG5Type type, Class<T> valueClass, ISerializationSupport<T> support) {
            byType.put(type, support);
            byClass.put(valueClass, support);
            return this;
        }

        public G5Module build() {
            return new G5Module(this);
        }
    }

    /**
     * Values with a registered support are written by it; collections as JSON arrays, maps as arrays of
     * key and value pairs, enumerations by name and scalars as JSON scalars.
     */
    private final class Services implements ISerializer.SerializationServices, IDeserializer.DeserializationServices {
        private final JsonParser parser;

        Services(JsonParser parser) {
            this.parser = parser;
        }

        @Override
        public void serializeUntypedG5Value(Object value, JsonGenerator generator) throws IOException {
            ISerializationSupport<?> support = value == null ? null : supportOf(value.getClass());
            if (support != null) {
                support.serialize(value, generator, this);
            } else if (value instanceof G5ReadableMap) {
                generator.writeStartArray();
                for (Map.Entry<?, ?> entry : ((G5ReadableMap<?, ?>) value).asMap().entrySet()) {
                    generator.writeStartArray();
                    serializeUntypedG5Value(entry.getKey(), generator);
                    serializeUntypedG5Value(entry.getValue(), generator);
                    generator.writeEndArray();
                }
                generator.writeEndArray();
            } else if (value instanceof G5ReadableCollection) {
                generator.writeStartArray();
                for (Object item : ((G5ReadableCollection<?>) value).asCollection())
                    serializeUntypedG5Value(item, generator);
                generator.writeEndArray();
            } else if (value instanceof Enum || value instanceof String) {
                generator.writeString(value instanceof Enum ? ((Enum<?>) value).name() : (String) value);
            } else if (value instanceof Boolean) {
                generator.writeBoolean((Boolean) value);
            } else if (value instanceof Number) {
                generator.writeNumber(value.toString());
            } else if (value == null) {
                generator.writeNull();
            } else {
                throw new IllegalArgumentException("No serialization support for " + value.getClass());
            }
        }

        @Override
        public void assertCurrentTokenIs(JsonToken token) {
            if (parser.currentToken() != token)
                throw new IllegalStateException("Expected " + token + " but was " + parser.currentToken());
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T deserializeUntypedG5Value(Object type, JsonParser parser) throws IOException {
            ISerializationSupport<?> support = type instanceof Class ? byClass.get(type) : byType.get(type);
            if (support != null)
                return (T) support.deserialize(parser, this);
            if (type instanceof EnumG5Type)
                return (T) ((EnumG5Type<?>) type).valueOf(parser.getText());
            if (type instanceof G5Type && !((G5Type) type).parameters().isEmpty())
                return (T) readCollection((G5Type) type, parser);
            return (T) readScalar(parser);
        }

        private Object readCollection(G5Type type, JsonParser parser) throws IOException {
            assertCurrentTokenIs(JsonToken.START_ARRAY);
            List<G5TypeSet> parameters = type.parameters();
            if (parameters.size() == 2) {
                Map<Object, Object> items = new LinkedHashMap<>();
                while (parser.nextToken() == JsonToken.START_ARRAY) {
                    parser.nextToken();
                    Object key = deserializeUntypedG5Value(parameters.get(0), parser);
                    parser.nextToken();
                    items.put(key, deserializeUntypedG5Value(parameters.get(1), parser));
                    parser.nextToken();
                    assertCurrentTokenIs(JsonToken.END_ARRAY);
                }
                assertCurrentTokenIs(JsonToken.END_ARRAY);
                return type.name().equals(MapG5Type.NAME) ? G5Map.wrap(type, items) : G5ReadableMap.wrap(type, items);
            }
            List<Object> items = new ArrayList<>();
            while (parser.nextToken() != JsonToken.END_ARRAY)
                items.add(deserializeUntypedG5Value(parameters.get(0), parser));
            switch (type.name()) {
            case ArrayG5Type.NAME:
                return G5Array.wrap(type, items);
            case ReadableSetG5Type.NAME:
                return G5ReadableSet.wrap(type, items);
            default:
                return G5ReadableArray.wrap(type, items);
            }
        }

        private Object readScalar(JsonParser parser) throws IOException {
            switch (parser.currentToken()) {
            case VALUE_STRING:
                return parser.getText();
            case VALUE_NUMBER_INT:
            case VALUE_NUMBER_FLOAT:
                return parser.getDecimalValue();
            case VALUE_TRUE:
            case VALUE_FALSE:
                return parser.getBooleanValue();
            case VALUE_NULL:
                return null;
            default:
                throw new IllegalArgumentException("No value of a known type at " + parser.currentToken());
            }
        }
    }
}
