package app.core.net.gson;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonNull;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Gson converters for Joda {@link DateTime}: the API writes ISO-8601 date-times
 * ("2021-06-01T20:00:00.000Z"); a number is read as milliseconds since the epoch.
 */
public final class DateTimeConverters {

    public static final DateTimeFormatter ISO_PARSER = ISODateTimeFormat.dateTimeParser().withOffsetParsed();

    public static final DateTimeFormatter ISO_PRINTER = ISODateTimeFormat.dateTime();

    public static final JsonSerializer<DateTime> Serializer = (src, typeOfSrc, context) ->
            src == null ? JsonNull.INSTANCE : new JsonPrimitive(ISO_PRINTER.print(src));

    public static final JsonDeserializer<DateTime> Deserializer = (json, typeOfT, context) -> {
        if (json == null || json.isJsonNull()) {
            return null;
        }
        try {
            JsonPrimitive primitive = json.getAsJsonPrimitive();
            if (primitive.isNumber()) {
                return new DateTime(primitive.getAsLong(), DateTimeZone.UTC);
            }
            String value = primitive.getAsString();
            return value.isEmpty() ? null : ISO_PARSER.parseDateTime(value);
        } catch (RuntimeException e) {
            throw new JsonParseException("Unparseable date-time: " + json, e);
        }
    };

    private DateTimeConverters() {
    }
}
