/*
 * Converts an EsiaAccount to a JSON object with six named members, and converts that object back
 * into an EsiaAccount. serialize and deserialize only cast and forward to writeEsiaAccount and
 * readEsiaAccount, which do the token-level work. The service member goes through the framework's
 * untyped G5 value routines, while the other five members are plain strings. The class holds only
 * constants, so the single INSTANCE can be shared across calls.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.AccountsService;
import com.e1c.g5rt.appengine.core.variant.shared.identity.EsiaAccount;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

final class EsiaAccountSerialization implements ISerializationSupport<EsiaAccount> {

	/**
	 * These constants are the JSON keys. The reader's switch and the writer must use the same
	 * constants, or a written object would fail to read back.
	 */
	private static final String SERVICE_FIELD = "service"; //$NON-NLS-1$

	private static final String ESIA_ID_FIELD = "esiaId"; //$NON-NLS-1$

	private static final String EMAIL_FIELD = "email"; //$NON-NLS-1$

	private static final String PHONE_FIELD = "phone"; //$NON-NLS-1$

	private static final String SNILS_FIELD = "snils"; //$NON-NLS-1$

	private static final String INN_FIELD = "inn"; //$NON-NLS-1$

	static final EsiaAccountSerialization INSTANCE = new EsiaAccountSerialization();

	/**
	 * Expects the parser to be on START_OBJECT. Members may come in any order and any of them may
	 * be absent, which leaves the matching constructor argument null. An unknown key throws
	 * IllegalArgumentException without a message, and if a key repeats, the last value wins.
	 */
	public EsiaAccount readEsiaAccount(JsonParser parser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		AccountsService service = null;
		String esiaId = null;
		String email = null;
		String phone = null;
		String snils = null;
		String inn = null;

		// Each pass stops on a field name. The loop ends at the first other token, which for a
		// well-formed object is END_OBJECT, and the check after the loop confirms this.
		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			case SERVICE_FIELD:
				parser.nextToken();
				// Calling nextToken first puts the parser on the value's first token, where the
				// framework's untyped reader expects to begin.
				service = (AccountsService) deserializationServices.deserializeUntypedG5Value(AccountsService.class, parser);
				break;
			case ESIA_ID_FIELD:
				parser.nextToken();
				esiaId = parser.getValueAsString();
				break;
			case EMAIL_FIELD:
				parser.nextToken();
				email = parser.getValueAsString();
				break;
			case PHONE_FIELD:
				parser.nextToken();
				phone = parser.getValueAsString();
				break;
			case SNILS_FIELD:
				parser.nextToken();
				snils = parser.getValueAsString();
				break;
			case INN_FIELD:
				parser.nextToken();
				inn = parser.getValueAsString();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		return new EsiaAccount(service, esiaId, email, phone, snils, inn);
	}

	/**
	 * Writes all six members in a fixed order that the reader does not depend on. A null string is
	 * written as JSON null, which getValueAsString reads back as null.
	 */
	public void writeEsiaAccount(EsiaAccount value, JsonGenerator generator, ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		generator.writeFieldName(SERVICE_FIELD);
		serializationServices.serializeUntypedG5Value(value.getAccountsService(), generator);
		generator.writeFieldName(ESIA_ID_FIELD);
		generator.writeString(value.getEsiaId());
		generator.writeFieldName(EMAIL_FIELD);
		generator.writeString(value.getEmail());
		generator.writeFieldName(PHONE_FIELD);
		generator.writeString(value.getPhone());
		generator.writeFieldName(SNILS_FIELD);
		generator.writeString(value.getSnils());
		generator.writeFieldName(INN_FIELD);
		generator.writeString(value.getInn());

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writeEsiaAccount((EsiaAccount) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readEsiaAccount(jsonParser, deserializationServices);
	}

}
