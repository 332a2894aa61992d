package net.minecraft;

/** Stand-in for Minecraft's CommandRegistryAccess (class_7157): handed on, never read here. */
public class class_7157 {
}
