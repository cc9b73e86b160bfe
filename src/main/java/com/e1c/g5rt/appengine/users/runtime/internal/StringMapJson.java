package com.e1c.g5rt.appengine.users.runtime.internal;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.util.Collections;
import java.util.Map;

/**
 * Помощник сериализации карт строк.
 * Работает с {@code String} карты как с JSON объектами.
 */
public final class StringMapJson {

    private static final ObjectMapper mapper = new ObjectMapper();

    private StringMapJson() {
    }

    /**
     * Deserializes provided string map.
     *
     * @param rawMap data.
     *
     * @return immutable string map.
     *
     * @throws SerializedDataCorruptedException if data cannot be deserialized due to corruption.
     */
    public static Map<String, String> deserializeStringMap(final String rawMap) {
        // Null or blank text gives an empty map. This matches the empty string written for null or
        // empty maps.
        if (rawMap == null || rawMap.isBlank()) {
            return Map.of();
        }

        try {
            // The parsed map is wrapped read-only. Any parse or mapping error is reported as
            // corrupted data.
            return Collections.unmodifiableMap(mapper.readValue(rawMap,
                    new TypeReference<Map<? extends String, ? extends String>>() {}));
        } catch (final IOException e) {
            throw new SerializedDataCorruptedException(e);
        }
    }

    /**
     * Сериализует заданную карту строк.
     *
     * @param map карта для сериализации.
     *
     * @return сериализованные данные.
     *
     * @throws SerializedDataCorruptedException в случае любой ошибки сериализации.
     */
    public static String serializeStringMap(final Map<String, String> map) {
        // Null and empty maps are both written as an empty string, not "{}".
        if (map != null && !map.isEmpty()) {
            try {
                return mapper.writeValueAsString(map);
            } catch (final IOException e) {
                throw new SerializedDataCorruptedException(e);
            }
        }

        return "";
    }
}
