package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Replacement for the colour picker library, which no registry here serves: only what the text dialog calls. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
