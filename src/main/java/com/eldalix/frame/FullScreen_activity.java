/*
 * At start, decodes the file at the extra's path and shows it in img_full.
 */
package com.eldalix.frame;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.eldalix.R;

/** Shows the picture file whose path comes in the "path" extra. */
public class FullScreen_activity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen);
        ImageView image = (ImageView) findViewById(R.id.img_full);
        // decodeFile returns null for a missing or undecodable file, which leaves the image empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
