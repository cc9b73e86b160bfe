/*
 * Reads and writes a PaasEspiDescription as a JSON object with "id" and "descr" string fields. The
 * reader accepts the two fields in either order, rejects any other field name, and passes whatever
 * it found to the constructor. serialize and deserialize cast and forward to readEspi and
 * writeEspi, and the single INSTANCE holds no state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.paas.espi.PaasEspiDescription;
import com.e1c.g5rt.serialization.IDeserializer.DeserializationServices;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer.SerializationServices;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import static com.fasterxml.jackson.core.JsonToken.END_OBJECT;
import static com.fasterxml.jackson.core.JsonToken.FIELD_NAME;
import static com.fasterxml.jackson.core.JsonToken.START_OBJECT;

import java.io.IOException;

// Streaming JSON (de)serialization of PaasEspiDescription
final class PaasEspiSerializer implements ISerializationSupport<PaasEspiDescription> {

	static final PaasEspiSerializer INSTANCE = new PaasEspiSerializer();

	private static final String
		ID_FIELD = "id",
		DESCR_FIELD = "descr";

	public PaasEspiDescription readEspi(JsonParser jsonParser, DeserializationServices services) throws IOException {
		// Requires the parser to be on the opening brace before any field is read.
		services.assertCurrentTokenIs(START_OBJECT);
		String id = null;
		String descr = null;
		while (jsonParser.nextToken() == FIELD_NAME) {
			switch (jsonParser.getCurrentName()) {
				case ID_FIELD:
					// Moves onto the value. getValueAsString returns the token text, so a number
					// such as 5 is read as "5", and a JSON null as null.
					jsonParser.nextToken();
					id = jsonParser.getValueAsString();
					break;
				case DESCR_FIELD:
					jsonParser.nextToken();
					// A missing "descr" field also leaves descr null, and the constructor receives
					// it unchanged.
					descr = jsonParser.getValueAsString();
					break;
				default:
					// An unknown field name ends the read with IllegalArgumentException.
					throw new IllegalArgumentException();
			}
		}
		services.assertCurrentTokenIs(END_OBJECT);
		// The closing brace check confirms that the loop stopped at the end of this object and not
		// on some other token.
		return new PaasEspiDescription(id, descr);
	}

	public void writeEspi(PaasEspiDescription espi, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		jsonGen.writeStartObject();
		// Jackson's writeStringField writes a JSON null for a null value, which the reader turns
		// back into null.
		jsonGen.writeStringField(ID_FIELD, espi.id);
		jsonGen.writeStringField(DESCR_FIELD, espi.descr);
		jsonGen.writeEndObject();
	}

	@Override
	public void serialize(Object obj, JsonGenerator jsonGen, SerializationServices services) throws IOException {
		writeEspi((PaasEspiDescription) obj, jsonGen, services);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, DeserializationServices services) throws IOException {
		return readEspi(jsonParser, services);
	}

}
