package com.mojang.brigadier.builder;

import java.util.ArrayList;
import java.util.List;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's ArgumentBuilder; here the built node itself, with its children and command. */
public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
	private final String name;
	private final List<ArgumentBuilder<S, ?>> arguments = new ArrayList<>();
	private Command<S> command;

	protected ArgumentBuilder(String name) {
		this.name = name;
	}

	@SuppressWarnings("unchecked")
	public T then(ArgumentBuilder<S, ?> argument) {
		arguments.add(argument);
		return (T) this;
	}

	@SuppressWarnings("unchecked")
	public T executes(Command<S> command) {
		this.command = command;
		return (T) this;
	}

	public String getName() {
		return name;
	}

	public List<ArgumentBuilder<S, ?>> getArguments() {
		return arguments;
	}

	public Command<S> getCommand() {
		return command;
	}

	/** Reads this node's part of the input: the argument's value, or null for a literal. */
	public abstract Object parse(StringReader reader) throws CommandSyntaxException;
}
