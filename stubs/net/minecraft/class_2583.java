package net.minecraft;

/** Stand-in for Minecraft's Style (class_2583): a colour and a bold flag, each null when unset. */
public record class_2583(class_5251 color, Boolean bold) {
	public static final class_2583 field_24360 = new class_2583(null, null);

	public class_2583 method_27703(class_5251 color) {
		return new class_2583(color, bold);
	}

	public class_2583 method_10977(class_124 formatting) {
		return formatting.color == null ? this : method_36139(formatting.color);
	}

	public class_2583 method_36139(int rgb) {
		return method_27703(new class_5251(rgb));
	}

	public class_2583 method_10982(Boolean bold) {
		return new class_2583(color, bold);
	}

	/** Applies a formatting code: bold sets the flag, a colour code the colour. */
	public class_2583 withFormatting(class_124 formatting) {
		return formatting == class_124.field_1067 ? method_10982(true) : method_10977(formatting);
	}
}
