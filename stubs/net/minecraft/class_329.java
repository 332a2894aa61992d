package net.minecraft;

/** Stand-in for Minecraft's InGameHud (class_329): keeps the overlay message it was given. */
public class class_329 {
	public class_2561 overlayMessage;

	public void method_1758(class_2561 message, boolean tinted) {
		overlayMessage = message;
	}
}
