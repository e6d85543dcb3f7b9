/*
 * Keeps one shared GsonBuilder configured with DateTime adapters, a CollectionItem serializer, and
 * a polymorphic MediaContent factory that picks a subclass from the JSON "type" field.
 * Registration goes through helpers that record each class in static collections, so nothing is
 * added to the builder twice. Each getGson call builds a new Gson from the builder, so a
 * registration applies only to Gson instances built after it. deserialize and deserializeResponse
 * first try a class's own ISerializable or ICollectionSerializable parsing, fall back to Gson, and
 * return null when Gson fails.
 */
package app.net.logging;

import app.ServiceLocator;
import app.core.net.gson.CollectionItemSerializer;
import app.core.net.gson.PolymorphicTypeAdapterFactory;
import json.adapter.DateTimeJson;

import com.veltavo.models.api.CollectionItem;
import com.veltavo.models.api.Event;
import com.veltavo.models.api.Limited;
import com.veltavo.models.api.MediaContent;
import com.veltavo.models.api.Preview;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.Special;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.TypeEnum;
import com.veltavo.models.interfaces.ICollectionSerializable;
import com.veltavo.models.interfaces.ISerializable;
import com.veltavo.models.interfaces.http.IHttpResponse;
import com.google.common.base.Strings;
import com.google.common.collect.Multimap;
import com.google.common.collect.MultimapBuilder;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSerializer;

import java.io.Reader;
import java.util.HashMap;
import java.util.HashSet;

import org.apache.commons.lang3.ClassUtils;
import org.joda.time.DateTime;

public class GsonUtility {
    /**
     * These collections record which classes and subtypes have already been added to gsonBuilder,
     * so the register helpers can refuse duplicates.
     */
    public static final HashSet<Class<?>> REGISTERED_SERIALIZERS = new HashSet<>();
    public static final HashSet<Class<?>> REGISTERED_DESERIALIZERS = new HashSet<>();
    public static final HashMap<Class<?>, PolymorphicTypeAdapterFactory<?>> REGISTERED_RUNTIME_TYPES = new HashMap<>();
    public static final Multimap<Class<?>, Class<?>> REGISTERED_RUNTIME_SUBTYPES = MultimapBuilder.hashKeys().hashSetValues().build();
    public static final GsonBuilder gsonBuilder = new GsonBuilder();

    static {
        registerSerializer(DateTime.class, DateTimeJson.Serializer);
        registerDeserializer(DateTime.class, DateTimeJson.Deserializer);

        // Register RuntimeTypeAdapterFactories to enable polymorphic deserialization of API objects.

        // MediaContent
        registerRuntimeSubtype(MediaContent.class, MediaContent.class, TypeEnum.NULL.getValue());
        // The call above creates the MediaContent factory keyed on the JSON field "type" and maps
        // the NULL label back to MediaContent itself; this call adds Video under the EPISODE
        // label.
        registerRuntimeSubtype(MediaContent.class, Video.class, TypeEnum.EPISODE.getValue());
        // a clip is a Video too; registerRuntimeSubtype registers each class once, so its second label goes on directly
        REGISTERED_RUNTIME_TYPES.get(MediaContent.class).registerSubtype(Video.class, TypeEnum.CLIP.getValue());
        registerRuntimeSubtype(MediaContent.class, Limited.class, TypeEnum.LIMITED.getValue());
        registerRuntimeSubtype(MediaContent.class, Event.class, TypeEnum.EVENT.getValue());
        registerRuntimeSubtype(MediaContent.class, Preview.class, TypeEnum.PREVIEW.getValue());
        registerRuntimeSubtype(MediaContent.class, Show.class, TypeEnum.SERIES.getValue());
        registerRuntimeSubtype(MediaContent.class, Special.class, TypeEnum.SPECIAL.getValue());

        registerSerializer(CollectionItem.class, new CollectionItemSerializer());
    }

    /**
     * Creates a factory for the base on first use, keyed on the JSON field "type", and adds it to
     * the builder; it then registers the subtype under the label unless that base and class pair
     * was seen before. Returns true when the subtype was added and false for a repeated pair,
     * whatever its label.
     */
    public static Boolean registerRuntimeSubtype(Class<?> base, Class<?> sub, String label) {

        if (!REGISTERED_RUNTIME_TYPES.containsKey(base)) {
            final PolymorphicTypeAdapterFactory factory = new PolymorphicTypeAdapterFactory<>(base, "type");

            if (!REGISTERED_RUNTIME_TYPES.containsKey(base)) {
                REGISTERED_RUNTIME_TYPES.put(base, factory);
                gsonBuilder.registerTypeAdapterFactory(factory);
                ServiceLocator.getLogger().info("GsonUtility.registerType registerTypeAdapterFactory: " + base.getName());
            }
        }

        if (!REGISTERED_RUNTIME_SUBTYPES.containsKey(base) || !REGISTERED_RUNTIME_SUBTYPES.containsEntry(base, sub)) {
            REGISTERED_RUNTIME_SUBTYPES.put(base, sub);
            REGISTERED_RUNTIME_TYPES.get(base).registerSubtype(sub, label);
            ServiceLocator.getLogger().info(String.format("GsonUtility.registerSubtype base: %s sub: %s label: %s ", base.getName(), sub.getName(), label));
            return true;
        }

        return false;
    }

