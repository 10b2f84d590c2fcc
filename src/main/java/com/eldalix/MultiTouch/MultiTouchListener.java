/*
 * Turns raw touch events into changes to the view's translation, scale and rotation. ACTION_DOWN
 * and ACTION_POINTER_DOWN record anchors. ACTION_MOVE applies scale and rotation from the
 * two-finger span, then shifts the view so the anchor point follows the finger. ACTION_UP clicks
 * only when nothing moved. All gesture state lives in the fields, so one instance serves one view.
 */
package com.eldalix.MultiTouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves its view with one finger, and scales and rotates it with two. Each finger keeps to the
 * point of the view that it first touched. A tap that does not move goes on to the view's click
 * listener.
 */
public class MultiTouchListener implements View.OnTouchListener {
    /**
     * How far, in the view's own pixels, one finger may drift before the gesture stops being a
     * tap.
     */
    private static final float TAP_SLOP = 10f;
    // Where the moving finger first touched, and the span between two fingers, in the view's own
    // coordinates.
    private float startX, startY, startSpanX, startSpanY;
    /**
     * Set by a drag past the slop or by a second finger; while it is false, ACTION_UP clicks.
     */
    private boolean moved;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = event.getX();
                startY = event.getY();
                moved = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Reference span from finger 0 to finger 1; later moves compare against both its
                // length and its angle.
                startSpanX = event.getX(1) - event.getX(0);
                startSpanY = event.getY(1) - event.getY(0);
                // A gesture that has ever used two fingers never counts as a tap.
                moved = true;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays on goes on moving the view.
                int stays = event.getActionIndex() == 0 ? 1 : 0;
                startX = event.getX(stays);
                startY = event.getY(stays);
                break;
            case MotionEvent.ACTION_MOVE:
                // Read before the update, because this event's coordinates were measured under the
                // old scale and rotation.
                float oldScale = view.getScaleX(), oldRotation = view.getRotation();
                if (event.getPointerCount() > 1) {
                    float spanX = event.getX(1) - event.getX(0), spanY = event.getY(1) - event.getY(0);
                    // Event coordinates are in the view's own transformed frame, so the current
                    // span has already shrunk by the old scale. Multiplying by oldScale cancels
                    // that, and the result depends only on the span at POINTER_DOWN: a span of 50
                    // that widens to 100 gives twice the scale at that moment.
                    float scale = oldScale * (float) (Math.hypot(spanX, spanY) / Math.hypot(startSpanX, startSpanY));
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    // For the same reason, adding oldRotation cancels it, so a span that turns
                    // from along x to along y gives 90 degrees more than at POINTER_DOWN.
                    view.setRotation(oldRotation + (float) Math.toDegrees(
                            Math.atan2(spanY, spanX) - Math.atan2(startSpanY, startSpanX)));
                } else if (!moved && Math.hypot(event.getX() - startX, event.getY() - startY) < TAP_SLOP) {
                    break;
                }
                moved = true;
                // The view moves so that the point first touched is under the finger again.
                float[] finger = toParent(view, event.getX(), event.getY(), oldScale, oldRotation);
                float[] start = toParent(view, startX, startY, view.getScaleX(), view.getRotation());
                view.setTranslationX(view.getTranslationX() + finger[0] - start[0]);
                view.setTranslationY(view.getTranslationY() + finger[1] - start[1]);
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    view.performClick();
                }
                break;
        }
        // Consuming every event keeps the rest of the gesture coming to this listener.
        return true;
    }

    /** A point of the view as it stands from the pivot in the parent, at that scale and rotation. */
    private static float[] toParent(View view, float x, float y, float scale, float rotation) {
        // Scales the point's offset from the pivot and then rotates it by the angle. Translation
        // is left out because callers only use the difference between two such results.
        double angle = Math.toRadians(rotation);
        float dx = (x - view.getPivotX()) * scale, dy = (y - view.getPivotY()) * scale;
        return new float[]{(float) (dx * Math.cos(angle) - dy * Math.sin(angle)),
                (float) (dx * Math.sin(angle) + dy * Math.cos(angle))};
    }
}
