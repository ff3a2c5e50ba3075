/*
 * Immutable data for one settings row: label, icon resource, checkbox state and visibility, plus
 * the row and divider heights that SettingAdapter reads as percentages of screen height.
 */
package com.lanlenix.smart.screenlock.pinlock;

class SettingModel {
    public final String text;

    public final boolean isEnable;
    public final int icon, rowHeight, dividerHeight;
    public final boolean isCheckBoxVisible;


    public SettingModel(String text, boolean isEnable, int icon, boolean isCheckBoxVisible, int rowHeight, int dividerHeight) {
        this.text = text;
        this.isEnable = isEnable;
        this.icon = icon;
        this.isCheckBoxVisible = isCheckBoxVisible;
        this.rowHeight = rowHeight;
        this.dividerHeight = dividerHeight;

    }
}
