/*
 * Lets Gson store and restore CityWeather objects whose concrete type is a subclass. serialize
 * writes the class's canonical name under CLASSNAME and the instance's fields under INSTANCE.
 * deserialize loads that class by name and decodes INSTANCE as that class.
 */
package net.soltalia.weather.city;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import net.soltalia.utils.TagLogger;
import net.soltalia.weather.config.AppConstants;

public class CityWeatherGsonAdapter implements JsonDeserializer<CityWeather>, JsonSerializer<CityWeather>{
    private static TagLogger log = new TagLogger(AppConstants.appTag, AppConstants.debugMode, "CityWeatherAdapterForGson");

    @Override
    public JsonElement serialize(CityWeather src, Type typeOfSrc, JsonSerializationContext context) {
        JsonObject descriptor = new JsonObject();
        descriptor.addProperty("CLASSNAME", src.getClass().getCanonicalName());
        // The context serializes src under its runtime subclass rather than CityWeather, so this
        // adapter is not entered again for the same object.
        descriptor.add("INSTANCE", context.serialize(src));

        return descriptor;
    }

    @Override
    public CityWeather deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
        JsonObject jsonObject = json.getAsJsonObject();
        JsonPrimitive classNameJson = (JsonPrimitive) jsonObject.get("CLASSNAME");
        String className = classNameJson.getAsString();
        Class<?> clazz = null;

        try {
            clazz = Class.forName(className);
        } catch (ClassNotFoundException e) {
            log.logException("deserialize", "", e);
            // An unknown class name is logged and turned into a JsonParseException.
            // CityWeatherManager.load catches it and falls back to the default cities.
            throw new JsonParseException(e.getMessage());
        }

        return context.deserialize(jsonObject.get("INSTANCE"), clazz);
    }
}
