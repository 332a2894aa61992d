package net.minecraft;

/** Stand-in for Minecraft's MatrixStack (class_4587): handed on, never read here. */
public class class_4587 {
}
