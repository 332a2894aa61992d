/*
 * Lets the user pick an RGB colour with three sliders and a hex text field, previews it, and hands
 * the packed 0xRRGGBB value to a consumer on Save. The red, green and blue fields hold the one
 * shared state. Each slider writes its own channel and rewrites the hex field, while a complete
 * typed hex value writes all three channels and rebuilds the widgets so the sliders move to match.
 * Save calls the consumer and then returns to the parent screen; Cancel returns without calling
 * it. Rendering reads the same channels each frame for the preview box and the sample tag.
 */
package net.zalvanor.config;

import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class ColorPickerScreen extends class_437 {
    private final class_437 parent;
    private final String title;
    
    private final int initialColor;
    /**
     * Each channel holds 0 to 255. Init reads these fields, so widgets rebuilt after a typed hex
     * value start from the current colour, not the initial one.
     */
    private int red, green, blue;
    
    private class_357 redSlider;
    private class_357 greenSlider;
    private class_357 blueSlider;
    private class_342 hexField;
    
    private final Consumer<Integer> colorConsumer;
    
    public ColorPickerScreen(class_437 parent, String title, int initialColor, Consumer<Integer> colorConsumer) {
        super(class_2561.method_43470(title));
        this.parent = parent;
        this.title = title;
        this.initialColor = initialColor;
        this.colorConsumer = colorConsumer;
        
        // Unpacks the low three bytes and ignores any alpha byte; for example, 0x3A7FC2 gives red
        // 58, green 127 and blue 194.
        this.red = (initialColor >> 16) & 0xFF; 
        this.green = (initialColor >> 8) & 0xFF;
        this.blue = initialColor & 0xFF;
    }
    
    @Override
    protected void method_25426() {
        int x = this.field_22789 / 2;
        int y = this.field_22790 / 4;
        
        // Slider position runs from 0.0 to 1.0 and is set here as channel/255. The callback
        // truncates value*255, so 0.5 gives 127 and only the far right end gives 255. The callback
        // refers to redSlider, which is already assigned by the time the user can move it.
        redSlider = new ColorSlider(x - 100, y, 200, 20, class_2561.method_43470("Red: " + red), red / 255.0, value -> {
            red = (int)(value * 255);
            redSlider.method_25355(class_2561.method_43470("Red: " + red));
            // Runs on every slider move, so the hex field always shows the channels after a drag.
            updateHexField();
        });
        
        greenSlider = new ColorSlider(x - 100, y + 30, 200, 20, class_2561.method_43470("Green: " + green), green / 255.0, value -> {
            green = (int)(value * 255);
            greenSlider.method_25355(class_2561.method_43470("Green: " + green));
            updateHexField();
        });
        
        blueSlider = new ColorSlider(x - 100, y + 60, 200, 20, class_2561.method_43470("Blue: " + blue), blue / 255.0, value -> {
            blue = (int)(value * 255);
            blueSlider.method_25355(class_2561.method_43470("Blue: " + blue));
            updateHexField();
        });
        
        this.method_37063(redSlider);
        this.method_37063(greenSlider);
        this.method_37063(blueSlider);

        hexField = new class_342(field_22793, x - 100, y + 90, 200, 20, class_2561.method_43470("Hex Color"));
        // Seven characters fit a hash plus six hex digits.
        hexField.method_1880(7);
        // The text is filled in before the change listener is attached, so setting it here does
        // not run onHexChanged.
        hexField.method_1852(String.format("#%02X%02X%02X", red, green, blue));
        hexField.method_1863(this::onHexChanged);
        this.method_37063(hexField);
        
        class_4185 saveButton = class_4185.method_46430(
            class_2561.method_43470("Save"),
            button -> {
                // Packs the channels back without an alpha byte; 58, 127 and 194 give 0x3A7FC2.
                int color = (red << 16) | (green << 8) | blue;
                colorConsumer.accept(color);
                // The consumer runs before the screen switches, so the parent can read the new
                // value when it is shown again.
                this.field_22787.method_1507(parent);
            })
            .method_46434(x - 100, y + 120, 95, 20)
            .method_46431();
        
        class_4185 cancelButton = class_4185.method_46430(
            class_2561.method_43470("Cancel"),
            button -> this.field_22787.method_1507(parent))
            .method_46434(x + 5, y + 120, 95, 20)
            .method_46431();
        
        this.method_37063(saveButton);
        this.method_37063(cancelButton);
    }
    
    /**
     * Guards the slider callbacks against running before hexField is first created in init.
     */
    private void updateHexField() {
        if (hexField != null) {
            hexField.method_1852(String.format("#%02X%02X%02X", red, green, blue));
        }
    }
    
    /**
     * Returns true only for a hash followed by exactly six hex digits in either case. Text without
     * a leading hash is rewritten with one prepended and rejected this time. Rewriting the text
     * calls onHexChanged again with the new text, so typing ff0000 ends up parsed as #ff0000.
     */
    private boolean validateHexColor(String hex) {
        if (!hex.startsWith("#")) {
            hexField.method_1852("#" + hex);
            return false;
        }

        String hexValue = hex.substring(1);

        // Short or partial values such as #FFF are ignored, so the channels keep their values
        // until six digits are present.
        if (hexValue.length() != 6) {
            return false;
        }
        
        for (char c : hexValue.toCharArray()) {
            if (!(c >= '0' && c <= '9') && !(c >= 'a' && c <= 'f') && !(c >= 'A' && c <= 'F')) {
                return false;
            }
        }
        
        return true;
    }
    
    private void onHexChanged(String hex) {
        // Clearing the field leaves the colour unchanged.
        if (hex.isEmpty()) {
            return;
        }
        
        if (!validateHexColor(hex)) {
            return;
        }
        
        try {
            String hexValue = hex.substring(1);
            
            // Six validated hex digits give at most 0xFFFFFF, so the value fits an int.
            int color = Integer.parseInt(hexValue, 16);
            // Text a slider wrote already matches the channels, so only a typed colour rebuilds.
            if (color == ((red << 16) | (green << 8) | blue)) return;
            red = (color >> 16) & 0xFF;
            green = (color >> 8) & 0xFF;
            blue = color & 0xFF;

            if (redSlider != null) redSlider.method_25355(class_2561.method_43470("Red: " + red));
            if (greenSlider != null) greenSlider.method_25355(class_2561.method_43470("Green: " + green));
            if (blueSlider != null) blueSlider.method_25355(class_2561.method_43470("Blue: " + blue));

            // Clear and rebuild the widgets so the sliders pick up the new color
            method_41843();
        } catch (NumberFormatException e) {
        }
    }
    
    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        // Everything below is drawn after the superclass pass, so the title, labels and preview
        // sit on top of it.
        super.method_25394(context, mouseX, mouseY, delta);
        
        context.method_27534(this.field_22793, class_2561.method_43470(title), this.field_22789 / 2, 20, 0xFFFFFF);

        int x = this.field_22789 / 2;
        int y = this.field_22790 / 4;
        context.method_27535(this.field_22793, class_2561.method_43470("Enter Hex Color (e.g. #000000):"), x - 100, y + 75, 0xFFFFFF);
        
        int color = (red << 16) | (green << 8) | blue;
        // The 100-pixel-wide preview is centred by starting 50 pixels left of the middle, 150
        // pixels below the quarter-height line where the sliders begin.
        int previewX = this.field_22789 / 2 - 50;
        int previewY = this.field_22790 / 4 + 150;
        int previewWidth = 100;
        int previewHeight = 30;

        // A white rectangle one pixel larger on every side is drawn first, and the opaque color
        // fill on top leaves it as a border.
        context.method_25294(previewX - 1, previewY - 1, previewX + previewWidth + 1, previewY + previewHeight + 1, 0xFFFFFFFF);

        // Fill colours are ARGB, so the alpha byte is forced to 0xFF. The packed colour alone has
        // alpha 0, and without this step black, for instance, would be fully transparent.
        context.method_25294(previewX, previewY, previewX + previewWidth, previewY + previewHeight, 0xFF000000 | color);

        // %06X pads with zeros, so pure blue shows as #0000FF.
        String hexText = String.format("#%06X", color);
        context.method_27534(this.field_22793, class_2561.method_43470("Current Color: " + hexText), this.field_22789 / 2, previewY + previewHeight + 10, 0xFFFFFF);

        String sampleText = "Example: ";
        String tagText = "HT1 | Player";
        // Centres the whole sample line by its measured width, then draws the tag right after the
        // measured width of the prefix so the two pieces join. Only the tag uses the chosen
        // colour.
        int sampleX = this.field_22789 / 2 - this.field_22793.method_1727(sampleText + tagText) / 2;
        int sampleY = previewY + previewHeight + 30;

        context.method_27535(this.field_22793, class_2561.method_43470(sampleText), sampleX, sampleY, 0xFFFFFF);
        context.method_27535(this.field_22793, class_2561.method_43470(tagText), sampleX + this.field_22793.method_1727(sampleText), sampleY, color);
    }
    
    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // Draws field_49511 once over the full screen in place of the default background.
        this.method_57737(context, field_49511, 0, 0, 0.0F, 0.0F, this.field_22789, this.field_22790);
    }
    
    /**
     * A slider that hands its position to a callback each time the value changes.
     */
    private static class ColorSlider extends class_357 {
        private final Consumer<Double> valueConsumer;
        
        public ColorSlider(int x, int y, int width, int height, class_2561 message, double value,
                          Consumer<Double> valueConsumer) {
            super(x, y, width, height, message, value);
            this.valueConsumer = valueConsumer;
        }

        
        /**
         * Left empty because each callback sets this slider's label itself, using the channel
         * number.
         */
        @Override
        protected void method_25346() {
        }
        
        @Override
        protected void method_25344() {
            // field_22753 is the slider position given to the constructor, from 0.0 to 1.0, which
            // the callbacks scale by 255.
            this.valueConsumer.accept(this.field_22753);
        }
    }
}
