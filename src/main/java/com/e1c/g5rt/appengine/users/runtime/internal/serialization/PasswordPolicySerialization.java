/*
 * Converts a PasswordPolicy to a JSON object of eight members, and back. readPasswordPolicy
 * collects members into boxed locals, so a member missing from the JSON reaches the constructor as
 * null. writePasswordPolicy emits all eight members from the policy's fields every time. The JSON
 * keys are shorter than the Java names; for example, minimumNumberOfCharacters travels as
 * minLength. serialize and deserialize cast and forward to these two methods, and INSTANCE is the
 * shared instance with no mutable state.
 */
package com.e1c.g5rt.appengine.users.runtime.internal.serialization;

import com.e1c.g5rt.appengine.core.variant.shared.identity.PasswordPolicy;
import com.e1c.g5rt.serialization.IDeserializer;
import com.e1c.g5rt.serialization.ISerializationSupport;
import com.e1c.g5rt.serialization.ISerializer;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

final class PasswordPolicySerialization implements ISerializationSupport<PasswordPolicy> {

	static final PasswordPolicySerialization INSTANCE = new PasswordPolicySerialization();

	private static final String MIN_LENGTH_FIELD = "minLength"; //$NON-NLS-1$

	private static final String MAX_LENGTH_FIELD = "maxLength"; //$NON-NLS-1$

	private static final String MUST_CONTAIN_UPPER_CASE_FIELD = "mustContainUpperCase"; //$NON-NLS-1$

	private static final String MUST_CONTAIN_LOWER_CASE_FIELD = "mustContainLowerCase"; //$NON-NLS-1$

	private static final String MUST_CONTAIN_SYMBOL_FIELD = "mustContainSymbol"; //$NON-NLS-1$

	private static final String MUST_CONTAIN_DIGIT_FIELD = "mustContainDigit"; //$NON-NLS-1$

	private static final String ALLOWED_ALPHABET_FIELD = "allowedAlphabet"; //$NON-NLS-1$

	private static final String PROHIBIT_PREVIOUS_PASSWORDS_FIELD = "prohibitPreviousPasswords"; //$NON-NLS-1$

	/**
	 * Expects START_OBJECT as the current token. Keys may come in any order; a repeated key keeps
	 * its last value and an unknown key throws IllegalArgumentException.
	 */
	public PasswordPolicy readPasswordPolicy(JsonParser parser,
			IDeserializer.DeserializationServices deserializationServices) throws IOException {
		deserializationServices.assertCurrentTokenIs(JsonToken.START_OBJECT);

		Integer minimumNumberOfCharacters = null;
		Integer maximumNumberOfCharacters = null;
		Boolean mustContainUpperCaseSymbols = null;
		Boolean mustContainLowerCaseSymbols = null;
		String mustContainSymbol = null;
		Boolean mustContainDigit = null;
		String allowedAlphabet = null;
		Integer prohibitPreviousPasswords = null;

		while(parser.nextToken() == JsonToken.FIELD_NAME) {
			String fieldName = parser.getCurrentName();
			switch(fieldName) {
			// getIntValue requires a numeric token, so a JSON null or a string here makes Jackson
			// throw instead of yielding null. getBooleanValue behaves the same way for the boolean
			// members.
			case MIN_LENGTH_FIELD:
				parser.nextToken();
				minimumNumberOfCharacters = parser.getIntValue();
				break;
			case MAX_LENGTH_FIELD:
				parser.nextToken();
				maximumNumberOfCharacters = parser.getIntValue();
				break;
			case MUST_CONTAIN_UPPER_CASE_FIELD:
				parser.nextToken();
				mustContainUpperCaseSymbols = parser.getBooleanValue();
				break;
			case MUST_CONTAIN_LOWER_CASE_FIELD:
				parser.nextToken();
				mustContainLowerCaseSymbols = parser.getBooleanValue();
				break;
			// mustContainSymbol is read as text, unlike the other mustContain members, which are
			// booleans, and the writer writes it back with writeStringField.
			case MUST_CONTAIN_SYMBOL_FIELD:
				parser.nextToken();
				mustContainSymbol = parser.getValueAsString();
				break;
			case MUST_CONTAIN_DIGIT_FIELD:
				parser.nextToken();
				mustContainDigit = parser.getBooleanValue();
				break;
			case ALLOWED_ALPHABET_FIELD:
				parser.nextToken();
				allowedAlphabet = parser.getValueAsString();
				break;
			case PROHIBIT_PREVIOUS_PASSWORDS_FIELD:
				parser.nextToken();
				prohibitPreviousPasswords = parser.getIntValue();
				break;
			default:
				throw new IllegalArgumentException();
			}
		}

		deserializationServices.assertCurrentTokenIs(JsonToken.END_OBJECT);

		return new PasswordPolicy(minimumNumberOfCharacters, maximumNumberOfCharacters,
				mustContainUpperCaseSymbols, mustContainLowerCaseSymbols,
				mustContainSymbol, mustContainDigit, allowedAlphabet,
				prohibitPreviousPasswords);
	}

	/**
	 * Members are written in a fixed order that the reader does not rely on. Numbers go through
	 * writeNumberField, booleans through writeBooleanField and the two text members through
	 * writeStringField, matching the getter each uses on the way back.
	 */
	public void writePasswordPolicy(PasswordPolicy value, JsonGenerator generator,
			ISerializer.SerializationServices serializationServices) throws IOException {
		generator.writeStartObject();

		generator.writeNumberField(MIN_LENGTH_FIELD, value.minimumNumberOfCharacters);
		generator.writeNumberField(MAX_LENGTH_FIELD, value.maximumNumberOfCharacters);
		generator.writeBooleanField(MUST_CONTAIN_UPPER_CASE_FIELD, value.mustContainUpperCaseSymbols);
		generator.writeBooleanField(MUST_CONTAIN_LOWER_CASE_FIELD, value.mustContainLowerCaseSymbols);
		generator.writeStringField(MUST_CONTAIN_SYMBOL_FIELD, value.mustContainSymbol);
		generator.writeBooleanField(MUST_CONTAIN_DIGIT_FIELD, value.mustContainDigit);
		generator.writeStringField(ALLOWED_ALPHABET_FIELD, value.allowedAlphabet);
		generator.writeNumberField(PROHIBIT_PREVIOUS_PASSWORDS_FIELD, value.prohibitPreviousPasswords);

		generator.writeEndObject();
	}

	@Override
	public void serialize(Object object, JsonGenerator jsonGenerator, ISerializer.SerializationServices serializationServices) throws IOException {
		writePasswordPolicy((PasswordPolicy) object, jsonGenerator, serializationServices);
	}

	@Override
	public Object deserialize(JsonParser jsonParser, IDeserializer.DeserializationServices deserializationServices) throws IOException {
		return readPasswordPolicy(jsonParser, deserializationServices);
	}

}
