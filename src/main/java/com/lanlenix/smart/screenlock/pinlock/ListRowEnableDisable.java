/*
 * Callbacks reporting the new checked state of two toggles.
 */
package com.lanlenix.smart.screenlock.pinlock;

interface ListRowEnableDisable {
    void checkBoxOnClick(boolean checked);

    void photoOnThemeOnClick(boolean checked);
}
