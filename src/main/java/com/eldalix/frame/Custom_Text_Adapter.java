package com.eldalix.frame;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/** A list of the font names; the text dialog builds it and uses it no further. */
public class Custom_Text_Adapter extends ArrayAdapter<String> {
    public Custom_Text_Adapter(Context context, List<String> fontNames) {
        super(context, android.R.layout.simple_list_item_1, fontNames);
    }
}
