/*
 * Keeps one matrix button together with its fixed element index and current color state, and
 * paints that state onto the button's background as a multiply color filter. Each call to
 * checkMatrixElement compares the given index with this button's own, and only on a match does the
 * button react. It either steps to the next color of a cycle whose length depends on the static
 * MainActivity.levelCount, or takes an explicitly given color. resetButtonActive returns it to
 * grey, and getArrayOfActiveColors turns numeric codes into the colors that the explicit variant
 * accepts.
 */
package de.dalnotra.matrixpuzzlegame;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.widget.Button;

import java.util.ArrayList;
import java.util.List;

public class ButtonStorage {

    // the colors, which are set as multiply filters on the button background
    private final int buttonDeactivatedColor = Color.parseColor("#E0E0E0");
    private final int buttonActiveColorYellow = Color.parseColor("#FFFF00");
    private final int buttonActiveColorOrange = Color.parseColor("#FF9800");
    private final int buttonActiveColorBrown = Color.parseColor("#795548");

    private final Button button;
    private final int matrixElement;
    /**
     * Current state; the constructor only records it and applies no filter, so the drawn color can
     * differ from it until a reset or a color change runs.
     */
    private ActiveColor buttonActive;

    public ButtonStorage(Button button, int matrixElement, ActiveColor buttonActive) {
        this.button = button;
        this.matrixElement = matrixElement;
        this.buttonActive = buttonActive;
    }

    // converts an array of numbers (0 to 3) to an array of ActiveColor, other numbers are skipped
    public static ActiveColor[] getArrayOfActiveColors(int[] colorCodes) {

        // Unknown codes are dropped, so the result can be shorter than the input: {0, 3, 7, 1}
        // gives [grey, brown, yellow], and an empty input gives an empty array.
        List<ActiveColor> arrayOfActiveColors = new ArrayList<>();

        for (int colorCode : colorCodes) {
            switch (colorCode) {
                case 0:
                    arrayOfActiveColors.add(ActiveColor.grey);
                    break;
                case 1:
                    arrayOfActiveColors.add(ActiveColor.yellow);
                    break;
                case 2:
                    arrayOfActiveColors.add(ActiveColor.orange);
                    break;
                case 3:
                    arrayOfActiveColors.add(ActiveColor.brown);
                    break;
            }
        }

        ActiveColor[] arrayOfColors = new ActiveColor[arrayOfActiveColors.size()];

        for (int index = 0; index < arrayOfActiveColors.size(); index++) {
            arrayOfColors[index] = arrayOfActiveColors.get(index);
        }

        return arrayOfColors;
    }

    public Button getButton() {
        return button;
    }

    public ActiveColor getButtonActive() {
        return buttonActive;
    }

    // resets the color back to the grey deactivated color
    public void resetButtonActive() {
        // Multiply tints the drawable's own pixels, so the resulting shade depends on the
        // background as well as on this color.
        button.getBackground()
                .setColorFilter(buttonDeactivatedColor, PorterDuff.Mode.MULTIPLY);

        // The state must stay in step with the filter, because the next cycling step reads
        // buttonActive, not the drawn color.
        buttonActive = ActiveColor.grey;
    }

    // this method is used for switching the color
    public void checkMatrixElement(int currentMatrixElement) {

        if (currentMatrixElement == matrixElement)
            switchButtonColorFilter();
    }

    // this method checks an explicite matrixElement
    public void checkMatrixElement(final int currentMatrixElement, final ActiveColor activeColor) {

        // Unlike the one-argument form, the level plays no part here, and any of the four colors
        // can be set, even one outside the current level's cycle.
        if (currentMatrixElement == matrixElement)
            // this time we set the color of the element directly
            setButtonColorFilter(activeColor);
    }

    private void setButtonColorFilter(ActiveColor activeColor) {

        button.getBackground()
                .setColorFilter(getMatrixColorFilter(activeColor), PorterDuff.Mode.MULTIPLY);

        buttonActive = activeColor;
    }

    // defines the color switching, depending on the current level
    private void switchButtonColorFilter() {

        // The cycle grows with the level: 2 states up to level 10, 3 up to level 20, and 4 after
        // that. At level 15 a grey button goes orange, then brown, then grey again.
        if (MainActivity.levelCount <= 10) {
            // grey -> orange -> grey

            switch (buttonActive) {
                // A state outside this cycle, such as brown or yellow left over from an explicit
                // set, matches no case and is left unchanged, so the button stops cycling.
                case grey:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorOrange, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.orange;
                    break;
                case orange:
                    button.getBackground()
                            .setColorFilter(buttonDeactivatedColor, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.grey;
                    break;
            }

        } else if (MainActivity.levelCount <= 20) {
            // grey -> orange -> brown -> grey

            switch (buttonActive) {
                case grey:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorOrange, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.orange;
                    break;
                case orange:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorBrown, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.brown;
                    break;
                case brown:
                    button.getBackground()
                            .setColorFilter(buttonDeactivatedColor, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.grey;
                    break;
            }

        } else {
            // grey -> yellow -> orange -> brown -> grey

            switch (buttonActive) {
                case grey:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorYellow, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.yellow;
                    break;
                case yellow:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorOrange, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.orange;
                    break;
                case orange:
                    button.getBackground()
                            .setColorFilter(buttonActiveColorBrown, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.brown;
                    break;
                case brown:
                    button.getBackground()
                            .setColorFilter(buttonDeactivatedColor, PorterDuff.Mode.MULTIPLY);
                    buttonActive = ActiveColor.grey;
                    break;
            }
        }

    }

    // called by setButtonColorFilter()
    // returns the active color, which should be set
    private int getMatrixColorFilter(ActiveColor activeColor) {

        // Every enum value returns inside the switch, and a null argument throws
        // NullPointerException at the switch, so no current value reaches the white fallback.
        switch (activeColor) {
            case grey:
                return buttonDeactivatedColor;
            case yellow:
                return buttonActiveColorYellow;
            case orange:
                return buttonActiveColorOrange;
            case brown:
                return buttonActiveColorBrown;
        }
        // default => should be impossible
        return Color.WHITE;
    }
}