    /**
     * Adds the serializer only on the first registration of a class; later calls return false and
     * keep the first one in place.
     */
    public static Boolean registerSerializer(Class<?> clazz, JsonSerializer<?> serializer) {

        if (!REGISTERED_SERIALIZERS.contains(clazz)) {
            REGISTERED_SERIALIZERS.add(clazz);
            gsonBuilder.registerTypeAdapter(clazz, serializer);
            ServiceLocator.getLogger().info("GsonUtility.registerType serializer: " + clazz.getName());
            return true;
        }

        return false;
    }

    /**
     * Follows the once-per-class rule of registerSerializer, tracked in a separate set so a class
     * can have both.
     */
    public static Boolean registerDeserializer(Class<?> clazz, JsonDeserializer<?> deserializer) {

        if (!REGISTERED_DESERIALIZERS.contains(clazz)) {
            REGISTERED_DESERIALIZERS.add(clazz);
            gsonBuilder.registerTypeAdapter(clazz, deserializer);
            ServiceLocator.getLogger().info("GsonUtility.registerType deserializer: " + clazz.getName());
            return true;
        }

        return false;
    }

    @Deprecated
    public static Gson getGson() {
        return gsonBuilder.create();
    }

    /**
     * With fromString the body is read as text and passed to deserialize; otherwise the data
     * stream is parsed directly, trying the class's own parsing before Gson.
     */
    public static <T> T deserializeResponse(final Class<T> clazz, final IHttpResponse response, final boolean fromString) {
        if(fromString) {
            return deserialize(clazz, response.getDataAsString());
        } else {
            final Reader reader = response.getDataStream();
            T t = null;

            // Use the ISerializable if it exists for the current class
            try {
                // Primitives and wrappers skip custom parsing because no instance is created for
                // them; other classes need an accessible no-arg constructor for newInstance.
                if (!ClassUtils.isPrimitiveOrWrapper(clazz)) {
                    T object = clazz.newInstance();
                    if (ICollectionSerializable.class.isAssignableFrom(clazz) && object != null) {
                        // A null list result falls through to the ISerializable check and then to
                        // Gson, both reading from the same reader.
                        t = (T) ((ICollectionSerializable) object).fromJsonAsList(reader);

                        if (t != null) {
                            return t;
                        }
                    }

                    if (ISerializable.class.isAssignableFrom(clazz) && object != null) {
                        return (T) ((ISerializable) object).fromJson(reader);
                    }
                }
            } catch (InstantiationException | IllegalAccessException e) {
                // Only instantiation and access failures are caught here; they are logged, and
                // parsing continues with Gson.
                ServiceLocator.getLogger().warn("GsonUtility.deserialize using Serializable ", e);
            }

            // If the current class does not have an ISerializable object, use Gson
            try {
                t = getGson().fromJson(reader, clazz);
            } catch (Exception e) {
                // Any Gson failure is logged and turned into a null result.
                ServiceLocator.getLogger().warn("GsonUtility.deserialize ", e);
                t = null;
            }
            return t;
        }


    }

    /**
     * Uses the same strategy as the stream path but on a JSON string; in debug mode non-String
     * targets first have the text pretty-printed to the log.
     */
    public static <T> T deserialize(final Class<T> clazz, final String json) {
        // Use the ISerializable if it exists for the current class
        try {
            if (!String.class.isAssignableFrom(clazz)) {
                prettyPrintJson(clazz.getName(), json);
            }

            if (!ClassUtils.isPrimitiveOrWrapper(clazz)) {
                T object = clazz.newInstance();
                if (ICollectionSerializable.class.isAssignableFrom(clazz) && object != null) {
                    T t = (T) ((ICollectionSerializable) object).fromJsonAsList(json);
                    if (t != null) {
                        return t;
                    }
                }

                if (ISerializable.class.isAssignableFrom(clazz) && object != null) {
                    return (T) ((ISerializable) object).fromJson(json);
                }
            }
        } catch (InstantiationException | IllegalAccessException e) {
            ServiceLocator.getLogger().warn("GsonUtility.deserialize using Serializable ", e);
        }

        // If the current class does not have an ISerializable object, use Gson
        try {
            return getGson().fromJson(json, clazz);
        } catch (Exception e) {
            ServiceLocator.getLogger().warn("GsonUtility.deserialize ", e);
            return null;
        }
    }

    @Deprecated
    public static void prettyPrintJson(String name, String json) {
        // Logs only in debug mode with non-empty input, using a separate pretty-printing Gson, so
        // registered adapters play no part.
        if (ServiceLocator.isDebug() && !Strings.isNullOrEmpty(json)) {
            Gson gson = new GsonBuilder().setPrettyPrinting().create();
            JsonElement je = new JsonParser().parse(json);
            String prettyJson = gson.toJson(je);
            ServiceLocator.getLogger().info(String.format("GsonUtility.prettyPrintJsonStringInDebugMode(): %s %s %s", name, System.getProperty("line.separator"), prettyJson));
        }
    }

    /**
     * Serializes through a newly built Gson, so all registered serializers apply.
     */
    public static String toJson2(Object object) {
        return getGson().toJson(object);
    }
}
