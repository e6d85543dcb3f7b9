package json.adapter;

import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import org.joda.time.DateTime;

/**
 * This class represents a utility class to handle any joda time conversions,
 * including a gson serializer and deserializer for joda time.
 *
 */
public class DateTimeJson {
    /**
     * Both adapters ignore the type and context arguments and delegate to the static helpers.
     */
    public static final JsonSerializer<DateTime> Serializer = (src, typeOfSrc, context) -> toJson(src);
    public static final JsonDeserializer<DateTime> Deserializer = (json, typeOfT, context) -> fromJson(json);

    public static JsonElement toJson(DateTime dateTime) {
        // toString writes ISO-8601 text, which fromJson parses back through the DateTime
        // constructor.
        return new JsonPrimitive(dateTime.toString());
    }

    public static DateTime fromJson(JsonElement json) throws JsonParseException {
        // Only a Java null maps to null; any other element must hold a parsable date string.
        return (json == null) ? null : new DateTime(json.getAsString());
    }
}
