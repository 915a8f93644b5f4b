/*
 * Converts ConstructionParameters to and from text of the form key=value; pairs. Nested
 * ConstructionParameters are written inside braces, and so are Specification values once expanded
 * into a fresh prototype. parseObject rebuilds these nested levels by calling itself on the braced
 * text. Scalars are typed when formatting (integers, decimals, booleans, quoted strings) and
 * recognised again by parseValue. Both directions use the number formats taken from the sample, so
 * they agree, and parsed objects come from the sample's prototype.
 */
package com.daltelin.utils.windows3d.model3d.construction.serialization;

import com.daltelin.utils.windows3d.model3d.construction.ConstructionParameters;

import java.text.CharacterIterator;
import java.text.FieldPosition;
import java.text.Format;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;
import java.text.StringCharacterIterator;
import java.util.Map;
import java.util.Set;

public class ConstructionParametersFormat extends Format {

	private static final String SPEC_FORMAT = "{0}={1}";

	private static final String STR_DELIMITER = ";";
	private static final String STR_OPEN_BRACKET = "{";
	private static final String STR_CLOSE_BRACKET = "}";

	private static final String STR_DQUOTE = "\"";

	private static final char CH_ASSIGN = '=';
	private static final char CH_OPEN_BRACKET = '{';
	private static final char CH_CLOSE_BRACKET = '}';
	private static final char CH_SEMICOLON = ';';

	private static final String DECIMAL_DIGITS = "0123456789";
	private static final char DECIMAL_POINT = '.';
	private static final char MINUS_SIGN = '-';

	/**
	 * Parser state.
	 */
	private static enum State {
		/**
		 * The BEGIN states start a fresh buffer on the next character; TAG collects up to '=',
		 * VALUE up to ';', EXPRESSION up to the matching '}'.
		 */
		BEGIN_TAG, BEGIN_VALUE, BEGIN_EXPRESSION, TAG, VALUE, EXPRESSION
	}

	/**
	 * Supplies prototype() for every parsed level, nested ones included, since the recursion
	 * reuses this instance.
	 */
	protected final ConstructionParameters sample;
	protected final NumberFormat numberFormat;
	protected final NumberFormat integerFormat;

	/**
	 * Creates format with default settings.
	 */
	public ConstructionParametersFormat() {
		sample = new ConstructionParameters();
		// Taking the formats from the sample keeps number formatting and parsing consistent.
		numberFormat = sample.getNumberFormat();
		integerFormat = sample.getIntegerFormat();
	}

	/**
	 * Creates format and copies some settings from sample.
	 * 
	 * @param sample Sample for some construction parameters.
	 */
	public ConstructionParametersFormat(ConstructionParameters sample) {
		this.sample = sample;
		numberFormat = sample.getNumberFormat();
		integerFormat = sample.getIntegerFormat();
	}

	@Override
	public StringBuffer format(Object obj, StringBuffer toAppendTo, FieldPosition pos) {
		// Any other object type fails with ClassCastException.
		ConstructionParameters l_parameters = (ConstructionParameters) obj;
		String l_text = "";

		Set<Map.Entry<String, Object>> l_entries = l_parameters.entrySet();
		for (Map.Entry<String, Object> entry : l_entries) {
			Object l_value = entry.getValue();
			String l_str;
			if (l_value instanceof Specification) {
				// The Specification writes its items into an empty prototype of the enclosing
				// parameters, which is then formatted like a nested object.
				ConstructionParameters l_params = l_parameters.prototype();
				((Specification)l_value).getSpecification(l_params);
				// Format.format(Object) recurses back into this method with a new buffer.
				l_str = STR_OPEN_BRACKET + format(l_params) + STR_CLOSE_BRACKET;
			}
			else if (l_value instanceof ConstructionParameters) {
				l_str = STR_OPEN_BRACKET + format(l_value) + STR_CLOSE_BRACKET;
			}
			else {
				l_str = formatValue(l_value);
			}
			// Every pair ends with ';', e.g. entries a=1 and b=true give "a=1;b=true;" in
			// iteration order; parseObject stores a pair only when it reaches that ';'.
			l_text += MessageFormat.format(SPEC_FORMAT, entry.getKey(), l_str) + STR_DELIMITER;
		}
		toAppendTo.append(l_text);
		return toAppendTo;
	}

	protected String formatValue(Object value) {
		String l_text = null;
		if (value instanceof Integer || value instanceof Long) {
			l_text = integerFormat.format(value);
		}
		else if (value instanceof Float || value instanceof Double) {
			l_text = numberFormat.format(value);
		}
		else if (value instanceof Boolean) {
			l_text = Boolean.toString((Boolean)value);
		}
		else {
			// Other objects are quoted via toString(); null becomes an empty value, which
			// parseObject reads back as null.
			l_text = (value != null) ? (STR_DQUOTE + value.toString() + STR_DQUOTE) : "";
		}
		return l_text;
	}

