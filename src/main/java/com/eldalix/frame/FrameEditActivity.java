/*
 * Lets the user fill a picture frame with their own photos, add text and stickers, and save the
 * result as a PNG. The launching intent supplies a frame drawable and a position. Once the canvas
 * is measured, that position's coordinate string becomes scaled rectangles, and each rectangle
 * gets a placeholder ImageView. Tapping a slot stores it in selectedImage and opens the image
 * picker, and onActivityResult loads the chosen picture into that view. The effect buttons and the
 * picker result all act on whichever view selectedImage last held. Toolbar clicks switch the
 * visible bottom panel and its tab highlight, and banner, interstitial and native ads load
 * alongside.
 */
package com.eldalix.frame;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ads.nativead.AdLoadListener;
import app.ads.nativead.UnifiedAdCallback;

import com.eldalix.AdManager;
import com.eldalix.Effects;
import com.eldalix.MultiTouch.MultiTouchListener;
import com.eldalix.R;
import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;
import com.flask.colorpicker.builder.ColorPickerClickListener;
import com.flask.colorpicker.builder.ColorPickerDialogBuilder;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

/**
 * Serves as the click listener for every toolbar and effect button registered in onCreate, and its
 * onTouch handles dragging and tap-to-pick on an ImageView it is attached to.
 */
public class FrameEditActivity extends AppCompatActivity implements View.OnClickListener,View.OnTouchListener {
   public ImageView mainGalleryButton,galleryButton,stickerButton,textButton,effectButton,backgroundButton,saveButton,backButton;
     /**
      * Both are static, so each new instance of this activity overwrites them in onCreate. canvas
      * carries the frame background and text stickers, and canvasView1 receives one container per
      * photo slot.
      */
     public static FrameLayout canvas,canvasView1;
    public ImageView normalEffectView,grayEffectView,brightEffectView,darkEffectView,gammaEffectView,greenEffectView,blueEffectView,gray1EffectView,gray2EffectView,gray3EffectView,gray4EffectView;
    public HorizontalScrollView effectsScroll;
    public LinearLayout seekbarLayout,mainLayout;

    public SeekBar alphaSeekBar;
    public TextView stickerTab,textTab,filterTab,frameTab;
    /**
     * Static; set to the full file path after each successful save and passed to the full-screen
     * viewer.
     */
    public static String path;
    /**
     * Static; starts at 100 and is rewritten by the text-size seekbar in showdialog.
     */
    public static int   TextSize = 100;

    /**
     * Target of the picker result and of every effect click. It is set to the last slot built in
     * setframes, to a slot when it is clicked, and to the touched view in onTouch.
     */
    public ImageView selectedImage;
    /**
     * touchMode is 1 after the first finger goes down and 0 after a secondary finger lifts;
     * ACTION_MOVE acts only when it is 1 or 2. selectedPosition indexes Utils.frames_Cordinates.
     */
    public int touchMode = 0,selectedPosition;
    /**
     * Milliseconds; a down-to-up gap shorter than this counts as a tap rather than a drag.
     */
    public int clickTimeout = 200;
    public long touchDownTime = 0L;
    public float rawX = 0, rawY = 0,rotationAngle = 0f;
    public FrameLayout.LayoutParams layoutParams;
    /**
     * Distance from the finger to the view's top-left margin at ACTION_DOWN, so the grabbed point
     * stays under the finger while dragging.
     */
    public float touchOffsetX = 0f,touchOffsetY = 0f;
    /**
     * Slot rectangles in canvas pixels, replaced wholesale by setframes.
     */
    public ArrayList<Coordinates> coordinates = new ArrayList<>();
    public String frameCoordinates;
    public List<String> coordinateStrings;
    public int mWidth, mHeight;
    public GradientManager gradientManager;
    public Shader shader;
    /**
     * Used only as the colour picker's starting colour.
     */
    public int currentBackgroundColor = Color.WHITE;
    public Random gradientRandom = new Random();
    /**
     * Sticker drawable ids in display order, shared with the sticker adapter.
     */
    public ArrayList<Integer> stickerIds = new ArrayList<>();
    /**
     * Index i here matches spinner position i, which the switch in showdialog maps to a font
     * asset; reordering one without the other shows the wrong font.
     */
    public ArrayList<String> fontNames = new ArrayList<>();
    public RecyclerView stickerRecycler;
    public ProductAdapter stickerAdapter;
    public FrameLayout adsContainer;
    public AdView bannerAdView;


