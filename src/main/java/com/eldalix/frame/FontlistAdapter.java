/*
 * Wraps the given names in the platform's stock spinner rows, one layout for the closed spinner
 * and one for the open dropdown, in the list's order.
 */
package com.eldalix.frame;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** The text dialog's font spinner: one row per font name, in the order of the dialog's switch. */
public class FontlistAdapter extends ArrayAdapter<String> {
    public FontlistAdapter(Context context, List<String> fontNames) {
        super(context, android.R.layout.simple_spinner_item, fontNames);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }
}
