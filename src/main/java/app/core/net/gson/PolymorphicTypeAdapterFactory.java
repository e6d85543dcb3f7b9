package app.core.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a base type polymorphically: the JSON field named {@code typeFieldName} (kept in the
 * object, the models read it too) picks the registered subtype. A label that is missing or not registered
 * falls back to the base type.
 *
 * @param <T> base type
 */
public class PolymorphicTypeAdapterFactory<T> implements TypeAdapterFactory {

    public final Class<?> baseType;
    public final String typeFieldName;
    public final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    public final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    public PolymorphicTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        if (baseType == null || typeFieldName == null) {
            throw new NullPointerException();
        }
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public PolymorphicTypeAdapterFactory<T> registerSubtype(Class<?> type, String label) {
        if (type == null || label == null) {
            throw new NullPointerException();
        }
        synchronized (this) {
            labelToSubtype.put(label, type);
            subtypeToLabel.put(type, label);
        }
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, final TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        synchronized (this) {
            for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
                TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
                labelToDelegate.put(entry.getKey(), delegate);
                subtypeToDelegate.put(entry.getValue(), delegate);
            }
        }
        final TypeAdapter<?> baseDelegate = subtypeToDelegate.containsKey(baseType)
                ? subtypeToDelegate.get(baseType)
                : gson.getDelegateAdapter(this, TypeToken.get(baseType));

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement jsonElement = jsonElementAdapter.read(in);
                if (jsonElement == null || jsonElement.isJsonNull()) {
                    return null;
                }
                TypeAdapter<?> delegate = null;
                if (jsonElement.isJsonObject()) {
                    JsonElement label = jsonElement.getAsJsonObject().get(typeFieldName);
                    if (label != null && label.isJsonPrimitive()) {
                        delegate = labelToDelegate.get(label.getAsString());
                    }
                }
                if (delegate == null) {
                    delegate = baseDelegate;
                }
                @SuppressWarnings("unchecked")
                R result = (R) delegate.fromJsonTree(jsonElement);
                return result;
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(value.getClass());
                if (delegate == null) {
                    if (!baseType.isInstance(value)) {
                        throw new JsonParseException("Cannot serialize " + value.getClass().getName() + " as " + baseType.getName());
                    }
                    @SuppressWarnings("unchecked")
                    TypeAdapter<R> runtimeDelegate = (TypeAdapter<R>) gson.getDelegateAdapter(PolymorphicTypeAdapterFactory.this, TypeToken.get(value.getClass()));
                    delegate = runtimeDelegate;
                }
                JsonElement jsonTree = delegate.toJsonTree(value);
                jsonElementAdapter.write(out, jsonTree);
            }
        }.nullSafe();
    }
}
