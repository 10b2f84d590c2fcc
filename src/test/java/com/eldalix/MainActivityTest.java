/*
 * Starts the launcher under Robolectric. It checks that the list has one child per coordinate
 * entry and that tapping one starts the editor with matching extras.
 */
package com.eldalix;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;

import com.eldalix.frame.FrameEditActivity;
import com.eldalix.frame.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void listsTheFramesAndOpensTheTappedOne() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        LinearLayout frameList = activity.findViewById(R.id.frame_list);
        assertEquals(Utils.frames_Cordinates.length, frameList.getChildCount());

        // Child 1 must carry drawable frame2 and position 1, which checks the shift between list
        // index and drawable number.
        frameList.getChildAt(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FrameEditActivity.class.getName(), intent.getComponent().getClassName());
        // Resource ids are never 0, so a missing extra fails here.
        assertEquals(R.drawable.frame2, intent.getIntExtra("bg_frame", 0));
        assertEquals(1, intent.getIntExtra("position", 0));
    }
}
