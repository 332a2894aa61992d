/*
 * Writes a map from name to RGB integer as one JSON object and reads it back into a new HashMap.
 * Each value goes through ColorTypeAdapter, so every colour appears as a hex string.
 */
package net.zalvanor.config;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes a map of colours as a JSON object whose values are "#RRGGBB", and reads it back.
 */
public class ColorMapTypeAdapter extends TypeAdapter<Map<String, Integer>> {
    /**
     * One instance is shared by every entry, since ColorTypeAdapter keeps no state.
     */
    private final ColorTypeAdapter colorAdapter = new ColorTypeAdapter();

    @Override
    public void write(JsonWriter out, Map<String, Integer> colors) throws IOException {
        out.beginObject();
        for (Map.Entry<String, Integer> entry : colors.entrySet()) {
            out.name(entry.getKey());
            colorAdapter.write(out, entry.getValue());
        }
        out.endObject();
    }

    @Override
    public Map<String, Integer> read(JsonReader in) throws IOException {
        Map<String, Integer> colors = new HashMap<>();
        in.beginObject();
        while (in.hasNext()) {
            // A key that appears twice in the JSON is put twice, so the last value wins. A JSON
            // null value is stored as a null entry.
            colors.put(in.nextName(), colorAdapter.read(in));
        }
        in.endObject();
        return colors;
    }
}
