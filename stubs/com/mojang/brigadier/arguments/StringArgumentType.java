package com.mojang.brigadier.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's StringArgumentType.string(): one unquoted word, or a quoted string. */
public class StringArgumentType implements ArgumentType<String> {
	public static StringArgumentType string() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		return context.getArgument(name, String.class);
	}

	@Override
	public String parse(StringReader reader) throws CommandSyntaxException {
		int start = reader.getCursor();
		if (!reader.canRead() || reader.peek() != '"') {
			// Character.isLetterOrDigit also admits non-ASCII letters and digits, where
			// Brigadier's unquoted strings allow only ASCII ones.
			while (reader.canRead() && (Character.isLetterOrDigit(reader.peek()) || "_-.+".indexOf(reader.peek()) >= 0)) {
				reader.read();
			}
			return reader.getString().substring(start, reader.getCursor());
		}
		reader.read();
		StringBuilder result = new StringBuilder();
		boolean escaped = false;
		while (reader.canRead()) {
			char c = reader.read();
			if (escaped) {
				if (c != '"' && c != '\\') {
					throw new CommandSyntaxException("Invalid escape sequence '" + c + "' in quoted string", reader.getCursor() - 1);
				}
				result.append(c);
				escaped = false;
			} else if (c == '\\') {
				escaped = true;
			} else if (c == '"') {
				return result.toString();
			} else {
				result.append(c);
			}
		}
		throw new CommandSyntaxException("Unclosed quoted string", start);
	}
}
