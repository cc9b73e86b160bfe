/*
 * Serialization support for SecondFactorEmail that has no format of its own. Both directions
 * delegate to SecondFactorSerialization, so an email factor travels as an object with a single
 * type member.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorEmail;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

final class SecondFactorEmailSerialization implements ISerializationSupport<SecondFactorEmail> {

	static final SecondFactorEmailSerialization INSTANCE = new SecondFactorEmailSerialization();

	/**
	 * Reads through the shared second-factor reader and casts the result. JSON that names another
	 * factor type, for example {"type":"SMS"}, yields SecondFactorSms.INSTANCE, and the cast then
	 * throws ClassCastException.
	 */
	public SecondFactorEmail readSecondFactorEmail(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return (SecondFactorEmail) SecondFactorSerialization.INSTANCE.readSecondFactor(parser, deserializationServices);
	}

	public void writeSecondFactorEmail(SecondFactorEmail value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		SecondFactorSerialization.INSTANCE.writeSecondFactor(value, generator, serializationServices);
	}

	@Override
	public void serialize(Object value, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSecondFactorEmail((SecondFactorEmail) value, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSecondFactorEmail(jsonParser, deserializationServices);
	}

}
