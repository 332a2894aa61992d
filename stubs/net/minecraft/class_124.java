package net.minecraft;

/** Stand-in for Minecraft's Formatting (class_124): the codes the mod uses, with the game's colours. */
public enum class_124 {
	field_1054("yellow", 0xFFFF55),
	field_1058("dark_blue", 0x0000AA),
	field_1060("green", 0x55FF55),
	field_1061("red", 0xFF5555),
	field_1064("dark_purple", 0xAA00AA),
	field_1065("gold", 0xFFAA00),
	field_1067("bold", null),
	field_1068("white", 0xFFFFFF),
	field_1075("aqua", 0x55FFFF),
	field_1076("light_purple", 0xFF55FF),
	field_1077("dark_green", 0x00AA00),
	field_1079("dark_red", 0xAA0000),
	field_1080("gray", 0xAAAAAA);

	public final String colorName;
	public final Integer color;

	class_124(String colorName, Integer color) {
		this.colorName = colorName;
		this.color = color;
	}
}
