package net.minecraft;

import java.util.List;

/**
 * Stand-in for Minecraft's Text (class_2561): a literal content with a style and sibling texts.
 * getString() joins the content of the text and of all its siblings; TextMixin is woven into it.
 */
public interface class_2561 {
	String content();

	class_2583 style();

	List<class_2561> siblings();

	default String getString() {
		StringBuilder out = new StringBuilder();
		appendContent(this, out);
		return out.toString();
	}

	private static void appendContent(class_2561 text, StringBuilder out) {
		out.append(text.content());
		for (class_2561 sibling : text.siblings()) {
			appendContent(sibling, out);
		}
	}

	default class_5250 method_27661() {
		class_5250 copy = new class_5250(content()).method_10862(style());
		copy.siblings().addAll(siblings());
		return copy;
	}

	static class_5250 method_43470(String literal) {
		return new class_5250(literal);
	}

	static class_5250 method_43473() {
		return new class_5250("");
	}
}
