package app.core.net.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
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

    public PolymorphicTypeAdapterFactory(Class<?> baseType, String typeFieldName) {
        this.baseType = baseType;
        this.typeFieldName = typeFieldName;
    }

    public PolymorphicTypeAdapterFactory<T> registerSubtype(Class<?> type, String label) {
        labelToSubtype.put(label, type);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, final TypeToken<R> type) {
        if (type.getRawType() != baseType) {
            return null;
        }

        final TypeAdapter<JsonElement> jsonElementAdapter = gson.getAdapter(JsonElement.class);
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            labelToDelegate.put(entry.getKey(), gson.getDelegateAdapter(this, TypeToken.get(entry.getValue())));
        }
        final TypeAdapter<?> baseDelegate = gson.getDelegateAdapter(this, TypeToken.get(baseType));

        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                JsonElement jsonElement = jsonElementAdapter.read(in);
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
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) gson.getDelegateAdapter(PolymorphicTypeAdapterFactory.this, TypeToken.get(value.getClass()));
                jsonElementAdapter.write(out, delegate.toJsonTree(value));
            }
        }.nullSafe();
    }
}
