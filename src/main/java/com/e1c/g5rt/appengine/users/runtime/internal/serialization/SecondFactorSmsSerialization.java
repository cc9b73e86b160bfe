/*
 * Serialization support for SecondFactorSms that has no format of its own. Reading and writing
 * both delegate to SecondFactorSerialization, whose JSON object holds only the factor's type name.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.SecondFactorSms;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

final class SecondFactorSmsSerialization implements ISerializationSupport<SecondFactorSms> {

	static final SecondFactorSmsSerialization INSTANCE = new SecondFactorSmsSerialization();

	/**
	 * The shared reader picks the instance from the type member. JSON such as {"type":"EMAIL"}
	 * returns SecondFactorEmail.INSTANCE, and this cast then throws ClassCastException.
	 */
	public SecondFactorSms readSecondFactorSms(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return (SecondFactorSms) SecondFactorSerialization.INSTANCE.readSecondFactor(parser, deserializationServices);
	}

	public void writeSecondFactorSms(SecondFactorSms value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		SecondFactorSerialization.INSTANCE.writeSecondFactor(value, generator, serializationServices);
	}

	@Override
	public void serialize(Object value, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSecondFactorSms((SecondFactorSms) value, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSecondFactorSms(jsonParser, deserializationServices);
	}

}
