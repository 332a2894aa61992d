package net.minecraft;

/** Stand-in for Minecraft's EntityRenderState (class_10017): handed on, never read here. */
public class class_10017 {
}
