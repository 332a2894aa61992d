package com.mojang.brigadier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

/** Stand-in for Brigadier's CommandDispatcher: holds the commands, parses input and runs the command it names. */
public class CommandDispatcher<S> {
	private final List<ArgumentBuilder<S, ?>> commands = new ArrayList<>();

	/**
	 * Returns nothing here, whereas Brigadier's register returns the built LiteralCommandNode.
	 */
	public void register(LiteralArgumentBuilder<S> command) {
		commands.add(command);
	}

	/** Walks the nodes word by word, each separated by one space, and runs the last node's command. */
	public int execute(String input, S source) throws CommandSyntaxException {
		StringReader reader = new StringReader(input);
		Map<String, Object> arguments = new HashMap<>();
		List<ArgumentBuilder<S, ?>> nodes = commands;
		Command<S> command;
		while (true) {
			ArgumentBuilder<S, ?> match = null;
			CommandSyntaxException failure = new CommandSyntaxException("Unknown or incomplete command", reader.getCursor());
			// Children are tried in the order they were added, and the first that parses wins.
			// Brigadier instead takes a matching literal child before any argument child.
			for (ArgumentBuilder<S, ?> node : nodes) {
				int start = reader.getCursor();
				try {
					Object value = node.parse(reader);
					if (reader.canRead() && reader.peek() != ' ') {
						throw new CommandSyntaxException("Expected whitespace to end one argument, but found trailing data", reader.getCursor());
					}
					if (value != null) {
						arguments.put(node.getName(), value);
					}
					match = node;
					break;
				} catch (CommandSyntaxException e) {
					reader.setCursor(start);
					failure = e;
				}
			}
			if (match == null) {
				throw failure;
			}
			command = match.getCommand();
			nodes = match.getArguments();
			if (!reader.canRead()) {
				break;
			}
			reader.read();
			if (!reader.canRead()) {
				throw new CommandSyntaxException("Unknown or incomplete command", reader.getCursor());
			}
		}
		if (command == null) {
			throw new CommandSyntaxException("Unknown or incomplete command", input.length());
		}
		return command.run(new CommandContext<>(source, arguments));
	}
}
