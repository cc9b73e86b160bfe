/*
 * Converts an SmtpGateway to a JSON object and back. The writer always emits server, port,
 * senderAddress and the two TLS/SSL flags, and adds senderName, user and password only when they
 * are non-null. The reader accepts any subset of members in any order, so an omitted optional
 * member comes back as null. serialize and deserialize cast and forward to writeSmtpGateway and
 * readSmtpGateway, and INSTANCE is shared with no mutable state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.SmtpGateway;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

final class SmtpGatewaySerialization implements ISerializationSupport<SmtpGateway> {

	static final SmtpGatewaySerialization INSTANCE = new SmtpGatewaySerialization();

	private static final String SERVER_FIELD = "server"; //$NON-NLS-1$

	private static final String PORT_FIELD = "port"; //$NON-NLS-1$

	private static final String SENDER_ADDRESS_FIELD = "senderAddress"; //$NON-NLS-1$

	private static final String SENDER_NAME_FIELD = "senderName"; //$NON-NLS-1$

	private static final String ALLOW_START_TLS_FIELD = "allowStartTls"; //$NON-NLS-1$

	private static final String USE_SSL_FIELD = "useSsl"; //$NON-NLS-1$

	private static final String USER_FIELD = "user"; //$NON-NLS-1$

	private static final String PASSWORD_FIELD = "password"; //$NON-NLS-1$

	/**
	 * Expects START_OBJECT as the current token. A repeated key keeps its last value and an
	 * unknown key throws IllegalArgumentException.
	 */
	public SmtpGateway readSmtpGateway(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		String server = null;
		Integer port = null;
		String senderAddress = null;
		String senderName = null;
		Boolean allowStartTls = null;
		Boolean useSsl = null;
		String user = null;
		String password = null;

		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			case SERVER_FIELD:
				parser.nextToken();
				// String members are read with getText, which yields the token's text, so a JSON
				// null would arrive as the string "null". The writer omits null optional members
				// instead of writing JSON null.
				server = parser.getText();
				break;
			case PORT_FIELD:
				parser.nextToken();
				// getIntValue needs a numeric token, for example 587; a string or null value makes
				// Jackson throw. The two boolean members use getBooleanValue, which has the same
				// requirement for a true or false token.
				port = parser.getIntValue();
				break;
			case SENDER_ADDRESS_FIELD:
				parser.nextToken();
				senderAddress = parser.getText();
				break;
			case SENDER_NAME_FIELD:
				parser.nextToken();
				senderName = parser.getText();
				break;
			case ALLOW_START_TLS_FIELD:
				parser.nextToken();
				allowStartTls = parser.getBooleanValue();
				break;
			case USE_SSL_FIELD:
				parser.nextToken();
				useSsl = parser.getBooleanValue();
				break;
			case USER_FIELD:
				parser.nextToken();
				user = parser.getText();
				break;
			case PASSWORD_FIELD:
				parser.nextToken();
				password = parser.getText();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		return new SmtpGateway(server, port, senderAddress, senderName,
				allowStartTls, useSsl, user, password);
	}

	public void writeSmtpGateway(SmtpGateway value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		generator.writeStringField(SERVER_FIELD, value.server());
		generator.writeNumberField(PORT_FIELD, value.port());
		generator.writeStringField(SENDER_ADDRESS_FIELD, value.senderAddress());

		// Skipping the member instead of writing null lets the reader leave senderName null rather
		// than reading it as text.
		if(value.senderName() != null) {
			generator.writeStringField(SENDER_NAME_FIELD, value.senderName());
		}

		// The Java accessors allowSTARTTLS and useSSL map to the keys allowStartTls and useSsl.
		generator.writeBooleanField(ALLOW_START_TLS_FIELD, value.allowSTARTTLS());
		generator.writeBooleanField(USE_SSL_FIELD, value.useSSL());

		if(value.user() != null) {
			generator.writeStringField(USER_FIELD, value.user());
		}

		if(value.password() != null) {
			generator.writeStringField(PASSWORD_FIELD, value.password());
		}

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeSmtpGateway((SmtpGateway) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readSmtpGateway(jsonParser, deserializationServices);
	}

}
