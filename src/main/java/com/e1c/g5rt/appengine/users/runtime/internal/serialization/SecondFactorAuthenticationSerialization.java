/*
 * Converts a SecondFactorAuthentication to a JSON object holding a useAlways flag and a settings
 * array, and back. On both sides the array passes through the framework's untyped G5 value
 * routines, typed as a readable array of UsersTypes.SECOND_FACTOR_SETTING. Each element is
 * therefore handled by whatever serializer the framework has for that element type. serialize and
 * deserialize cast and forward to the write and read methods.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.users.common.types.UsersTypes;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorAuthentication;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.e1c.g5rt.types.collections.ReadableArrayG5Type;
import com.e1c.g5rt.types.collections.impl.G5ReadableArray;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Objects;
import java.util.Set;

final class SecondFactorAuthenticationSerialization implements ISerializationSupport<SecondFactorAuthentication> {

	static final SecondFactorAuthenticationSerialization INSTANCE = new SecondFactorAuthenticationSerialization();

	private static final String USE_ALWAYS_FIELD = "useAlways"; //$NON-NLS-1$

	private static final String SETTINGS_FIELD = "settings"; //$NON-NLS-1$

	/**
	 * Expects START_OBJECT. Keys may come in any order, and any key other than useAlways or
	 * settings throws IllegalArgumentException.
	 */
	public SecondFactorAuthentication readSecondFactorAuthentication(JsonParser parser,
			IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		Boolean useAlways = null;
		G5ReadableArray settings = null;

		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			case USE_ALWAYS_FIELD:
				parser.nextToken();
				useAlways = parser.getBooleanValue();
				break;
			case SETTINGS_FIELD:
				parser.nextToken();
				// The expected type passed here matches the type the writer wraps the settings
				// with, which lets the framework read each element as a second factor setting.
				settings = (G5ReadableArray) deserializationServices.deserializeUntypedG5Value(
						ReadableArrayG5Type.of(UsersTypes.SECOND_FACTOR_SETTING), parser);
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		// A missing useAlways member counts as false through Boolean.TRUE.equals. The settings
		// member is required: if it is missing, requireNonNull throws NullPointerException.
		return new SecondFactorAuthentication(
				Boolean.TRUE.equals(useAlways),
				Objects.requireNonNull(settings).asCollection());
	}

	public void writeSecondFactorAuthentication(SecondFactorAuthentication value,
			JsonGenerator generator, ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		generator.writeFieldName(USE_ALWAYS_FIELD);
		generator.writeBoolean(value.getUseAlways());
		generator.writeFieldName(SETTINGS_FIELD);
		// The plain settings collection is wrapped in a G5ReadableArray whose type is specialized
		// to the setting element type, because the untyped serializer takes G5 values.
		serializationServices.serializeUntypedG5Value(G5ReadableArray.wrap(
				ReadableArrayG5Type.INSTANCE.specialize(Set.of(UsersTypes.SECOND_FACTOR_SETTING)), value.getSettings()), generator);

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSecondFactorAuthentication((SecondFactorAuthentication) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSecondFactorAuthentication(jsonParser, deserializationServices);
	}

}
