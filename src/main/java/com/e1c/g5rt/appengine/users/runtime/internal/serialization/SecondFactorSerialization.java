/*
 * Writes and reads the JSON form shared by every second-factor kind: an object whose only member
 * is type, holding an enum constant name. readSecondFactor maps that name to the singleton
 * SecondFactorSms or SecondFactorEmail instance. The Sms and Email serializers in this package
 * delegate here, so all three use one format.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactor;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorEmail;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorSms;
import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorType;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Objects;

final class SecondFactorSerialization implements ISerializationSupport<SecondFactor> {

	static final SecondFactorSerialization INSTANCE = new SecondFactorSerialization();

	private static final String TYPE_FIELD = "type"; //$NON-NLS-1$

	/**
	 * Any key other than type throws IllegalArgumentException. If type appears more than once, the
	 * last value is used.
	 */
	public SecondFactor readSecondFactor(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		SecondFactorType type = null;

		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			if(!TYPE_FIELD.equals(parser.getCurrentName())) {
				throw new IllegalArgumentException();
			}

			parser.nextToken();
			// Matching ignores case, so "sms" and "SMS" both select SMS, and the name() output
			// from the writer reads back unchanged.
			type = SecondFactorType.valueOfIgnoreCase(parser.getValueAsString());
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		// An empty object leaves type null, so requireNonNull throws NullPointerException. A type
		// other than SMS or EMAIL throws IllegalArgumentException.
		switch(Objects.requireNonNull(type)) {
		case SMS:
			return SecondFactorSms.INSTANCE;
		case EMAIL:
			return SecondFactorEmail.INSTANCE;
		default:
			throw new IllegalArgumentException();
		}
	}

	public void writeSecondFactor(SecondFactor value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		generator.writeFieldName(TYPE_FIELD);
		// Only the type is written, as the enum constant's name. The reader returns the shared
		// singleton for that type rather than building a new object.
		generator.writeString(value.type.name());

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSecondFactor((SecondFactor) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSecondFactor(jsonParser, deserializationServices);
	}

}
