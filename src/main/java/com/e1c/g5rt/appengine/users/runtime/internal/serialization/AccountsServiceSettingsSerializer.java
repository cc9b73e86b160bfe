/*
 * Reads and writes AccountsServiceSettings as a JSON object with "service", "additional",
 * "createUser" and "enabled" fields. The nested service and the string-to-string additional map
 * are encoded by the serialization services; the two flags are plain JSON booleans. On read the
 * fields may come in any order. The decoded map is copied into a LinkedHashMap before
 * AccountsServiceSettings.of builds the result. serialize and deserialize cast and forward to the
 * typed methods.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsServiceSettings;
import com.e1c.g5rt.serialization.IDeserializer.DeserializationServices;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer.SerializationServices;
import com.e1c.g5rt.types.base.StringG5Type;
import com.e1c.g5rt.types.collections.MapG5Type;
import com.e1c.g5rt.types.collections.impl.G5Map;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.LinkedHashMap;

import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;

// Streaming JSON (de)serialization of AccountsServiceSettings
final class AccountsServiceSettingsSerializer implements ISerializationSupport<AccountsServiceSettings> {

	static final AccountsServiceSettingsSerializer INSTANCE = new AccountsServiceSettingsSerializer();

	private static final String
		SERVICE_FIELD = "service",
		ADDITIONAL_FIELD = "additional",
		CREATE_USER_FIELD = "createUser",
		ENABLED_FIELD = "enabled";

	public AccountsServiceSettings readSettings(JsonParser jsonParser, DeserializationServices services) throws IOException {
		// The parser must be positioned on the object's opening brace before this call.
		services.assertCurrentTokenIs(START_OBJECT);
		AccountsService service = null;
		G5Map additional = null;
		Boolean createUser = null;
		Boolean enabled = null;
		while (jsonParser.nextToken() == FIELD_NAME) {
			switch (jsonParser.getCurrentName()) {
			case SERVICE_FIELD:
				jsonParser.nextToken();
				// The nested object is decoded by class AccountsService, so whatever support the
				// services hold for that class reads it.
				service = (AccountsService) services.deserializeUntypedG5Value(AccountsService.class, jsonParser);
				break;
			case ADDITIONAL_FIELD:
				jsonParser.nextToken();
				// The declared map type fixes both keys and values as strings, matching the type
				// used by writeSettings; the result is cast to G5Map.
				additional = (G5Map) services.deserializeUntypedG5Value(MapG5Type.of(StringG5Type.typeSet(),
						StringG5Type.typeSet()), jsonParser);
				break;
			case CREATE_USER_FIELD:
				jsonParser.nextToken();
				// Jackson's getBooleanValue accepts only a JSON true or false here and throws on
				// any other token.
				createUser = jsonParser.getBooleanValue();
				break;
			case ENABLED_FIELD:
				jsonParser.nextToken();
				enabled = jsonParser.getBooleanValue();
				break;
			default:
				// Any unrecognised field rejects the whole object.
				throw new IllegalArgumentException();
			}
		}
		services.assertCurrentTokenIs(END_OBJECT);
		// If "additional" is missing, additional is null and asMap throws. Missing booleans reach
		// "of" as null. The copy yields a mutable map that keeps the decoded entry order.
		return AccountsServiceSettings.of(service, createUser, new LinkedHashMap<>(additional.asMap()), enabled);
	}

	public void writeSettings(AccountsServiceSettings settings, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		jsonGen.writeStartObject();
		jsonGen.writeFieldName(SERVICE_FIELD);
		services.serializeUntypedG5Value(settings.service, jsonGen);
		jsonGen.writeFieldName(ADDITIONAL_FIELD);
		// The settings map is wrapped with the same string/string type the reader declares, so
		// both sides agree on the value type.
		services.serializeUntypedG5Value(G5Map.wrapItems(StringG5Type.typeSet(),
				StringG5Type.typeSet(), settings.additionalSettings), jsonGen);
		// The createUserOnAuth value is written under "createUser", the name the reader matches.
		jsonGen.writeBooleanField(CREATE_USER_FIELD, settings.createUserOnAuth);
		jsonGen.writeBooleanField(ENABLED_FIELD, settings.enabled);
		jsonGen.writeEndObject();
	}

	@Override
	public void serialize(Object obj, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		writeSettings((AccountsServiceSettings) obj, jsonGen, services);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, DeserializationServices services) throws IOException {
		return readSettings(jsonParser, services);
	}

}
