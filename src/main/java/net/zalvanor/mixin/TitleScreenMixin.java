/*
 * After the screen's init method returns, adds a 20x20 CT button 4 units to the right of the first
 * button labelled "Multiplayer" or "menu.multiplayer", on the same row. Clicking it opens
 * CustomConfigScreen with this screen as its parent. There is no fallback position: when no label
 * matches, no button is added.
 */
package net.zalvanor.mixin;

import net.zalvanor.config.CustomConfigScreen;
import net.minecraft.class_2561;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_442;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_442.class)
public class TitleScreenMixin extends class_437 {
    
    /**
     * Present only so the class compiles against the class_437 constructor.
     */
    protected TitleScreenMixin(class_2561 title) {
        super(title);
    }

    @Inject(method = "method_25426()V", at = @At(value = "RETURN"))
    private void addConfigButton(CallbackInfo ci) {
        // Find the Multiplayer button to calculate position
        class_4185 multiplayerButton = null;
        Iterable<? extends class_364> children = this.method_25396();
        for (class_364 element : children) {
            if (element instanceof class_4185 button) {
                // Try to identify Multiplayer button by its text
                String message = button.method_25369().getString();
                // The comparison is exact and case-sensitive, so a label in another language
                // matches neither string and the screen gets no CT button.
                if (message.equals("Multiplayer") || message.equals("menu.multiplayer")) {
                    multiplayerButton = button;
                    break;
                }
            }
        }

        int buttonWidth = 20;
        int buttonHeight = 20;
        int x, y;

        // Example: method_46426 returning 100 and method_25368 returning 98 give x = 202, with y
        // copied from the matched button.
        if (multiplayerButton != null) {
            // Position the button to the right of Multiplayer
            x = multiplayerButton.method_46426() + multiplayerButton.method_25368() + 4;
            y = multiplayerButton.method_46427();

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
        // If Multiplayer button not found, don't add the config button
    }
}
