package json.adapter;

import app.net.logging.GsonUtility;

import com.veltavo.models.api.CollectionItem;
import com.veltavo.models.api.Content;
import com.veltavo.models.api.CuratedList;
import com.veltavo.models.api.FeaturedItem;
import com.veltavo.models.api.Show;
import com.veltavo.models.api.Video;
import com.veltavo.models.enums.TypeEnum;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * This class converts incoming json to a CollectionItem model.
 * The type property within the collection item json determines
 * which content model the nested item is converted to.
 */
public class CollectionItemDeserializer implements JsonDeserializer<CollectionItem> {
    /**
     * This method will deserialize data that comes from the api
     * @param json - the collection item json
     * @param typeOfT - the requested type
     * @param context - the deserialization context
     * @return - the collection item, or null when the type has no matching content model
     * @throws JsonParseException
     */
    @Override
    public CollectionItem deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonObject itemJson = jsonObject.getAsJsonObject("item");
        // The "type" member must be present; when it is missing, get returns null and getAsString
        // throws.
        String idType = jsonObject.get("type").getAsString();
        CollectionItem collectionItem = null;

        //converting a json string to a model where one property is a generic type, need to determine what model to use based on the TypeEnum ordinal.
        Class<?> itemModel = null;

        // This maps by declaration position in TypeEnum, so reordering or inserting constants
        // silently changes which model is picked. Only ordinals 0, 1, 7 and 8 produce an item.
        switch (TypeEnum.fromValue(idType).ordinal()){
            case 0:
                itemModel = Show.class;
                break;
            case 1:
                itemModel = Video.class;
                break;
            case 7:
                itemModel = CuratedList.class;
                break;
            case 8:
                itemModel = Content.class;
                break;
            default:
                break;
        }

        //handle the json to model
        if(itemModel != null) {
            // The outer object is always read as FeaturedItem, whatever typeOfT asks for. Its item
            // is then replaced by the typed parse of the nested json.
            collectionItem = GsonUtility.getGson().fromJson(jsonObject, FeaturedItem.class);
            Content content = (Content) GsonUtility.getGson().fromJson(itemJson, itemModel);
            collectionItem.setItem(content);
        }

        // This is null for any other type, so callers must handle a null item.
        return collectionItem;
    }
}
