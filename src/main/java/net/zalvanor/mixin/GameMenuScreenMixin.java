/*
 * After the screen's init method returns, adds a 20x20 button labelled CT that opens
 * CustomConfigScreen with this screen as its parent. It sits 4 units to the right of the first
 * child button whose label reads "Options" or "menu.options", on the same row. When no such button
 * exists, it is placed at a fixed offset from field_22789 instead.
 */
package net.zalvanor.mixin;

import net.zalvanor.config.CustomConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_433;
import net.minecraft.class_437;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_433.class)
public class GameMenuScreenMixin extends class_437 {
    
    protected GameMenuScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426()V", at = @At(value = "RETURN"))
    private void addConfigButton(CallbackInfo ci) {
        // Find the Options button to calculate position
        class_4185 optionsButton = null;
        // Labels are compared as exact strings, so a label in another language matches neither
        // value and the fallback position is used.
        Iterable<? extends class_364> children = this.method_25396();
        for (class_364 element : children) {
            if (element instanceof class_4185 button) {
                // Try to identify Options button by its text
                String message = button.method_25369().getString();
                if (message.equals("Options") || message.equals("menu.options")) {
                    optionsButton = button;
                    break;
                }
            }
        }

        int buttonWidth = 20;
        int buttonHeight = 20;
        int x, y;

        // Example: method_46426 returning 100 and method_25368 returning 98 give x = 202; in the
        // fallback, a field_22789 of 320 gives x = 295 and y = 5.
        if (optionsButton != null) {
            // Position the button to the right of Options
            x = optionsButton.method_46426() + optionsButton.method_25368() + 4;
            y = optionsButton.method_46427();
        } else {
            // Fallback positioning if Options button not found
            x = this.field_22789 - buttonWidth - 5;
            y = 5;
        }

        // Add the config button
        this.method_37063(class_4185.method_46430(
            class_2561.method_43470("CT"),
            button -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(new CustomConfigScreen(this));
                }
            })
            .method_46434(x, y, buttonWidth, buttonHeight)
            .method_46431());
    }
}
