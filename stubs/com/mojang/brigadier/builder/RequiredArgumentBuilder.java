package com.mojang.brigadier.builder;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's RequiredArgumentBuilder: a named argument of a type. */
public class RequiredArgumentBuilder<S, T> extends ArgumentBuilder<S, RequiredArgumentBuilder<S, T>> {
	private final ArgumentType<T> type;

	private RequiredArgumentBuilder(String name, ArgumentType<T> type) {
		super(name);
		this.type = type;
	}

	public static <S, T> RequiredArgumentBuilder<S, T> argument(String name, ArgumentType<T> type) {
		return new RequiredArgumentBuilder<>(name, type);
	}

	@Override
	public Object parse(StringReader reader) throws CommandSyntaxException {
		// Brigadier stores the parsed value with its input range; this returns only the value.
		return type.parse(reader);
	}
}
