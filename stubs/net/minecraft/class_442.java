package net.minecraft;

/** Stand-in for Minecraft's TitleScreen (class_442), with its Singleplayer and Multiplayer buttons. */
public class class_442 extends class_437 {
	public class_442() {
		super(class_2561.method_43470("Title Screen"));
	}

	@Override
	protected void method_25426() {
		int x = field_22789 / 2 - 100;
		int y = field_22790 / 4 + 48;
		// Singleplayer does nothing here; in the game it opens the world list.
		method_37063(class_4185.method_46430(class_2561.method_43470("Singleplayer"), button -> {
		}).method_46434(x, y, 200, 20).method_46431());
		method_37063(class_4185.method_46430(class_2561.method_43470("Multiplayer"),
				button -> field_22787.method_1507(new class_500(this))).method_46434(x, y + 24, 200, 20).method_46431());
	}
}
