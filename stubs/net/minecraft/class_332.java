package net.minecraft;

/** Stand-in for Minecraft's DrawContext (class_332). The renderer is not rebuilt: drawing does nothing. */
public class class_332 {
	public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
	}

	public void method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
	}

	public void method_25294(int x1, int y1, int x2, int y2, int color) {
	}
}