	@Override
	public Object parseObject(String source, ParsePosition pos) {
		String l_tag;
		String l_value;

		ConstructionParameters l_params = sample.prototype();
		State l_state = State.BEGIN_TAG;
		StringBuffer l_tagBuffer = null;
		StringBuffer l_valueBuffer = null;
		int l_level = 0;

		l_tag = null;
		l_value = null;

		// Whitespace around the text after the start index is dropped; l_offset maps positions in
		// the trimmed text back to the source for error indexes.
		String l_text = source.substring(pos.getIndex()).trim();
		int l_offset = source.indexOf(l_text, pos.getIndex());
		StringCharacterIterator l_sit = new StringCharacterIterator(l_text);

		for (char c = l_sit.first(); c != CharacterIterator.DONE; c = l_sit.next()) {
			switch (l_state) {
				case BEGIN_TAG:
					// Whatever character comes first starts the tag, so a space after ';' becomes
					// part of the next key.
					l_tagBuffer = new StringBuffer();
					l_tagBuffer.append(c);
					l_state = State.TAG;
					break;

				case BEGIN_VALUE:
					l_valueBuffer = new StringBuffer();
					if (c == CH_OPEN_BRACKET) {
						l_level = 1;
						l_state = State.EXPRESSION;
					}
					else if (c == CH_SEMICOLON) {
						// An empty value such as "k=;" stores null.
						l_params.put(l_tag, null);
						l_state = State.BEGIN_TAG;
					}
					else {
						l_valueBuffer.append(c);
						l_state = State.VALUE;
					}
					break;

				case TAG:
					if (c == CH_ASSIGN) {
						l_tag = l_tagBuffer.toString();
						l_state = State.BEGIN_VALUE;
					}
					else {
						l_tagBuffer.append(c);
					}
					break;


				case VALUE:
					if (c == CH_SEMICOLON) {
						l_value = l_valueBuffer.toString();
						try {
							l_params.put(l_tag, parseValue(l_value));
						}
						catch (ParseException e) {
							// The error index is the position of the ';' within the source.
							pos.setErrorIndex(l_offset + l_sit.getIndex());
							return null;
						}
						l_state = State.BEGIN_TAG;
					}
					else {
						l_valueBuffer.append(c);
					}
					break;

				case EXPRESSION:
					if (c == CH_CLOSE_BRACKET) {
						// Depth counting lets inner braces pass through: for "k={a={b=1;};};" the
						// inner text is "a={b=1;};".
						l_level--;
						if (l_level == 0) {

							l_value = l_valueBuffer.toString();
							ConstructionParameters l_param2 = (ConstructionParameters) parseObject(l_value, new ParsePosition(0));
							// A failed inner parse is reported at the closing brace of this block.
							if (l_param2 == null) {
								pos.setErrorIndex(l_offset + l_sit.getIndex());
								return null;
							}
							l_params.put(l_tag, l_param2);

							c = l_sit.next();
							// The closing brace must be followed directly by ';'; any other
							// character, or the end of the text, is an error.
							if (c == CH_SEMICOLON) {
								l_state = State.BEGIN_TAG;
							}
							else {
								pos.setErrorIndex(l_offset + l_sit.getIndex());
								return null;
							}
						}
						else {
							l_valueBuffer.append(c);
						}
					}
					else if (c == CH_OPEN_BRACKET) {
						l_level++;
						l_valueBuffer.append(c);
					}
					else {
						l_valueBuffer.append(c);
					}
					break;
			}
		}
		// On success the whole source counts as consumed; text after the last ';' that does not
		// complete a pair is not stored.
		pos.setIndex(source.length());
		return l_params;
	}

	protected Object parseValue(String value) throws ParseException {
		Object l_value = null;
		if (value == null) {
			return null;
		}
		if (value.startsWith(STR_DQUOTE)) {
			// The first and last characters are removed, so "\"ab\"" gives ab.
			l_value = value.substring(1, value.length() - 1);
		}
		else if (value.equals(Boolean.FALSE.toString()) || value.equals(Boolean.TRUE.toString())) {
			// Only exact lowercase true or false become Boolean.
			l_value = Boolean.parseBoolean(value);
		}
		else if (isNumber(value)) {
			// Digits with an optional leading minus use the integer format and anything with a
			// point uses the number format; "-" alone passes both checks, so parse throws
			// ParseException, which parseObject reports.
			l_value = isInteger(value) ? integerFormat.parse(value) : numberFormat.parse(value);
		}
		else {
			// Unquoted non-numeric text stays a plain String.
			l_value = value;
		}
		return l_value;
	}

	/**
	 * Accepts an optional leading minus followed by any mix of digits and points; an empty string
	 * passes because the loop never runs.
	 */
	protected boolean isNumber(String str) {
		StringCharacterIterator l_sit = new StringCharacterIterator(str);
		char c = l_sit.first();

		if (c == MINUS_SIGN) {
			c = l_sit.next();
		}
		for (; c != CharacterIterator.DONE; c = l_sit.next()) {
			if (DECIMAL_DIGITS.indexOf(c) == -1 && c != DECIMAL_POINT) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Same scan as isNumber, but a point rejects the string.
	 */
	protected boolean isInteger(String str) {
		StringCharacterIterator l_sit = new StringCharacterIterator(str);
		char c = l_sit.first();

		if (c == MINUS_SIGN) {
			c = l_sit.next();
		}
		for (; c != CharacterIterator.DONE; c = l_sit.next()) {
			if (DECIMAL_DIGITS.indexOf(c) == -1) {
				return false;
			}
		}
		return true;
	}
}
