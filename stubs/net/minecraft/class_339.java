package net.minecraft;

/** Stand-in for Minecraft's ClickableWidget (class_339): a labelled box on a screen. */
public abstract class class_339 implements class_364 {
	private final int x;
	private final int y;
	private final int width;
	private class_2561 message;

	/**
	 * The height is dropped here, unlike the game's widget, which keeps it.
	 */
	protected class_339(int x, int y, int width, int height, class_2561 message) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.message = message;
	}

	public class_2561 method_25369() {
		return message;
	}

	public void method_25355(class_2561 message) {
		this.message = message;
	}

	public int method_46426() {
		return x;
	}

	public int method_46427() {
		return y;
	}

	public int method_25368() {
		return width;
	}
}
