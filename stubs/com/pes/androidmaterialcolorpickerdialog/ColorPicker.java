/*
 * Builds its dialog in code as one vertical layout holding a red, a green and a blue bar, each 0
 * to 255 and starting at the given value, followed by a Select button. Tests find these views by
 * that child order.
 */
package com.pes.androidmaterialcolorpickerdialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;

/**
 * Stand-in for the colour picker library: a dialog with a red, a green and a blue bar, starting at
 * the given values, and a button that hands the chosen opaque colour to the callback.
 */
public class ColorPicker extends Dialog {
    private final SeekBar[] bars = new SeekBar[3];
    private ColorPickerCallback callback;

    public ColorPicker(Activity activity, int red, int green, int blue) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        int[] start = {red, green, blue};
        for (int i = 0; i < bars.length; i++) {
            bars[i] = new SeekBar(activity);
            bars[i].setMax(255);
            bars[i].setProgress(start[i]);
            layout.addView(bars[i]);
        }
        Button select = new Button(activity);
        select.setText("Select");
        select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Color.rgb always sets full alpha, so the chosen colour is opaque; setCallback
                // must come before a click, since the callback starts null.
                callback.onColorChosen(Color.rgb(bars[0].getProgress(), bars[1].getProgress(), bars[2].getProgress()));
            }
        });
        layout.addView(select);
        setContentView(layout);
    }

    public void setCallback(ColorPickerCallback callback) {
        this.callback = callback;
    }
}
