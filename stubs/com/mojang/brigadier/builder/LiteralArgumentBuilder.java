package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's LiteralArgumentBuilder: a fixed word. */
public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S, LiteralArgumentBuilder<S>> {
	private LiteralArgumentBuilder(String literal) {
		super(literal);
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	@Override
	public Object parse(StringReader reader) throws CommandSyntaxException {
		String input = reader.getString();
		int end = reader.getCursor() + getName().length();
		if (!input.startsWith(getName(), reader.getCursor()) || end < input.length() && input.charAt(end) != ' ') {
			// For a mismatched literal, Brigadier's node reports "Expected literal" and the word
			// instead.
			throw new CommandSyntaxException("Unknown command", reader.getCursor());
		}
		reader.setCursor(end);
		return null;
	}
}
