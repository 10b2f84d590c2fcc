/*
 * Builds linear, radial and sweep shaders over the width and height in the stored Point, with
 * fresh random colours on each call. The Point is kept as given, not copied, so its values at call
 * time set the gradient's extent.
 */
package com.eldalix.frame;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Point;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;

import java.util.Random;

/** Gradients of two to four random colours that span an area of the given size. */
public class GradientManager {
    private final Random random = new Random();
    private final Point size;

    public GradientManager(Context context, Point size) {
        this.size = size;
    }

    private int[] randomColors() {
        // nextInt(3) yields 0 to 2, giving two, three or four colours.
        int[] colors = new int[2 + random.nextInt(3)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256));
        }
        return colors;
    }

    public Shader getRandomLinearGradient() {
        // A null positions array spreads the colours evenly along the diagonal from the top-left
        // to (size.x, size.y); MIRROR reflects the gradient beyond it.
        return new LinearGradient(0, 0, size.x, size.y, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomRadialGradient() {
        // A radial gradient needs a radius above zero, even for an area not laid out yet.
        float radius = Math.max(1, Math.max(size.x, size.y) / 2f);
        return new RadialGradient(size.x / 2f, size.y / 2f, radius, randomColors(), null, Shader.TileMode.MIRROR);
    }

    public Shader getRandomSweepGradient() {
        // Centred on the area; a sweep gradient takes no radius or tile mode.
        return new SweepGradient(size.x / 2f, size.y / 2f, randomColors(), null);
    }
}