    /**
     * Shows the shared interstitial only if it has finished loading; otherwise nothing happens.
     * Any exception is printed and swallowed, so an ad failure never interrupts onCreate.
     */
    public void Load_Ads() {
        try {
            InterstitialAd interstitialAd = AdManager.getInstance().getAd();

            if (interstitialAd != null && interstitialAd.isLoaded()) {
                interstitialAd.show(); //ads is ready, display ads
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame_edit);


        // The banner is created in code and added to the layout's container. Its adaptive size
        // needs the screen width in dp, for example 1080 px at density 3.0 gives 360 dp.
        adsContainer = (FrameLayout) findViewById(R.id.ads_container);
        bannerAdView = new AdView(getApplicationContext());
        bannerAdView.setAdUnitId(getString(R.string.banner_ads));
        adsContainer.addView(bannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        bannerAdView.setAdSize(AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), (int) (outMetrics.widthPixels / outMetrics.density)));
        bannerAdView.loadAd(adRequest);
        Random random = new Random();
        // nextInt(2) returns only 0 or 1.
        int num = random.nextInt(2);
        if (num == 1) {
            // show an interstitial ad about half of the time
            Load_Ads();
        }


        // All views must be looked up before intialise_arraylist and effects_images run, because
        // effects_images draws onto these ImageViews.
        canvas     = (FrameLayout)findViewById(R.id.canvasView);
        canvasView1 =(FrameLayout)findViewById(R.id.canvasView1);
        stickerTab = (TextView)findViewById(R.id.sticker_lay);
        textTab    =(TextView)findViewById(R.id.text_lay);
        filterTab  = (TextView)findViewById(R.id.filter_lay);
        frameTab   = (TextView)findViewById(R.id.frame_lay);
        mainLayout =(LinearLayout)findViewById(R.id.main_laoyout);
        galleryButton = (ImageView)findViewById(R.id.img_gallery);
        effectButton = (ImageView)findViewById(R.id.img_effect);
        textButton = (ImageView)findViewById(R.id.img_text);
        stickerButton = (ImageView)findViewById(R.id.img_sticker);
        backgroundButton = (ImageView)findViewById(R.id.img_background);
        mainGalleryButton = (ImageView)findViewById(R.id.img_main_gallery);
        saveButton = (ImageView)findViewById(R.id.img_save);
        backButton = (ImageView)findViewById(R.id.img_back);
        normalEffectView = (ImageView)findViewById(R.id.img_effect_normal);
        grayEffectView   = (ImageView)findViewById(R.id.img_effect_gray);
        brightEffectView = (ImageView)findViewById(R.id.img_effect_bright);
        darkEffectView   = (ImageView)findViewById(R.id.img_effect_dark);
        gammaEffectView  = (ImageView)findViewById(R.id.img_effect_gama);
        greenEffectView  = (ImageView)findViewById(R.id.img_effect_green);
        blueEffectView   = (ImageView)findViewById(R.id.img_effect_blue);
        gray1EffectView  =(ImageView)findViewById(R.id.img_effect_gray1);
        gray2EffectView =(ImageView)findViewById(R.id.img_effect_gray2);
        gray3EffectView =(ImageView)findViewById(R.id.img_effect_gray3);
        gray4EffectView =(ImageView)findViewById(R.id.img_effect_gray4);
        effectsScroll = (HorizontalScrollView)findViewById(R.id.horizontal_scrollview);
        seekbarLayout = (LinearLayout)findViewById(R.id.linear_layout_seekbar);
        alphaSeekBar  = (SeekBar)findViewById(R.id.seekbar1);
        // Fills stickerIds and fontNames before the sticker adapter is created at the bottom of
        // onCreate and before any text dialog can open.
        intialise_arraylist();
        // Renders each effect once onto its own button so the strip shows a preview of every
        // filter.
        effects_images();

        backgroundButton.setOnClickListener(this);
        textButton.setOnClickListener(this);
        effectButton.setOnClickListener(this);
        stickerButton.setOnClickListener(this);
        mainGalleryButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        normalEffectView.setOnClickListener(this);
        grayEffectView.setOnClickListener(this);
        brightEffectView.setOnClickListener(this);
        darkEffectView.setOnClickListener(this);
        gammaEffectView.setOnClickListener(this);
        greenEffectView.setOnClickListener(this);
        blueEffectView.setOnClickListener(this);
        gray1EffectView.setOnClickListener(this);
        gray2EffectView.setOnClickListener(this);
        gray3EffectView.setOnClickListener(this);
        gray4EffectView.setOnClickListener(this);

        // Both extras default to 0 when absent. The resource id becomes the canvas background and
        // the gallery thumbnail, and the position picks the slot layout.
        int frameResId = getIntent().getIntExtra("bg_frame", 0);
         selectedPosition = getIntent().getIntExtra("position", 0);
        canvas.setBackgroundResource(frameResId);
        galleryButton.setImageResource(frameResId);
        // Must run after selectedPosition is read, since setframes uses it to index the coordinate
        // table.
        setframes(frameResId);


        stickerRecycler = findViewById(R.id.recyclerView1);
        stickerAdapter = new ProductAdapter(this.getApplicationContext(), stickerIds);
        // Stickers scroll horizontally in a single row.
        stickerRecycler.setLayoutManager(new LinearLayoutManager(FrameEditActivity.this
                , LinearLayoutManager.HORIZONTAL, false));

        stickerRecycler.setAdapter(stickerAdapter);

        // progress is an int, so ImageView's integer alpha overload is used, which expects 0 to
        // 255.
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                galleryButton.setAlpha(progress);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }



