package net.minecraft;

/** Stand-in for Minecraft's Identifier (class_2960). */
public record class_2960(String namespace, String path) {
}
