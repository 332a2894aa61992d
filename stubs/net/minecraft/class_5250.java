package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.UnaryOperator;

/** Stand-in for Minecraft's MutableText (class_5250): a text whose style and siblings can change. */
public class class_5250 implements class_2561 {
	private final String content;
	private final List<class_2561> siblings = new ArrayList<>();
	private class_2583 style = class_2583.field_24360;

	class_5250(String content) {
		this.content = content;
	}

	public String content() {
		return content;
	}

	public class_2583 style() {
		return style;
	}

	public List<class_2561> siblings() {
		return siblings;
	}

	public class_5250 method_10862(class_2583 style) {
		this.style = style;
		return this;
	}

	public class_5250 method_10852(class_2561 text) {
		siblings.add(text);
		return this;
	}

	public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
		return method_10862(styleUpdater.apply(style));
	}

	public class_5250 method_27692(class_124 formatting) {
		return method_10862(style.withFormatting(formatting));
	}

	public class_5250 method_27695(class_124... formattings) {
		for (class_124 formatting : formattings) {
			method_27692(formatting);
		}
		return this;
	}
}