    /**
     * Sticker ids are not contiguous, and the order added is the order shown. Font names must stay
     * in the same order as the spinner switch in showdialog.
     */
    public void intialise_arraylist()
    {
        stickerIds.add(R.drawable.sticker1);
        stickerIds.add(R.drawable.sticker2);
        stickerIds.add(R.drawable.sticker3);
        stickerIds.add(R.drawable.sticker4);
        stickerIds.add(R.drawable.sticker5);
        stickerIds.add(R.drawable.sticker6);
        stickerIds.add(R.drawable.sticker7);
        stickerIds.add(R.drawable.sticker8);
        stickerIds.add(R.drawable.sticker9);
        stickerIds.add(R.drawable.sticker12);
        stickerIds.add(R.drawable.sticker14);
        stickerIds.add(R.drawable.sticker15);
        stickerIds.add(R.drawable.sticker19);

        fontNames.add("normal");
        fontNames.add("opensans_bold");
        fontNames.add("opensans_bolditalic");
        fontNames.add("opensans_boldextrabold");
        fontNames.add("opensans_extrabolditalic");
        fontNames.add("opensans_italic");
        fontNames.add("opensans_light");
        fontNames.add("opensans_lightitalic");
        fontNames.add("opensans_regular");
        fontNames.add("opensans_semibold");
        fontNames.add("opensans_semibolditalic");
    }
    /**
     * Each preview uses the same Effects method that the matching click applies to selectedImage;
     * for example, grayEffectView gets applyEffect1 here and in onClick.
     */
    public void effects_images()
    {
        Effects.applyEffectNone(normalEffectView);
        Effects.applyEffect1(grayEffectView);
        Effects.applyEffect2(brightEffectView);
        Effects.applyEffect3(darkEffectView);
        Effects.applyEffect4(gammaEffectView);
        Effects.applyEffect5(greenEffectView);
        Effects.applyEffect6(blueEffectView);
        Effects.applyEffect7(gray1EffectView);
        Effects.applyEffect8(gray2EffectView);
        Effects.applyEffect9(gray3EffectView);
        Effects.applyEffect10(gray4EffectView);

    }

