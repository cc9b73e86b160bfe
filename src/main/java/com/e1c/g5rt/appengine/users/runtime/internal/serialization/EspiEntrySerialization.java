/*
 * Converts an EspiEntry to a JSON object with the keys id, val and descr, and back. It uses the
 * same loop-and-switch reader as the other serializers in this package. serialize and deserialize
 * cast and forward to writeEspiEntry and readEspiEntry, and the single INSTANCE holds no mutable
 * state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.paas.espi.EspiEntry;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

final class EspiEntrySerialization implements ISerializationSupport<EspiEntry> {

	static final EspiEntrySerialization INSTANCE = new EspiEntrySerialization();

	private static final String ID_FIELD = "id"; //$NON-NLS-1$

	private static final String VAL_FIELD = "val"; //$NON-NLS-1$

	private static final String DESCR_FIELD = "descr"; //$NON-NLS-1$

	/**
	 * Starts on START_OBJECT. Members may arrive in any order and absent ones stay null. Any other
	 * key throws IllegalArgumentException, so extra members cannot be skipped over.
	 */
	public EspiEntry readEspiEntry(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		String id = null, val = null, descr = null;
		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			case ID_FIELD:
				parser.nextToken();
				// getValueAsString returns the token's text, so a number or boolean value is
				// accepted here in its textual form, and a JSON null is read as null.
				id = parser.getValueAsString();
				break;
			case VAL_FIELD:
				parser.nextToken();
				val = parser.getValueAsString();
				break;
			case DESCR_FIELD:
				parser.nextToken();
				descr = parser.getValueAsString();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		// The loop exits on the first token that is not a field name. This check confirms that the
		// token closes the object rather than being something else.
		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		return new EspiEntry(id, val, descr);
	}

	public void writeEspiEntry(EspiEntry value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		// The Java fields value and description are written under the keys "val" and "descr", so
		// the JSON keys differ from the field names.
		generator.writeStringField(ID_FIELD, value.id);
		generator.writeStringField(VAL_FIELD, value.value);
		generator.writeStringField(DESCR_FIELD, value.description);

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeEspiEntry((EspiEntry) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readEspiEntry(jsonParser, deserializationServices);
	}

}
