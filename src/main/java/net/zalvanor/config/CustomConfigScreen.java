/*
 * Shows five on/off buttons, each bound to a getter and setter pair on the shared TaggerConfig
 * instance, plus a Done button. A click writes the new value to the config at once, so there is no
 * separate save step. Done and the close action both return to the parent screen.
 */
package net.zalvanor.config;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CustomConfigScreen extends class_437 {
    private final class_437 parent;
    
    public CustomConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Tier Tagger Settings"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        TaggerConfig config = TaggerConfig.getInstance();

        // Every time the widgets are built, the config's current game mode is reset to VANILLA,
        // whatever it was before.
        config.setCurrentGameMode(GameMode.VANILLA);
        
        int centerX = this.field_22789 / 2;
        int buttonWidth = 240;
        int left = centerX - buttonWidth / 2;
        // Buttons are 20 pixels high on a 26-pixel step. With a screen height of 240 they sit at
        // 60, 86, 112, 138 and 164; y then reaches 200, and Done lands at 220.
        int y = this.field_22790 / 4;
        
        this.method_37063(toggleButton(left, y, buttonWidth, "Mod Status", config.isEnabled(), config::setEnabled));
        y += 26;
        this.method_37063(toggleButton(left, y, buttonWidth, "Show Tier Numbers", config.isShowTierNumbers(), config::setShowTierNumbers));
        y += 26;
        this.method_37063(toggleButton(left, y, buttonWidth, "Show Ranks", config.isShowRanks(), config::setShowRanks));
        y += 26;
        this.method_37063(toggleButton(left, y, buttonWidth, "Show Mode Icon", config.isShowIcons(), config::setShowIcons));
        y += 26;
        this.method_37063(toggleButton(left, y, buttonWidth, "Show Region", config.isShowRegion(), config::setShowRegion));
        y += 36;

        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Done"), button -> {
                if (this.field_22787 != null) {
                    this.field_22787.method_1507(this.parent);
                }
            })
            .method_46434(left, y + 20, buttonWidth, 20)
            .method_46431()
        );
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        super.method_25394(context, mouseX, mouseY, delta);
        
        context.method_27534(this.field_22793, this.field_22785, this.field_22789 / 2, 12, 0xFFFFFF);
    }
    
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        this.method_57737(context, field_49511, 0, 0, 0.0F, 0.0F, this.field_22789, this.field_22790);
    }

    /**
     * The close action returns to the parent, matching Done; the null check covers a screen with
     * no client set.
     */
    @Override
    public void method_25419() {
        if (this.field_22787 != null) {
            this.field_22787.method_1507(this.parent);
        }
    }

    private static class_2561 toggleLabel(String title, boolean enabled) {
        return class_2561.method_43470(title + ": " + (enabled ? "ON" : "OFF"));
    }

    private class_4185 toggleButton(int x, int y, int width, String title, boolean initialValue, Consumer<Boolean> setter) {
        // The one-element array lets the click lambda change the captured state. It starts from
        // the config value, and each click flips it, passes it to the setter and relabels the
        // button, so the label follows clicks rather than re-reading the config.
        boolean[] state = {initialValue};
        return class_4185.method_46430(toggleLabel(title, state[0]), button -> {
            state[0] = !state[0];
            setter.accept(state[0]);
            button.method_25355(toggleLabel(title, state[0]));
        }).method_46434(x, y, width, 20).method_46431();
    }
}
