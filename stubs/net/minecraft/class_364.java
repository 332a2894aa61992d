package net.minecraft;

/** Stand-in for Minecraft's Element (class_364): anything a screen holds. */
public interface class_364 {
}
