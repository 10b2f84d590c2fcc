/*
 * Drives FrameEditActivity under Robolectric with native drawing and checks each editor feature
 * from outside: slot layout from the coordinate strings, photo picking, effects, stickers, text,
 * the back dialog and saving. Helpers open the editor for a frame index with the launcher's
 * extras, build multi-pointer touch events, draw a view to read one pixel, and answer the photo
 * chooser with a generated picture file. Many checks read the activity's package-visible fields,
 * such as canvas, canvasView1 and selectedImage.
 */
package com.eldalix.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldalix.R;
import com.flask.colorpicker.ColorPickerView;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameEditActivityTest {
    /**
     * Listed in the same order as the entries of Utils.frames_Cordinates, so index n opens the
     * frame whose slots are entry n.
     */
    private static final int[] FRAMES = {R.drawable.frame1, R.drawable.frame2, R.drawable.frame3};

    /**
     * Sends the same two extras the launcher sends, then runs the main looper so work the activity
     * posted during setup has finished before any check.
     */
    private static FrameEditActivity open(int position) {
        Intent intent = new Intent().putExtra("bg_frame", FRAMES[position]).putExtra("position", position);
        FrameEditActivity activity = Robolectric.buildActivity(FrameEditActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /**
     * Each child of canvasView1 is a FrameLayout wrapping the slot's ImageView as its first child.
     */
    private static ImageView slot(FrameEditActivity activity, int i) {
        return (ImageView) ((FrameLayout) activity.canvasView1.getChildAt(i)).getChildAt(0);
    }

    private static void click(FrameEditActivity activity, int id) {
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Draws the whole view into a bitmap of its laid-out size, so the view must already have a
     * non-zero size.
     */
    private static int pixel(View view, int x, int y) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(x, y);
    }

    /**
     * Takes x, y pairs, one per pointer, with pointer ids 0, 1 and so on. The coordinates are in
     * the view's own frame, which is how a listener reads them.
     */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // The trailing arguments set meta state, button state, x and y precision, device, edge
        // flags, source and flags; only the two precisions are 1, all else is 0. Dispatching goes
        // through the view's touch listener.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Answers the chooser that the activity asked for last with a picture file of that width. */
    private static void pick(FrameEditActivity activity, int width) throws Exception {
        // Expects the last request to be a chooser with request code 1. The returned picture is 40
        // pixels tall, and its width is what later checks read back as the slot drawable's
        // intrinsic width.
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, request.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, request.intent.getAction());
        Bitmap picture = Bitmap.createBitmap(width, 40, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers RESULT_OK with the file's Uri to the activity as the chooser's answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    @Test
    public void opensTheFrameWithOneSlotPerScaledRectangleAndTheBanner() {
        FrameEditActivity activity = open(2);
        assertEquals(4, activity.canvasView1.getChildCount());
        float scaleX = activity.canvas.getWidth() / 300f, scaleY = activity.canvas.getHeight() / 400f;
        assertTrue(scaleX > 0 && scaleY > 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) activity.canvasView1.getChildAt(3).getLayoutParams();
        assertEquals((int) (155 * scaleX), params.leftMargin);
        assertEquals((int) (210 * scaleY), params.topMargin);
        assertEquals((int) (125 * scaleX) + 10, params.width);
        assertSame(slot(activity, 3), activity.selectedImage);
        // The editor is expected to show a banner in adsContainer and to open with the seekbar
        // panel visible.
        assertTrue(activity.adsContainer.getChildAt(0) instanceof AdView);
        assertEquals(View.VISIBLE, activity.seekbarLayout.getVisibility());
    }

    @Test
    public void parsesAndScalesCoordinatesAndRejectsBadEntries() {
        FrameEditActivity activity = open(0);
        Coordinates c = activity.findDimensionListFrontImage(2, 1.5f, "10:20:110:220,0:0:1:1").get(0);
        assertEquals(20, c.X0, 0);
        assertEquals(30, c.Y0, 0);
        assertEquals(220, c.X1, 0);
        assertEquals(330, c.Y1, 0);
        // A non-numeric field must fail with NumberFormatException and a three-field entry with an
        // index error; the assertion ties each input to its own exception type.
        for (String bad : new String[]{"10:x:110:220", "10:20:110"}) {
            try {
                activity.findDimensionListFrontImage(1, 1, bad);
                fail(bad);
            } catch (NumberFormatException | IndexOutOfBoundsException expected) {
                assertEquals(bad.contains("x"), expected instanceof NumberFormatException);
            }
        }
    }

    @Test
    public void frameTabFinishesTheEditor() {
        FrameEditActivity activity = open(0);
        click(activity, R.id.img_background);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void seekbarSetsTheFrameOverlayAlpha() {
        FrameEditActivity activity = open(0);
        ((SeekBar) activity.findViewById(R.id.seekbar1)).setProgress(100);
        // A seekbar value of 100 must reach galleryButton as its image alpha.
        assertEquals(100, activity.galleryButton.getImageAlpha());
    }

    @Test
    public void backAsksNoStaysYesLeaves() {
        FrameEditActivity activity = open(0);
        for (int id : new int[]{R.id.no, R.id.yes}) {
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertNotNull(dialog.findViewById(R.id.ads_container));
            dialog.findViewById(id).performClick();
            assertFalse(dialog.isShowing());
            assertEquals(id == R.id.yes, activity.isFinishing());
        }
    }

    @Test
    public void canvasTapHidesTheOpenPanel() {
        FrameEditActivity activity = open(0);
        click(activity, R.id.img_sticker);
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        activity.canvas.performClick();
        assertEquals(View.GONE, activity.stickerRecycler.getVisibility());
        assertEquals(View.GONE, activity.seekbarLayout.getVisibility());
    }

    @Test
    public void tappedSlotShowsThePickedPhotoThenMovesAndStillOpensTheChooser() throws Exception {
        FrameEditActivity activity = open(1);
        ImageView slot = slot(activity, 0);
        slot.performClick();
        pick(activity, 60);
        assertEquals(60, slot.getDrawable().getIntrinsicWidth());

        touch(slot, MotionEvent.ACTION_DOWN, 10, 10);
        touch(slot, MotionEvent.ACTION_MOVE, 60, 40);
        touch(slot, MotionEvent.ACTION_UP, 60, 40);
        assertEquals(50, slot.getTranslationX(), 0.01);
        assertEquals(30, slot.getTranslationY(), 0.01);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        activity.selectedImage = slot(activity, 1);
        touch(slot, MotionEvent.ACTION_DOWN, 10, 10);
        touch(slot, MotionEvent.ACTION_UP, 12, 11);
        assertSame(slot, activity.selectedImage);
        pick(activity, 70);
        assertEquals(70, slot.getDrawable().getIntrinsicWidth());
    }

    @Test
    public void galleryButtonPutsThePhotoInTheSelectedSlot() throws Exception {
        FrameEditActivity activity = open(1);
        Drawable other = slot(activity, 1).getDrawable();
        slot(activity, 0).performClick();
        shadowOf(activity).getNextStartedActivityForResult();
        click(activity, R.id.img_main_gallery);
        pick(activity, 80);
        assertEquals(80, slot(activity, 0).getDrawable().getIntrinsicWidth());
        assertSame(other, slot(activity, 1).getDrawable());
    }

    @Test
    public void effectsPreviewAndApplyAndNormalTakesThemOff() {
        FrameEditActivity activity = open(0);
        click(activity, R.id.img_effect);
        int gray = pixel(activity.grayEffectView, 4, 4);
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
        int purple = BitmapFactory.decodeResource(activity.getResources(), R.drawable.effect_gama).getPixel(4, 4);
        assertTrue(Color.green(pixel(activity.gammaEffectView, 4, 4)) > Color.green(purple) + 40);

        ImageView photo = activity.selectedImage;
        Drawable original = photo.getDrawable();
        // Gray sets a colour filter. Gamma then clears it and swaps the drawable. Normal must
        // bring back the very first drawable with no filter, which depends on Effects restoring
        // the gamma original.
        click(activity, R.id.img_effect_gray);
        assertNotNull(photo.getColorFilter());
        click(activity, R.id.img_effect_gama);
        assertNull(photo.getColorFilter());
        assertNotSame(original, photo.getDrawable());
        click(activity, R.id.img_effect_normal);
        assertSame(original, photo.getDrawable());
        assertNull(photo.getColorFilter());
    }

    @Test
    public void tappedStickerLandsOnTheCanvasAndTwoFingersScaleAndRotateIt() {
        FrameEditActivity activity = open(0);
        // Tapping the second strip item must add one view whose bitmap matches sticker2.
        click(activity, R.id.img_sticker);
        int count = activity.canvas.getChildCount();
        activity.stickerRecycler.getChildAt(1).performClick();
        assertEquals(count + 1, activity.canvas.getChildCount());
        Bitmap sticker = ((BitmapDrawable) ((ImageView) activity.canvas.getChildAt(count)).getDrawable()).getBitmap();
        assertTrue(sticker.sameAs(BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker2)));

        View view = activity.canvas.getChildAt(count);
        // Finger 0 stays at (10, 10) while finger 1 goes from (60, 10) to (10, 110). The span
        // grows from 50 along x to 100 along y, so the scale must be 2 and the rotation 90
        // degrees.
        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 60, 10);
        touch(view, MotionEvent.ACTION_MOVE, 10, 10, 10, 110);
        assertEquals(2, view.getScaleX(), 0.01);
        assertEquals(90, view.getRotation(), 0.01);
    }

    @Test
    public void textDialogDoneAddsTheTextAndCancelAddsNothing() {
        FrameEditActivity activity = open(0);
        int count = activity.canvas.getChildCount();
        click(activity, R.id.img_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.img_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(count, activity.canvas.getChildCount());
        for (String typed : new String[]{"Hello", ""}) {
            click(activity, R.id.img_text);
            dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edt_text)).setText(typed);
            dialog.findViewById(R.id.img_done).performClick();
            assertFalse(dialog.isShowing());
            TextView sticker = (StickerTextView) activity.canvas.getChildAt(activity.canvas.getChildCount() - 1);
            assertEquals(typed.isEmpty() ? "Enter Text" : "Hello  ", sticker.getText().toString());
        }
        assertEquals(count + 2, activity.canvas.getChildCount());
    }

    @Test
    public void fontSizeGradientEmbossAndColourReachTheTextSticker() {
        // Spinner entry 3 must give a bold typeface, and size 50 must give a 50-pixel text size.
        // The btn_new button must set a shader, and the emboss option an EmbossMaskFilter.
        FrameEditActivity activity = open(0);
        click(activity, R.id.img_text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((Spinner) dialog.findViewById(R.id.spinner)).setSelection(3);
        ((SeekBar) dialog.findViewById(R.id.seekbar_size)).setProgress(50);
        dialog.findViewById(R.id.btn_new).performClick();
        ((RadioGroup) dialog.findViewById(R.id.rg)).check(R.id.rb_emboss);
        // Opens the colour picker and taps its wheel at 90 percent of the width and half the
        // height, then confirms. The sticker's text colour must equal the colour the wheel
        // reports, and that colour must not be white.
        dialog.findViewById(R.id.colorPickerView).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        View wheel = ((ViewGroup) picker.findViewById(android.R.id.custom)).getChildAt(0);
        touch(wheel, MotionEvent.ACTION_DOWN, wheel.getWidth() * 0.9f, wheel.getHeight() / 2f);
        picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        dialog.findViewById(R.id.img_done).performClick();

        StickerTextView sticker = (StickerTextView) activity.canvas.getChildAt(activity.canvas.getChildCount() - 1);
        assertEquals(Typeface.BOLD, sticker.getTypeface().getStyle());
        assertEquals(50, sticker.getTextSize(), 0.01);
        assertNotNull(sticker.getPaint().getShader());
        assertTrue(sticker.getPaint().getMaskFilter() instanceof EmbossMaskFilter);
        assertEquals(((ColorPickerView) wheel).getSelectedColor(), sticker.getCurrentTextColor());
        assertNotEquals(-1, sticker.getCurrentTextColor());
    }

    @Test
    public void saveWritesThePictureAndTheViewerShowsIt() throws Exception {
        FrameEditActivity activity = open(0);
        File folder = new File(Environment.getExternalStorageDirectory(), "Frame");
        assertTrue(folder.createNewFile());
        click(activity, R.id.img_save);
        assertEquals("image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        assertTrue(folder.delete());
        click(activity, R.id.img_save);
        File file = new File(FrameEditActivity.path);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "Frame"), file.getParentFile());
        assertEquals("image save successully", ShadowToast.getTextOfLatestToast());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // The saved picture must be as wide as mainLayout, and its pixel at (2, 2) must match
        // frame1's corner, which shows the frame is drawn into it.
        assertEquals(activity.mainLayout.getWidth(), saved.getWidth());
        int frameColor = BitmapFactory.decodeResource(activity.getResources(), R.drawable.frame1).getPixel(0, 0);
        assertEquals(frameColor, saved.getPixel(2, 2));

        // The viewer must receive the saved path, and FullScreen_activity must show a bitmap
        // identical to the saved one.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(file.getPath(), viewer.getStringExtra("path"));
        FullScreen_activity full = Robolectric.buildActivity(FullScreen_activity.class, viewer).setup().get();
        ImageView shown = full.findViewById(R.id.img_full);
        assertTrue(((BitmapDrawable) shown.getDrawable()).getBitmap().sameAs(saved));
    }
}
