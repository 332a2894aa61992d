package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for Minecraft's Screen (class_437): a title, a size and the widgets it holds. */
public class class_437 {
	public static final class_2960 field_49511 = new class_2960("minecraft", "textures/gui/menu_background.png");
	protected final class_2561 field_22785;
	protected class_310 field_22787;
	public int field_22789;
	public int field_22790;
	protected class_327 field_22793;
	private final List<class_364> children = new ArrayList<>();

	protected class_437(class_2561 title) {
		this.field_22785 = title;
	}

	/** Sets the screen up for the client at this size and builds its widgets anew. */
	public final void method_25423(class_310 client, int width, int height) {
		field_22787 = client;
		field_22793 = client.field_1772;
		field_22789 = width;
		field_22790 = height;
		method_41843();
	}

	protected void method_25426() {
	}

	/** Drops the widgets and builds them anew. */
	protected void method_41843() {
		children.clear();
		method_25426();
	}

	protected <T extends class_364> T method_37063(T child) {
		children.add(child);
		return child;
	}

	public List<? extends class_364> method_25396() {
		return children;
	}

	public class_2561 method_25440() {
		return field_22785;
	}

	public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
		method_25420(context, mouseX, mouseY, delta);
	}

	public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
	}

	public void method_25419() {
		field_22787.method_1507(null);
	}

	public static void method_57737(class_332 context, class_2960 texture, int x, int y, float u, float v, int width, int height) {
	}
}
