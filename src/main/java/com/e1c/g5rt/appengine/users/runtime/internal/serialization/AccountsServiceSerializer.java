/*
 * Reads and writes an AccountsService as a JSON object with an "id" string and a "kind" value. On
 * write, the kind is wrapped in AccountsServiceKind and its encoding is left to the serialization
 * services. On read, the kind is deserialized as ACCOUNTS_SERVICE_KIND and unwrapped. serialize
 * and deserialize are the untyped entry points; they cast and forward to these two methods.
 * INSTANCE is a shared instance that holds no state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.users.common.types.AccountsServiceKind;
import com.e1c.g5rt.appengine.core.users.common.types.AccountsServiceKindTypes;
import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;
import com.e1c.g5rt.serialization.IDeserializer.DeserializationServices;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer.SerializationServices;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;

import java.io.IOException;

// Streaming JSON (de)serialization of AccountsService
final class AccountsServiceSerializer implements ISerializationSupport<AccountsService> {

	static final AccountsServiceSerializer INSTANCE = new AccountsServiceSerializer();

	private static final String
		ID_FIELD = "id",
		KIND_FIELD = "kind";

	public AccountsService readAccountsService(JsonParser jsonParser, DeserializationServices services) throws IOException {
		// The parser must already sit on the opening brace. Each loop step then advances to the
		// next field name, and the loop ends on the first token that is not one.
		services.assertCurrentTokenIs(START_OBJECT);
		String id = null;
		AccountsServiceKind kind = null;
		while (jsonParser.nextToken() == FIELD_NAME) {
			switch (jsonParser.getCurrentName()) {
				case ID_FIELD:
					jsonParser.nextToken();
					id = jsonParser.getValueAsString();
					break;
				case KIND_FIELD:
					jsonParser.nextToken();
					// The value is decoded through the services with the ACCOUNTS_SERVICE_KIND
					// type, which mirrors how the writer encodes the wrapped kind.
					kind = (AccountsServiceKind) services.deserializeUntypedG5Value(AccountsServiceKindTypes.ACCOUNTS_SERVICE_KIND, jsonParser);
					break;
				default:
					// An unknown field name fails the whole read, so any field added on the write
					// side needs a matching case here.
					throw new IllegalArgumentException();
			}
		}
		services.assertCurrentTokenIs(END_OBJECT);
		// The fields may come in either order. If "kind" is absent, kind stays null and unwrap
		// throws a NullPointerException. An absent "id" just passes null to the constructor.
		return new AccountsService(kind.unwrap(), id);
	}

	public void writeAccountsService(AccountsService service, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		jsonGen.writeStartObject();
		jsonGen.writeStringField(ID_FIELD, service.id);
		jsonGen.writeFieldName(KIND_FIELD);
		// The kind is wrapped first so the services encode it as the G5 value type the reader asks
		// for.
		services.serializeUntypedG5Value(AccountsServiceKind.wrap(service.kind), jsonGen);
		jsonGen.writeEndObject();
	}

	@Override
	public void serialize(Object obj, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		writeAccountsService((AccountsService) obj, jsonGen, services);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, DeserializationServices services) throws IOException {
		return readAccountsService(jsonParser, services);
	}

}
