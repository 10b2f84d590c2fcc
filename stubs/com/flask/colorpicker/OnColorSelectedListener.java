package com.flask.colorpicker;

/** Replacement for the colour picker library, which no registry here serves: only what the text dialog calls. */
public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
