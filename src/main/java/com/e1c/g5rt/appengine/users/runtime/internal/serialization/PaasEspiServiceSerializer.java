/*
 * Reads and writes a PaasEspiServiceBinding as a JSON object with an "id" string and a nested
 * "service" object. The nested AccountsService is encoded and decoded through the serialization
 * services by its class, not by this class. readServiceBinding takes the fields in any order,
 * rejects unknown ones, and builds the binding from whatever it found. writeServiceBinding emits
 * id and then service. serialize and deserialize cast and forward to these methods.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiServiceBinding;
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

final class PaasEspiServiceSerializer implements ISerializationSupport<PaasEspiServiceBinding> {

	static final PaasEspiServiceSerializer INSTANCE = new PaasEspiServiceSerializer();

	private static final String
		ID_FIELD = "id",
		SERVICE_FIELD = "service";

	public PaasEspiServiceBinding readServiceBinding(JsonParser jsonParser, DeserializationServices services) throws IOException {
		// The parser must sit on the opening brace, and each loop pass moves to the next field
		// name.
		services.assertCurrentTokenIs(START_OBJECT);
		String id = null;
		AccountsService service = null;
		while (jsonParser.nextToken() == FIELD_NAME) {
			switch (jsonParser.getCurrentName()) {
				case ID_FIELD:
					jsonParser.nextToken();
					// getText returns raw token text, so a JSON null id is read as the string
					// "null".
					id = jsonParser.getText();
					break;
				case SERVICE_FIELD:
					jsonParser.nextToken();
					// Decoding by class lets the services choose whatever support they hold for
					// AccountsService.
					service = (AccountsService) services.deserializeUntypedG5Value(AccountsService.class, jsonParser);
					break;
				default:
					// Any field other than "id" or "service" fails the read.
					throw new IllegalArgumentException();
			}
		}
		services.assertCurrentTokenIs(END_OBJECT);
		// An absent field reaches the constructor as null; no defaults are applied.
		return new PaasEspiServiceBinding(id, service);
	}

	public void writeServiceBinding(PaasEspiServiceBinding binding, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		jsonGen.writeStartObject();
		jsonGen.writeStringField(ID_FIELD, binding.id);
		jsonGen.writeFieldName(SERVICE_FIELD);
		// The service value is written with the untyped G5 call, which pairs with the class-based
		// read above.
		services.serializeUntypedG5Value(binding.service, jsonGen);
		jsonGen.writeEndObject();
	}

	@Override
	public void serialize(Object obj, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		writeServiceBinding((PaasEspiServiceBinding) obj, jsonGen, services);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, DeserializationServices services) throws IOException {
		return readServiceBinding(jsonParser, services);
	}

}
