/*
 * Takes the opaque colour built from the picker's three bars.
 */
package com.pes.androidmaterialcolorpickerdialog;

/** Stand-in for the colour picker library: receives the colour chosen in a ColorPicker. */
public interface ColorPickerCallback {
    void onColorChosen(int color);
}
