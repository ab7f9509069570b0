/*
 * Gson adapter that writes Date values as strings in the "dd.MM.yyyy HH:mm:ss" pattern and reads
 * such strings back into Date values. Both directions share one SimpleDateFormat instance.
 */
package com.obnotor.tezexcursion.common;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serializes and parses dates in the "dd.MM.yyyy HH:mm:ss" format.
 */
public final class DateTypeAdapter implements JsonSerializer<Date>, JsonDeserializer<Date> {
	private final DateFormat dateFormat;

	public DateTypeAdapter() {
		// Built with the default locale and default time zone, so the text depends on the device
		// settings.
		dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}

	@Override
	public final JsonElement serialize(Date src, Type typeOfSrc, JsonSerializationContext context) {
		return serializeDate(src);
	}

	@Override
	public final Date deserialize(JsonElement json, Type type, JsonDeserializationContext context)
	{
		return parseDate(json);
	}

	/**
	 * Synchronized because SimpleDateFormat keeps mutable state, and a Gson instance may use the
	 * same adapter from several threads.
	 */
	private synchronized JsonElement serializeDate(Date date) {
		return date != null ? new JsonPrimitive(dateFormat.format(date)) : null;
	}

	private synchronized Date parseDate(JsonElement json) {
		try {
			// A string not matching the pattern raises ParseException. That exception is wrapped
			// so Gson reports it as a JsonParseException.
			return dateFormat.parse(json.getAsString());
		} catch (ParseException e) {
			throw new JsonParseException(e);
		}
	}
}
