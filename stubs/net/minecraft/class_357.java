package net.minecraft;

/** Stand-in for Minecraft's SliderWidget (class_357): a value from 0 to 1. */
public abstract class class_357 extends class_339 {
	protected double field_22753;

	public class_357(int x, int y, int width, int height, class_2561 message, double value) {
		super(x, y, width, height, message);
		this.field_22753 = value;
	}

	protected abstract void method_25346();

	protected abstract void method_25344();
}
