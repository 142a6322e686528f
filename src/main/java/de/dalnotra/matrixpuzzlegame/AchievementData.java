/*
 * Holds what one achievement pop-up shows and does: a title, a subtitle, an icon, three colours
 * and a click listener. The fields start unset and are filled through the package-private setters.
 * AchievementUnlocked.showPopUp reads every one of them when it builds that pop-up, so a change
 * made after show() reaches only pop-ups not yet built.
 */
package de.dalnotra.matrixpuzzlegame;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * One achievement pop-up as AchievementUnlocked shows it: its texts, icon, colours and what a tap
 * on it does.
 */
class AchievementData {

    private String title;
    private String subtitle;
    private Drawable icon;
    /**
     * Colours are ARGB ints; a colour never set stays 0, which is fully transparent.
     */
    private int textColor;
    private int iconBackgroundColor;
    private int backgroundColor;
    private View.OnClickListener popUpOnClickListener;

    String getTitle() {
        return title;
    }

    void setTitle(String title) {
        this.title = title;
    }

    String getSubtitle() {
        return subtitle;
    }

    void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    Drawable getIcon() {
        return icon;
    }

    void setIcon(Drawable icon) {
        this.icon = icon;
    }

    int getTextColor() {
        return textColor;
    }

    void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    int getIconBackgroundColor() {
        return iconBackgroundColor;
    }

    void setIconBackgroundColor(int iconBackgroundColor) {
        this.iconBackgroundColor = iconBackgroundColor;
    }

    int getBackgroundColor() {
        return backgroundColor;
    }

    void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    View.OnClickListener getPopUpOnClickListener() {
        return popUpOnClickListener;
    }

    void setPopUpOnClickListener(View.OnClickListener popUpOnClickListener) {
        this.popUpOnClickListener = popUpOnClickListener;
    }
}