    /**
     * Handles results only when RESULT_OK, so a cancelled pick leaves the slot and background
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Request code 1 comes from all three picker launches. The image goes into whatever
            // selectedImage points to when the result arrives, and CENTER_INSIDE fits the whole
            // picture inside the slot.
            if (requestCode == 1) {
                Uri picUri = data.getData();
                selectedImage.setImageURI(picUri);
                selectedImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                selectedImage.setVisibility(View.VISIBLE);
            }
            // Request code 1000 returns a drawable id under "result", which replaces the canvas
            // background; the id defaults to 0 if the extra is missing.
            if (requestCode == 1000) {
                int backgroundResId = data.getIntExtra("result", 0);
                canvas.setBackgroundResource(backgroundResId);
            }

        }
    }

    /**
     * Replaces the default back behaviour with a confirmation dialog; only the yes button finishes
     * the activity.
     */
    @Override
    public void onBackPressed() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.back_dialog);
        FrameLayout adsContainer = (FrameLayout) dialog.findViewById(R.id.ads_container);
        // A native ad is requested for the dialog's own container while the dialog is on screen.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_ads));
        builder.forUnifiedNativeAd(new UnifiedAdCallback(this, adsContainer));
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new AdLoadListener(this)).build();
        adLoader.loadAd(new AdRequest.Builder().build());
        ImageView yes = (ImageView) dialog.findViewById(R.id.yes);
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                dialog.dismiss();
            }
        });
        ImageView no = (ImageView) dialog.findViewById(R.id.no);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * Dispatches on view id. Each panel case shows at most one of the sticker list or effects
     * strip, hides the others, sets the accent colour on the matching tab and swaps in that tab's
     * highlighted icon.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.img_background:
                // finish() is called first, so the activity closes and returns to its caller. The
                // highlight changes below it still run before the activity is destroyed.
                finish();
                stickerRecycler.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                frameTab.setTextColor(getResources().getColor(R.color.colorAccent));
                textTab.setTextColor(getResources().getColor(R.color.base_text_color));
                filterTab.setTextColor(getResources().getColor(R.color.base_text_color));
                stickerTab.setTextColor(getResources().getColor(R.color.base_text_color));

                effectButton.setImageResource(R.drawable.filter_icon);
                backgroundButton.setImageResource(R.drawable.frame_click_icon);
                textButton.setImageResource(R.drawable.text_icon);
                stickerButton.setImageResource(R.drawable.sticker_icon);
                break;
            case R.id.img_text:
                frameTab.setTextColor(getResources().getColor(R.color.base_text_color));
                textTab.setTextColor(getResources().getColor(R.color.colorAccent));
                filterTab.setTextColor(getResources().getColor(R.color.base_text_color));
                stickerTab.setTextColor(getResources().getColor(R.color.base_text_color));
                stickerRecycler.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                effectButton.setImageResource(R.drawable.filter_icon);
                backgroundButton.setImageResource(R.drawable.frame_icon);
                textButton.setImageResource(R.drawable.text_click_icon);
                stickerButton.setImageResource(R.drawable.sticker_icon);
                // Opens the text dialog after the tabs show the text section as active.
                showdialog();
                break;
            case R.id.img_effect:
                effectsScroll.setVisibility(View.VISIBLE);
                seekbarLayout.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                frameTab.setTextColor(getResources().getColor(R.color.base_text_color));
                textTab.setTextColor(getResources().getColor(R.color.base_text_color));
                filterTab.setTextColor(getResources().getColor(R.color.colorAccent));
                stickerTab.setTextColor(getResources().getColor(R.color.base_text_color));
                effectButton.setImageResource(R.drawable.filter_click_icon);
                backgroundButton.setImageResource(R.drawable.frame_icon);
                textButton.setImageResource(R.drawable.text_icon);
                stickerButton.setImageResource(R.drawable.sticker_icon);
                break;
            case R.id.img_sticker:
                stickerRecycler.setVisibility(View.VISIBLE);
                effectsScroll.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                frameTab.setTextColor(getResources().getColor(R.color.base_text_color));
                textTab.setTextColor(getResources().getColor(R.color.base_text_color));
                filterTab.setTextColor(getResources().getColor(R.color.base_text_color));
                stickerTab.setTextColor(getResources().getColor(R.color.colorAccent));
                effectButton.setImageResource(R.drawable.filter_icon);
                backgroundButton.setImageResource(R.drawable.frame_icon);
                textButton.setImageResource(R.drawable.text_icon);
                stickerButton.setImageResource(R.drawable.sticker_click_icon);
                break;

            // Hides the panels first so they are not visible at the moment the layout is captured.
            case R.id.img_save:
                stickerRecycler.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);

                // Output goes into a folder named after the app under external storage, created
                // with any missing parents.
                File sdCardPath = new File(Environment.getExternalStorageDirectory(),
                        "/" + getString(R.string.app_name));
                if (!sdCardPath.exists())
                    sdCardPath.mkdirs();

                // Builds a bitmap of whatever mainLayout currently draws, including slot photos
                // and stickers placed inside it.
                mainLayout.setDrawingCacheEnabled(true);
                mainLayout.buildDrawingCache();
                Bitmap bitmap = mainLayout.getDrawingCache();
                // A millisecond timestamp gives each save a new name unless two saves fall in the
                // same millisecond.
                String filename = System.currentTimeMillis() + ".png";

                // try-with-resources closes the stream even if compress throws. PNG is lossless,
                // so the quality argument of 100 has no effect.
                try (FileOutputStream out = new FileOutputStream(Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    // path is static and keeps the last saved file for the full-screen viewer. If
                    // writing fails, an error toast is shown and the viewer does not open.
                    path = Environment.getExternalStorageDirectory() + "/" + getString(R.string.app_name) + "/" + filename;
                    out.flush();
                    out.close();
                    Toast.makeText(getApplicationContext(), "image save successully", Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(this,FullScreen_activity.class);
                    startActivity(intent.putExtra("path",path));
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "image not saved", Toast.LENGTH_LONG).show();
                } finally {
                    // Clears the cached bitmap on both success and failure, so the next save
                    // captures a fresh rendering.
                    mainLayout.destroyDrawingCache();
                }
                break;
            // Uses request code 1, so the chosen image lands in the currently selected slot.
            case R.id.img_main_gallery:
                stickerRecycler.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);
                seekbarLayout.setVisibility(View.GONE);
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        1);
                break;
            // Each effect case applies to selectedImage the same Effects method its preview button
            // shows.
            case R.id.img_effect_blue:
                Effects.applyEffect6(selectedImage);
                break;
            case R.id.img_effect_bright:
                Effects.applyEffect2(selectedImage);
                break;
            case R.id.img_effect_dark:
                Effects.applyEffect3(selectedImage);
                break;
            case R.id.img_effect_gama:
                Effects.applyEffect4(selectedImage);
                break;
            case R.id.img_effect_gray:
                Effects.applyEffect1(selectedImage);
                break;
            case R.id.img_effect_gray1:
                Effects.applyEffect7(selectedImage);
                break;
            case R.id.img_effect_gray2:
                Effects.applyEffect8(selectedImage);
                break;
            case R.id.img_effect_gray3:
                Effects.applyEffect9(selectedImage);
                break;
            case R.id.img_effect_gray4:
                Effects.applyEffect10(selectedImage);
                break;
            case R.id.img_effect_green:
                Effects.applyEffect5(selectedImage);
                break;
            case R.id.img_effect_normal:
                Effects.applyEffectNone(selectedImage);
                break;
            // A click on the canvas only collapses every bottom panel.
            case R.id.canvasView:
                seekbarLayout.setVisibility(View.GONE);
                stickerRecycler.setVisibility(View.GONE);
                effectsScroll.setVisibility(View.GONE);

                break;

        }
    }

    /**
     * Expects an ImageView holding a BitmapDrawable, since both casts run before the action is
     * checked. Always returns true so the view keeps receiving the rest of the gesture.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {

        selectedImage = (ImageView) view;
        BitmapDrawable drawable = (BitmapDrawable) selectedImage.getDrawable();
        drawable.setAntiAlias(true);
        int action = event.getAction();
        // Masking removes the pointer index bits, so a secondary finger's ACTION_POINTER_UP is
        // recognised whichever pointer lifted.
        int actionCode = action & MotionEvent.ACTION_MASK;
        if (actionCode == MotionEvent.ACTION_DOWN) { // first finger down only


            // Keeps the view's own params object; later moves mutate it and set it back.
            layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
            // Example: a raw x of 500 with a leftMargin of 320 gives an offset of 180. A later raw
            // x of 560 then sets the leftMargin to 380.
            touchOffsetX = event.getRawX() - layoutParams.leftMargin;
            touchOffsetY = event.getRawY() - layoutParams.topMargin;
            touchMode = 1;
            touchDownTime = System.currentTimeMillis();


        } else if (actionCode == MotionEvent.ACTION_UP) {


            // a short tap opens the image picker
            if (System.currentTimeMillis() - touchDownTime < clickTimeout) {

                // A release within clickTimeout counts as a tap and opens the picker.
                // selectedImage was already set to this view, so the result fills it.
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                        1);

            }
        } else if (actionCode == MotionEvent.ACTION_POINTER_UP) {


            // After a second finger lifts, moves are ignored until the next first-finger down
            // resets touchMode to 1.
            touchMode = 0;
        } else if (actionCode == MotionEvent.ACTION_MOVE) {


            // Dragging repositions the view by rewriting its margins inside the FrameLayout, not
            // by translation.
            if (touchMode == 1) {
                rawX = event.getRawX();
                rawY = event.getRawY();
                layoutParams.leftMargin = (int) (rawX - touchOffsetX);
                layoutParams.topMargin = (int) (rawY - touchOffsetY);
                layoutParams.rightMargin = layoutParams.leftMargin + (5 * layoutParams.width);
                layoutParams.bottomMargin = layoutParams.topMargin + (10 * layoutParams.height);

                selectedImage.setLayoutParams(layoutParams);
            }


            else if (touchMode == 2) {

                // Rotation needs exactly two pointers. The angle is that of the line between them,
                // for example dx 100 and dy 100 give 45 degrees.
                if (event.getPointerCount() == 2) {

                    float x1 = event.getX(0) - event.getX(1);
                    float y1 = event.getY(0) - event.getY(1);
                    float angle = (float) Math.toDegrees(Math.atan2(y1, x1));
                    rotationAngle = angle;

                    // rotationBy adds the angle on every move event rather than setting it. A
                    // duration of 0 applies it at once.
                    selectedImage.animate().rotationBy(rotationAngle).setDuration(0).setInterpolator(new LinearInterpolator()).start();

                    rawX = event.getRawX();
                    rawY = event.getRawY();
                    layoutParams.leftMargin = (int) (rawX - touchOffsetX);
                    layoutParams.topMargin = (int) (rawY - touchOffsetY);
                    layoutParams.rightMargin = layoutParams.leftMargin + (5 * layoutParams.width);
                    layoutParams.bottomMargin = layoutParams.topMargin + (10 * layoutParams.height);
                    selectedImage.setLayoutParams(layoutParams);
                }
            }
        }

        return true;
    }
    /**
     * Deferred to a pre-draw callback because the canvas has no measured size during onCreate. The
     * listener removes itself first so slots are built only once.
     */
    public void setframes(int frameResId){


        // The string holds one "x0:y0:x1:y1" entry per photo slot for this frame position.
        frameCoordinates = Utils.frames_Cordinates[selectedPosition];


        canvas.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        canvas.getViewTreeObserver().removeOnPreDrawListener(
                                this);
                        final BitmapFactory.Options options = new BitmapFactory.Options();
                        // A target density of 160 decodes the resource at mdpi size, so the
                        // coordinates are in that bitmap's pixels. scaleX and scaleY map them to
                        // canvas pixels.
                        options.inTargetDensity = DisplayMetrics.DENSITY_DEFAULT;
                        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), frameResId,
                                options);
                        // Example: a 400 px wide bitmap on a 1080 px canvas gives scaleX 2.7, so
                        // an x of 100 lands at 270.
                        float scaleX = (float) canvas.getMeasuredWidth() / bitmap.getWidth();
                        float scaleY = (float) canvas.getMeasuredHeight() / bitmap.getHeight();

                        coordinates = findDimensionListFrontImage(scaleX, scaleY, frameCoordinates);
                        // Each slot gets a container placed by its top-left margin at (X0, Y0) in
                        // canvasView1, with the placeholder image inside.
                        for (int i = 0; i < coordinates.size(); i++) {
                            float slotWidth = (coordinates.get(i).X1 - coordinates.get(i).X0);
                            float slotHeight = coordinates.get(i).Y1 - coordinates.get(i).Y0;
                            ImageView imageView = new ImageView(FrameEditActivity.this);
                            FrameLayout frameLayout = new FrameLayout(FrameEditActivity.this);
                            imageView.setImageResource(R.drawable.gallery);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            // The container is 10 px wider and taller than its image, leaving a
                            // small margin around the slot picture.
                            FrameLayout.LayoutParams slotParams = new FrameLayout.LayoutParams(((int) slotWidth) + 10, ((int) slotHeight + 10));
                            FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams((int) slotWidth, (int) slotHeight);
                            slotParams.setMargins((int) coordinates.get(i).X0, (int) coordinates.get(i).Y0, 0, 0);
                            frameLayout.setLayoutParams(slotParams);
                            imageView.setLayoutParams(imageParams);
                            frameLayout.addView(imageView);
                            canvasView1.addView(frameLayout);
                            // Leaves selectedImage on the last slot built, so effects and the
                            // gallery button have a target before any slot is tapped.
                            selectedImage = imageView;
                            // A click selects this slot, opens the picker with request code 1,
                            // then attaches a MultiTouchListener so the slot becomes movable after
                            // its first use. Each click attaches a new listener.
                            imageView.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                    selectedImage = imageView;
                                    Intent intent = new Intent();
                                    intent.setType("image/*");
                                    intent.setAction(Intent.ACTION_GET_CONTENT);
                                    startActivityForResult(Intent.createChooser(intent, "Select Picture"),
                                            1);

                                    imageView.setOnTouchListener(new MultiTouchListener());

                                }
                            });


                        }
                        // Returning true lets this first draw go ahead with the new slots added.
                        return true;

                    }


                });

    }
    /**
     * Entries are separated by commas and points by colons. X values are scaled by xRatio and Y
     * values by yRatio. Example: "10:20:110:220" with ratios 2 and 1.5 gives X0 20, Y0 30, X1 220,
     * Y1 330. An entry with fewer than four parts or a non-numeric part throws. The split list is
     * also stored in the coordinateStrings field.
     */
    public ArrayList<Coordinates> findDimensionListFrontImage(float xRatio, float yRatio, String coordinates) {
        ArrayList<Coordinates> dimension_list = new ArrayList<>();
        // entries are "x0:y0:x1:y1" separated by commas
        coordinateStrings = Arrays.asList(coordinates.split(","));
        for (int k = 0; k < coordinateStrings.size(); k++) {

            List<String> pointStrings = Arrays.asList(coordinateStrings.get(k).split(":"));
            Coordinates slot = new Coordinates();
            slot.X0 = Float.parseFloat(pointStrings.get(0)) * xRatio;
            slot.Y0 = Float.parseFloat(pointStrings.get(1)) * yRatio;
            slot.X1 = Float.parseFloat(pointStrings.get(2)) * xRatio;
            slot.Y1 = Float.parseFloat(pointStrings.get(3)) * yRatio;
            dimension_list.add(slot);
        }
        return dimension_list;
    }


    /**
     * Creates a single sticker up front, and every control in the dialog styles both the EditText
     * preview and that sticker. Done adds the sticker already styled; cancel dismisses without
     * adding it.
     */
    public void showdialog() {
        final StickerTextView stickerTextView = new StickerTextView(this);

        final Dialog dialog = new Dialog(this, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.custom_textview);

        EditText text = (EditText) dialog.findViewById(R.id.edt_text);
        Spinner font_spinner = (Spinner) dialog.findViewById(R.id.spinner);


        ImageView cancel = (ImageView) dialog.findViewById(R.id.img_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
        SeekBar seekbar_text_size = (SeekBar) dialog.findViewById(R.id.seekbar_size);
        Button gradient = (Button) dialog.findViewById(R.id.btn_new);
        gradient.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gradient is sized to the EditText's current width and height, and a new
                // GradientManager is built on each click.
                mWidth = text.getWidth();
                mHeight = text.getHeight();
                Point point = new Point(mWidth, mHeight);
                gradientManager = new GradientManager(getApplicationContext(), point);

                // nextInt(3) yields 0, 1 or 2, choosing between linear, radial and sweep gradients
                // with equal odds.
                int randomInt = gradientRandom.nextInt(3);
                if (randomInt == 0) {
                    shader = gradientManager.getRandomLinearGradient();
                } else if (randomInt == 1) {
                    shader = gradientManager.getRandomRadialGradient();
                } else {
                    shader = gradientManager.getRandomSweepGradient();
                }
                // A software layer is set on the preview before its paint gets the shader.
                text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                text.getPaint().setShader(shader);
                stickerTextView.setShader(shader);
            }

        });
        seekbar_text_size.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

                // The seekbar value is passed as the text size to both the preview and the
                // sticker.
                text.setTextSize(i);
                TextSize = TextSize * i * 10;
                stickerTextView.setTextSize(i);

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        RadioGroup radioGroup = (RadioGroup) dialog.findViewById(R.id.rg);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Normal clears any mask filter. Emboss and deboss differ only in the light
                // direction, specular value and blur radius given to EmbossMaskFilter. Mask
                // filters are not drawn under hardware acceleration, hence the software layer on
                // the preview.
                if (i == R.id.rb_normal) {
                    text.getPaint().setMaskFilter(null);
                    stickerTextView.setMaskFilter(null);


                } else if (i == R.id.rb_emboss) {
                    EmbossMaskFilter emboss = new EmbossMaskFilter(new float[]{1, 5, 1}, 0.8f, 8, 7);
                    text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                    text.getPaint().setMaskFilter(emboss);
                    stickerTextView.setMaskFilter(emboss);

                } else if (i == R.id.rb_deboss) {
                    EmbossMaskFilter deboss = new EmbossMaskFilter(new float[]{0, -1, 0.5f}, 0.8f, 13, 7);
                    text.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    text.getPaint().setMaskFilter(deboss);
                    stickerTextView.setMaskFilter(deboss);



                }
            }
        });
        // Position 0 resets both views to the default typeface by passing null. The other
        // positions load a font file from assets, creating a new Typeface on every selection.
        FontlistAdapter adapter = new FontlistAdapter(getApplicationContext(), fontNames);
        font_spinner.setAdapter(adapter);
        font_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                Typeface my_typeface;
                switch (i) {
                    case 0:
                        text.setTypeface(null);
                        stickerTextView.setTypeface(null);

                        break;
                    case 1:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_bold.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 2:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_bolditalic.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 3:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_extrabold.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 4:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_extrabolditalic.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);

                        break;
                    case 5:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_italic.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 6:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_light.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);

                        break;
                    case 7:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_lightitalic.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 8:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_regular.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    case 9:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_semibold.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);

                        break;
                    case 10:
                        my_typeface = Typeface.createFromAsset(getAssets(),
                                "font/opensans_semibolditalic.ttf");

                        text.setTypeface(my_typeface);
                        stickerTextView.setTypeface(my_typeface);
                        break;
                    default:
                        break;
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        // The ok and cancel buttons have empty handlers, so cancelling keeps whichever colour was
        // last selected rather than reverting it.
        ImageView color_picker = (ImageView) dialog.findViewById(R.id.colorPickerView);
        color_picker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The initial colour is opaque white. Each colour is applied as soon as it is
                // selected.
                ColorPickerDialogBuilder
                        .with(dialog.getContext())
                        .setTitle("Choose color")
                        .initialColor(currentBackgroundColor)
                        .wheelType(ColorPickerView.WHEEL_TYPE.FLOWER)
                        .density(12)
                        .setOnColorSelectedListener(new OnColorSelectedListener() {
                            @Override
                            public void onColorSelected(int selectedColor) {
                                text.setTextColor(selectedColor);
                                stickerTextView.setTextcolor(selectedColor);

                            }
                        })
                        .setPositiveButton("ok", new ColorPickerClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {
                            }
                        })
                        .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .build()
                        .show();
            }
        });

        // Empty input yields the placeholder "Enter Text". Otherwise the text gets two trailing
        // spaces. Each dialog owns one sticker and dismisses on Done, so each Done adds exactly
        // one new sticker.
        ImageView done = (ImageView) dialog.findViewById(R.id.img_done);

        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (text.getText().length() == 0) {
                    stickerTextView.setText("Enter Text");

                } else {
                    stickerTextView.setText(text.getText() + "  ");

                }
                // Text stickers go onto canvas, not onto canvasView1 where the photo slots live.
                canvas.addView(stickerTextView);
                dialog.dismiss();


            }
        });

        dialog.show();

    }

}
