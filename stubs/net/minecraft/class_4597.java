package net.minecraft;

/** Stand-in for Minecraft's VertexConsumerProvider (class_4597): handed on, never read here. */
public class class_4597 {
}
