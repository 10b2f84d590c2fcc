/*
 * Sets itself up at construction: a wrapped size centred in a FrameLayout, a software layer, and
 * its own MultiTouchListener. setShader and setMaskFilter change the text paint directly and then
 * invalidate, because a paint change alone does not redraw the view.
 */
package com.eldalix.frame;

import android.content.Context;
import android.graphics.MaskFilter;
import android.graphics.Shader;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldalix.MultiTouch.MultiTouchListener;

/**
 * A text sticker: the text dialog styles it and Done puts it on the canvas, where it moves,
 * scales and rotates like a picture sticker.
 */
public class StickerTextView extends TextView {
    public StickerTextView(Context context) {
        super(context);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Shaders and mask filters on text are drawn on a software layer only.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        // Each sticker gets a new listener, since the listener keeps its gesture state in fields.
        setOnTouchListener(new MultiTouchListener());
    }

    public void setTextcolor(int color) {
        setTextColor(color);
    }

    public void setShader(Shader shader) {
        getPaint().setShader(shader);
        invalidate();
    }

    public void setMaskFilter(MaskFilter maskFilter) {
        getPaint().setMaskFilter(maskFilter);
        invalidate();
    }
}
