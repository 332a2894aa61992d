package net.zalvanor.mixin;

import net.zalvanor.util.NameTagHooks;
import net.minecraft.class_2561;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.ModifyVariable;

/**
 * Optional mixin that rewrites the first text argument of the entity renderer's
 * name tag method; it is skipped silently if the target does not match.
 */
@Mixin(targets = "net/minecraft/class_897")
public class EntityRendererMixinCompat {

    /**
     * require = 0 lets loading continue when nothing matches. remap = false keeps "method_3926" as
     * written. ordinal 0 picks the first class_2561 argument.
     */
    @ModifyVariable(
        method = "method_3926",
        at = @At("HEAD"),
        argsOnly = true,
        ordinal = 0,
        require = 0,
        remap = false
    )
    private class_2561 modifyNameTag(class_2561 text) {
        return NameTagHooks.formatNameTagText(text);
    }
}
