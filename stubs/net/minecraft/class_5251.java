package net.minecraft;

import com.mojang.serialization.DataResult;

/** Stand-in for Minecraft's TextColor (class_5251): an RGB colour. */
public record class_5251(int rgb) {
	/** Parses "#RRGGBB" or a colour name such as "gold". */
	public static DataResult<class_5251> method_27719(String color) {
		if (color.startsWith("#")) {
			try {
				return DataResult.success(new class_5251(Integer.parseInt(color.substring(1), 16)));
			} catch (NumberFormatException e) {
				return DataResult.error(() -> "Invalid color value: " + color);
			}
		}
		for (class_124 formatting : class_124.values()) {
			if (formatting.color != null && formatting.colorName.equals(color)) {
				return DataResult.success(new class_5251(formatting.color));
			}
		}
		return DataResult.error(() -> "Invalid color name: " + color);
	}
}
