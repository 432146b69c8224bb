// Stand-in for Brigadier's CommandDispatcher: walks a command line word by word through the
// registered tree, skipping nodes whose requirement the source fails, and runs the last node's command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;

public class CommandDispatcher<S> {
    private final CommandNode<S> root = new CommandNode<>("", null, s -> true, null);

    public CommandNode<S> register(LiteralArgumentBuilder<S> command) {
        CommandNode<S> node = command.build();
        root.addChild(node);
        return node;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        // Split on whitespace, unlike Brigadier's StringReader, so quoted or greedy arguments
        // cannot be read in this stub.
        String[] words = input.trim().split("\\s+");
        CommandNode<S> node = root;
        Map<String, Object> arguments = new HashMap<>();
        for (int i = 0; i < words.length; i++) {
            node = child(node, words[i], source, arguments);
            if (node == null) {
                throw new CommandSyntaxException((i == 0 ? "Unknown command" : "Incorrect argument for command")
                        + " at: " + words[i]);
            }
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown or incomplete command: " + input.trim());
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    /** A literal child named by the word comes first; else the first argument child that parses it. */
    private CommandNode<S> child(CommandNode<S> node, String word, S source, Map<String, Object> arguments)
            throws CommandSyntaxException {
        CommandSyntaxException failure = null;
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() == null && child.getName().equals(word) && child.canUse(source)) {
                return child;
            }
        }
        for (CommandNode<S> child : node.getChildren()) {
            if (child.getType() != null && child.canUse(source)) {
                try {
                    arguments.put(child.getName(), child.getType().parse(word));
                    return child;
                } catch (CommandSyntaxException e) {
                    failure = e;
                }
            }
        }
        if (failure != null) {
            throw failure;
        }
        return null;
    }
}
