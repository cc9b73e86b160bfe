/*
 * Reads and writes an AuthProvider as a JSON object with two string fields, "providerKind" and
 * "id". The writer emits providerKind first, but the reader accepts the fields in either order and
 * rejects any other field. serialize and deserialize cast the object and forward to the typed read
 * and write methods, and INSTANCE is shared because the class holds no state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AuthProvider;
import com.e1c.g5rt.serialization.IDeserializer.DeserializationServices;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer.SerializationServices;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;

import java.io.IOException;

// Streaming JSON (de)serialization of AuthProvider
final class AuthProviderSerializer implements ISerializationSupport<AuthProvider> {

	static final AuthProviderSerializer INSTANCE = new AuthProviderSerializer();

	private static final String
		ID_FIELD = "id",
		PROVIDER_KIND_FIELD = "providerKind";

	public AuthProvider readAuthProvider(JsonParser jsonParser, DeserializationServices services) throws IOException {
		// The parser must be on the opening brace; the loop below stops at the first token that is
		// not a field name.
		services.assertCurrentTokenIs(START_OBJECT);

		String id = null;
		String providerKind = null;
		while (jsonParser.nextToken() == FIELD_NAME) {
			switch (jsonParser.getCurrentName()) {
				case ID_FIELD:
					jsonParser.nextToken();
					// getText returns the raw token text, so a JSON null is read as the string
					// "null" rather than as null.
					id = jsonParser.getText();
					break;
				case PROVIDER_KIND_FIELD:
					jsonParser.nextToken();
					providerKind = jsonParser.getText();
					break;
				default:
					// An unexpected field name aborts the read with IllegalArgumentException.
					throw new IllegalArgumentException();
			}
		}

		services.assertCurrentTokenIs(END_OBJECT);
		// The constructor takes the kind before the id. A field missing from the input reaches it
		// as null.
		return new AuthProvider(providerKind, id);
	}

	public void writeAuthProvider(AuthProvider authProvider, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		jsonGen.writeStartObject();
		// getProviderType supplies the value stored under "providerKind", the name the reader
		// expects.
		jsonGen.writeStringField(PROVIDER_KIND_FIELD, authProvider.getProviderType());
		jsonGen.writeStringField(ID_FIELD, authProvider.getId());
		jsonGen.writeEndObject();
	}

	@Override
	public void serialize(Object obj, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		writeAuthProvider((AuthProvider) obj, jsonGen, services);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, DeserializationServices services) throws IOException {
		return readAuthProvider(jsonParser, services);
	}

}
