/*
 * After the screen's init method returns, adds a 20x20 CT button that opens CustomConfigScreen
 * with this screen as its parent. It is placed 4 units to the right of the first button labelled
 * "Direct Connect" or "menu.directConnect", on that button's row, or at a fixed offset from
 * field_22789 when none matches.
 */
package net.zalvanor.mixin;

import net.zalvanor.config.CustomConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_500;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_500.class)
public class MultiplayerMenuMixin extends class_437 {
    
    protected MultiplayerMenuMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426()V", at = @At(value = "RETURN"))
    private void addConfigButton(CallbackInfo ci) {
        class_4185 directConnectButton = null;
        Iterable<? extends class_364> children = this.method_25396();
        for (class_364 element : children) {
            if (element instanceof class_4185 button) {
                String message = button.method_25369().getString();
                // The first exact match wins; a label in another language matches neither string,
                // so placement falls back.
                if (message.equals("Direct Connect") || message.equals("menu.directConnect")) {
                    directConnectButton = button;
                    break;
                }
            }
        }

        int buttonWidth = 20;
        int buttonHeight = 20;
        int x, y;

        if (directConnectButton != null) {
            x = directConnectButton.method_46426() + directConnectButton.method_25368() + 4;
            y = directConnectButton.method_46427();
        } else {
            // Example: a field_22789 of 320 gives x = 320 - 20 - 5 = 295, with y fixed at 5.
            x = this.field_22789 - buttonWidth - 5;
            y = 5;
        }

        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("CT"),
            button -> {
                // Guarded so the click does nothing when field_22787 is null.
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new CustomConfigScreen(this));
                }
            })
            .method_46434(x, y, buttonWidth, buttonHeight)
            .method_46431());
    }
}
