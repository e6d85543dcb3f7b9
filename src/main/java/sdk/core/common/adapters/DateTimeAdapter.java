package sdk.core.common.adapters;

import app.core.net.gson.DateTimeConverters;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

/**
 * The SDK models' name for the Joda {@link DateTime} converters; the same ones as {@link DateTimeConverters}.
 */
public final class DateTimeAdapter {

    public static final JsonSerializer<DateTime> Serializer = DateTimeConverters.Serializer;

    public static final JsonDeserializer<DateTime> Deserializer = DateTimeConverters.Deserializer;

    private DateTimeAdapter() {
    }
}
