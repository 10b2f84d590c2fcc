/*
 * Builds the launcher screen. It starts the shared interstitial ad loading, then fills frame_list
 * with one image per frame and wires each image to start FrameEditActivity.
 */
package com.eldalix;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.eldalix.frame.FrameEditActivity;
import com.eldalix.frame.Utils;

/**
 * The launcher: lists one frame per entry of Utils.frames_Cordinates (drawables frame1, frame2,
 * ...). A tapped frame opens in the editor with its drawable as "bg_frame" and its index as
 * "position".
 */
public class MainActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AdManager.getInstance().createAd(this);

        LinearLayout frameList = (LinearLayout) findViewById(R.id.frame_list);
        // The coordinate array, not the drawables, sets how many frames are listed, so each entry
        // needs a matching frameN drawable.
        for (int i = 0; i < Utils.frames_Cordinates.length; i++) {
            // Copied into final locals so the click listener below can capture them.
            final int position = i;
            // Index i looks up the drawable frame(i+1), so index 1 shows frame2; getIdentifier
            // returns 0 when no such drawable exists.
            final int frameResId = getResources().getIdentifier("frame" + (i + 1), "drawable", getPackageName());
            ImageView frame = new ImageView(this);
            frame.setImageResource(frameResId);
            frame.setAdjustViewBounds(true);
            frame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MainActivity.this, FrameEditActivity.class);
                    startActivity(intent.putExtra("bg_frame", frameResId).putExtra("position", position));
                }
            });
            frameList.addView(frame);
        }
    }
}
