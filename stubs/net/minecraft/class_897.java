package net.minecraft;

/**
 * Stand-in for Minecraft's EntityRenderer (class_897). method_3926 draws a name tag; here it keeps
 * the text it was handed, which is what the mod's renderer mixin rewrites.
 */
public class class_897 {
	public class_2561 drawnLabel;

	public void method_3926(class_10017 state, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light) {
		drawnLabel = text;
	}
}
