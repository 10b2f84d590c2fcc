/*
 * Applies each effect to an ImageView in one of two ways: as a colour-matrix filter over its
 * current picture, or, for the gamma effect, by swapping in a recomputed bitmap. Every public
 * method goes through apply, which first puts back any picture the gamma effect swapped out and
 * then sets or clears the filter, so effects never stack. A weak map keyed by the gamma drawable
 * records each swap, which is how a later effect finds the picture to restore.
 */
package com.eldalix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Colour effects on an ImageView's picture. Each effect replaces the one before, and
 * applyEffectNone takes any effect off.
 */
public class Effects {
    /** The pictures that applyEffect4 replaced, by the gamma picture that stands for each. */
    private static final Map<Drawable, Drawable> gammaOriginals = new WeakHashMap<>();

    /**
     * A hit means the view now shows a gamma picture, and removing the entry means that picture is
     * restored only once.
     */
    private static void apply(ImageView view, ColorMatrix matrix) {
        Drawable original = gammaOriginals.remove(view.getDrawable());
        if (original != null) {
            view.setImageDrawable(original);
        }
        // A null matrix clears the filter, so applyEffectNone and applyEffect4 start from the
        // unfiltered picture.
        view.setColorFilter(matrix == null ? null : new ColorMatrixColorFilter(matrix));
    }

    /** Gray from the channels weighted r, g and b, plus offset, the same on every channel. */
    private static ColorMatrix gray(float r, float g, float b, float offset) {
        // Each row computes one output channel (red, green, blue, then alpha) from the inputs red,
        // green, blue and alpha, plus the offset in the last column. Three equal rows make the
        // three channels equal, and alpha passes through unchanged.
        return new ColorMatrix(new float[]{
                r, g, b, 0, offset,
                r, g, b, 0, offset,
                r, g, b, 0, offset,
                0, 0, 0, 1, 0});
    }

    /**
     * Multiplies each channel by its factor and keeps alpha, clamping to 255, so 200 scaled by 1.4
     * gives 255 rather than 280.
     */
    private static ColorMatrix scale(float r, float g, float b) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setScale(r, g, b, 1);
        return matrix;
    }

    public static void applyEffectNone(ImageView view) {
        apply(view, null);
    }

    /** Gray. */
    public static void applyEffect1(ImageView view) {
        apply(view, gray(0.299f, 0.587f, 0.114f, 0));
    }

    /** Bright. */
    public static void applyEffect2(ImageView view) {
        // Adds 60 to each colour channel, clamping: 100 becomes 160 and 220 becomes 255.
        ColorMatrix matrix = new ColorMatrix(new float[]{
                1, 0, 0, 0, 60,
                0, 1, 0, 0, 60,
                0, 0, 1, 0, 60,
                0, 0, 0, 1, 0});
        apply(view, matrix);
    }

    /** Dark. */
    public static void applyEffect3(ImageView view) {
        // A channel of 200 becomes 110.
        apply(view, scale(0.55f, 0.55f, 0.55f));
    }

    /** Gamma 0.5: each channel becomes 255 * (c / 255) ^ 0.5, which lifts the mid tones. */
    public static void applyEffect4(ImageView view) {
        // Puts back any earlier gamma original first, so repeating this effect recomputes from the
        // untouched picture instead of applying the curve twice.
        apply(view, null);
        Drawable original = view.getDrawable();
        // The view must hold a BitmapDrawable here; any other drawable fails the cast.
        Bitmap source = ((BitmapDrawable) original).getBitmap();
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        // The curve is tabulated once per call for all 256 channel values. For 64, 255 * sqrt(64 /
        // 255) is about 127.7, stored as 128; 0 and 255 map to themselves.
        int[] curve = new int[256];
        for (int i = 0; i < 256; i++) {
            curve[i] = (int) Math.round(255 * Math.pow(i / 255.0, 0.5));
        }
        for (int i = 0; i < pixels.length; i++) {
            int p = pixels[i];
            pixels[i] = Color.argb(Color.alpha(p), curve[Color.red(p)], curve[Color.green(p)], curve[Color.blue(p)]);
        }
        Bitmap result = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        // Copying the source's density keeps the new drawable at the same displayed size.
        result.setDensity(source.getDensity());
        Drawable gamma = new BitmapDrawable(view.getResources(), result);
        // Keyed by the new drawable, the entry lets apply find the original while the gamma
        // picture is shown, and it can drop out once nothing else refers to that drawable.
        gammaOriginals.put(gamma, original);
        view.setImageDrawable(gamma);
    }

    /** Green. */
    public static void applyEffect5(ImageView view) {
        apply(view, scale(0.6f, 1.4f, 0.6f));
    }

    /** Blue. */
    public static void applyEffect6(ImageView view) {
        apply(view, scale(0.6f, 0.6f, 1.4f));
    }

    /** Gray from the red channel. */
    public static void applyEffect7(ImageView view) {
        apply(view, gray(1, 0, 0, 0));
    }

    /** Gray from the green channel. */
    public static void applyEffect8(ImageView view) {
        apply(view, gray(0, 1, 0, 0));
    }

    /** Gray from the blue channel. */
    public static void applyEffect9(ImageView view) {
        apply(view, gray(0, 0, 1, 0));
    }

    /** Inverted gray. */
    public static void applyEffect10(ImageView view) {
        // The negative weights plus 255 invert the luminance: white gives 255 - 255 = 0, and black
        // gives 255.
        apply(view, gray(-0.299f, -0.587f, -0.114f, 255));
    }
}
