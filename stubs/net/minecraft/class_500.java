package net.minecraft;

/** Stand-in for Minecraft's MultiplayerScreen (class_500), with its Direct Connect and Back buttons. */
public class class_500 extends class_437 {
	private final class_437 parent;

	public class_500(class_437 parent) {
		super(class_2561.method_43470("Play Multiplayer"));
		this.parent = parent;
	}

	@Override
	protected void method_25426() {
		int x = field_22789 / 2 - 154;
		// Direct Connect does nothing here; in the game it opens the direct connect screen.
		method_37063(class_4185.method_46430(class_2561.method_43470("Direct Connect"), button -> {
		}).method_46434(x, field_22790 - 52, 150, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Back"),
				button -> field_22787.method_1507(parent)).method_46434(x, field_22790 - 28, 150, 20).method_46431());
	}
}
