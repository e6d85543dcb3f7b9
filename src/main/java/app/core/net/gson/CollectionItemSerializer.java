package app.core.net.gson;

import com.veltavo.models.api.CollectionItem;
import com.veltavo.models.api.Content;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * Writes a {@link CollectionItem} with its item serialized as the item's own class (a Video, a Show...),
 * so that the fields of the item's subtype are not lost behind the declared {@link Content} type.
 */
public class CollectionItemSerializer implements JsonSerializer<CollectionItem> {

    @Override
    public JsonElement serialize(CollectionItem src, Type typeOfSrc, JsonSerializationContext context) {
        // The collection item's own fields (id, name, slug, type, links), written as plain Content.
        JsonElement json = context.serialize(src, Content.class);
        if (json.isJsonObject() && src.getItem() != null) {
            JsonObject object = json.getAsJsonObject();
            object.add("item", context.serialize(src.getItem(), src.getItem().getClass()));
        }
        return json;
    }
}
