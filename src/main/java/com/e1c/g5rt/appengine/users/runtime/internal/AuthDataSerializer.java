/*
 * Converts maps keyed by AuthProvider to JSON text and back. Custom key handlers write each
 * AuthProvider key as a small JSON object of its provider kind and id, stored as a string, and
 * read it back by parsing that string. A null or empty map becomes an empty string, and blank text
 * becomes an empty map. Jackson I/O failures are rethrown as SerializedDataCorruptedException. On
 * reading, each value is paired with its wrapped form in a UserEntry.
 */
package com.e1c.g5rt.appengine.users.runtime.internal;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.appengine.users.runtime.UserStructure;
import com.e1c.g5rt.appengine.users.runtime.ValueWrapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.KeyDeserializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.module.SimpleModule;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Помощник сериализации данных провайдеров аутентификации в JSON.
 * Содержит сериализатор и десериализатор ключей {@code AuthProvider}.
 */
public final class AuthDataSerializer {

    /**
     * Floats are read as BigDecimal and integers as BigInteger, so numbers in stored values keep
     * full precision instead of becoming double, int or long.
     */
    private static final ObjectMapper mapper = new ObjectMapper()
            .enable(DeserializationFeature.USE_BIG_DECIMAL_FOR_FLOATS)
            .enable(DeserializationFeature.USE_BIG_INTEGER_FOR_INTS)
            .registerModule(new SimpleModule("AuthDataSerializationModule")
                    .addKeySerializer(AuthProvider.class, new AuthProviderKeySerializer())
                    .addKeyDeserializer(AuthProvider.class, new AuthProviderKeyDeserializer())
            );

    /**
     * These are the property names inside each serialized key. If they change, deserializeKey
     * finds neither entry in keys stored under the old names.
     */
    private static final String providerKindKey = "ProviderKind";
    private static final String idKey = "Id";

    private AuthDataSerializer() {
    }

    /**
     * Сериализует предоставленную {@code карту}, содержащую список провайдеров аутентификации.
     *
     * @param map карта для сериализации.
     *
     * @return сериализованные данные.
     *
     * @throws SerializedDataCorruptedException в случае любой ошибки сериализации.
     */
    public static String serializeAuthProviders(final Map<AuthProvider, Object> map) {
        // Null and empty maps never reach Jackson. Both give an empty string, which
        // deserializeAuthProviders turns back into an empty map.
        if (map != null && !map.isEmpty()) {
            try {
                return mapper.writeValueAsString(map);
            } catch (final IOException e) {
                throw new SerializedDataCorruptedException(e);
            }
        }

        return "";
    }

    /**
     * Deserializes provided authentication providers sequence.
     *
     * @param data authentication providers serialized into string.
     * @return immutable map of authentication providers.
     *
     * @throws SerializedDataCorruptedException if data cannot be deserialized due to corruption.
     */
    public static Map<AuthProvider, UserStructure.UserEntry> deserializeAuthProviders(final String data) {
        if (data == null || data.isBlank()) {
            return Map.of();
        }

        try {
            // Values are read as untyped JSON, so they arrive as maps, lists, strings, booleans,
            // null, or big numbers. Keys go through AuthProviderKeyDeserializer.
            final Map<AuthProvider, ?> map = mapper.readValue(data, new TypeReference<Map<AuthProvider, ?>>() {});
            // Each entry keeps the raw JSON value together with its ValueWrapper.wrap form. The
            // resulting map is unmodifiable.
            return map.entrySet().stream()
                    .collect(Collectors.toUnmodifiableMap(Map.Entry::getKey,
                            pr -> new UserStructure.UserEntry(pr.getValue(), ValueWrapper.wrap(pr.getValue()))));
        } catch (final IOException e) {
            throw new SerializedDataCorruptedException(e);
        }
    }

    /**
     * Умеет преобразовывать объект {@link AuthProvider} в JSON.
     */
    static class AuthProviderKeySerializer extends JsonSerializer<AuthProvider> {

        private final ObjectMapper mapper = new ObjectMapper();

        /**
         * Builds a two-entry map of kind and id and writes its JSON text as the field name. For
         * example, kind k and id 7 become the key {"ProviderKind":"k","Id":"7"}, with entries in
         * HashMap order. The outer mapper then escapes this text as a JSON string.
         */
        public void writeKey(final AuthProvider value,
                             final JsonGenerator jgen,
                             final SerializerProvider provider) throws IOException {
            final Map<String, String> map = new HashMap<>();
            map.put(providerKindKey, value.getProviderType());
            map.put(idKey, value.getId());
            jgen.writeFieldName(mapper.writeValueAsString(map));
        }

        /**
         * Delegates to writeKey, so this registered key serializer only ever writes the field-name
         * form.
         */
        @Override
        public void serialize(final AuthProvider value,
                              final JsonGenerator gen,
                              final SerializerProvider serializers) throws IOException {
            writeKey(value, gen, serializers);
        }
    }

    /**
     * Умеет преобразовывать JSON в объект {@link AuthProvider}
     */
    static class AuthProviderKeyDeserializer extends KeyDeserializer {

        private final ObjectMapper mapper = new ObjectMapper();

        @Override
        public AuthProvider deserializeKey(final String key, final DeserializationContext ctxt) throws IOException {
            // Reverses writeKey by parsing the field name as a JSON object of strings. A missing
            // property gives null for that part. Text that is not such an object throws an
            // IOException, which deserializeAuthProviders reports as
            // SerializedDataCorruptedException.
            final Map<String, String> map = mapper.readValue(key, new TypeReference<Map<String, String>>() {});
            return new AuthProvider(map.get(providerKindKey), map.get(idKey));
        }
    }
}
