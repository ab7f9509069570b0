package com.obnotor.tezexcursion.common;

import com.google.a.aa;
import com.google.a.ab;
import com.google.a.ad;
import com.google.a.v;
import com.google.a.w;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Serializes and parses dates in the "dd.MM.yyyy HH:mm:ss" format.
 */
public final class DateTypeAdapter implements ad, v {
	private final DateFormat dateFormat;

	public DateTypeAdapter() {
		// Day.month.four-digit year with 24-hour time, using the default locale and time zone.
		dateFormat = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");
	}

	@Override
	public final w a(Object src) {
		return serializeDate((Date) src);
	}

	@Override
	public final Object a(w json, Type type)
	{
		return parseDate(json);
	}

	/**
	 * SimpleDateFormat is not thread-safe, so both methods synchronize on this adapter.
	 */
	private synchronized w serializeDate(Date date) {
		// A null date serializes to null.
		return date != null ? new ab(dateFormat.format(date)) : null;
	}

	private synchronized Date parseDate(w json) {
		try {
			return dateFormat.parse(json.b());
		} catch (ParseException e) {
			throw new aa(e);
		}
	}
}
