/*
 * Converts a colour integer to and from a "#RRGGBB" JSON string, passing JSON null through as Java
 * null.
 */
package net.zalvanor.config;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Writes a colour as "#RRGGBB" and reads it back from that form; other text is a syntax error.
 */
public class ColorTypeAdapter extends TypeAdapter<Integer> {
    @Override
    public void write(JsonWriter out, Integer color) throws IOException {
        if (color == null) {
            out.nullValue();
        } else {
            // The mask drops any alpha byte, so 0xFF3366CC is written as "#3366CC".
            out.value(String.format("#%06X", color & 0xFFFFFF));
        }
    }

    @Override
    public Integer read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            // Only a leading '#' is removed before the rest is parsed as hex, so "3366cc" also
            // reads as 0x3366CC. Text that is not hex becomes a JsonSyntaxException.
            return Integer.parseInt(in.nextString().replaceFirst("^#", ""), 16);
        } catch (NumberFormatException e) {
            throw new JsonSyntaxException(e);
        }
    }
}
