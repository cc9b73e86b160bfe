/*
 * Converts an SmsGateway to a JSON object with url and applicationId members, both stored as
 * strings, and back. serialize and deserialize cast and forward to writeSmsGateway and
 * readSmsGateway, and INSTANCE is shared.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.SmsGateway;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

final class SmsGatewaySerialization implements ISerializationSupport<SmsGateway> {

	static final SmsGatewaySerialization INSTANCE = new SmsGatewaySerialization();

	private static final String URL_FIELD = "url"; //$NON-NLS-1$

	private static final String APPLICATION_ID_FIELD = "applicationId"; //$NON-NLS-1$

	/**
	 * No START_OBJECT check is made here. The first nextToken moves from the current token to the
	 * first member name, or straight to END_OBJECT for an empty object, which leaves both values
	 * null. An unknown key throws IllegalArgumentException.
	 */
	public SmsGateway readSmsGateway(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		String url = null;
		String applicationId = null;

		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			case URL_FIELD:
				parser.nextToken();
				// getText returns the token's text, so a JSON null value here becomes the string
				// "null" rather than null.
				url = parser.getText();
				break;
			case APPLICATION_ID_FIELD:
				parser.nextToken();
				applicationId = parser.getText();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		return new SmsGateway(url, applicationId);
	}

	public void writeSmsGateway(SmsGateway value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		// Reader and writer use the same two keys, and the order in which they are written does
		// not matter to the reader.
		generator.writeStringField(URL_FIELD, value.url());
		generator.writeStringField(APPLICATION_ID_FIELD, value.applicationId());

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSmsGateway((SmsGateway) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSmsGateway(jsonParser, deserializationServices);
	}

}
