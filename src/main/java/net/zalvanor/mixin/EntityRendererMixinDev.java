/*
 * Hooks the start of the renderer's name tag method twice. The text argument is passed through
 * NameTagHooks.formatNameTagText, and the int light argument is replaced by a constant, so every
 * name tag gets the same light value.
 */
package net.zalvanor.mixin;

import net.zalvanor.util.NameTagHooks;
import net.minecraft.class_2561;
import net.minecraft.class_897;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Rewrites the name tag text of the entity renderer and forces the name tag
 * to be drawn at full brightness.
 */
@Mixin(class_897.class)
public class EntityRendererMixinDev {

    private static final int FULL_BRIGHT_LIGHT = 0xF000F0;

    /**
     * index counts JVM local slots; slot 0 holds this, so slot 2 is the class_2561 argument.
     */
    @ModifyVariable(
        method = "method_3926(Lnet/minecraft/class_10017;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
        at = @At("HEAD"),
        argsOnly = true,
        index = 2
    )
    private class_2561 modifyNameTag(class_2561 text) {
        return NameTagHooks.formatNameTagText(text);
    }

    /**
     * Slot 5 is the trailing int argument, and the incoming value is ignored.
     */
    @ModifyVariable(
        method = "method_3926(Lnet/minecraft/class_10017;Lnet/minecraft/class_2561;Lnet/minecraft/class_4587;Lnet/minecraft/class_4597;I)V",
        at = @At("HEAD"),
        argsOnly = true,
        index = 5
    )
    private int forceFullBrightness(int light) {
        return FULL_BRIGHT_LIGHT;
    }
}
