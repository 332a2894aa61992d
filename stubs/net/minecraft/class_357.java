package net.minecraft;

/** Stand-in for Minecraft's SliderWidget (class_357): a value from 0 to 1. */
public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	/** A drag to mouseX: the value follows the mouse along the slider, as in the game. */
	public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
		double old = field_22753;
		field_22753 = Math.max(0, Math.min(1, (mouseX - (method_46426() + 4)) / (method_25368() - 8)));
		if (old != field_22753) {
			method_25344();
		}
		method_25346();
		return true;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();
}
