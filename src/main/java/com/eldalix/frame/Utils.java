/*
 * The array's length also sets how many frames the launcher lists. The first frame has one slot,
 * the second two stacked slots, and the third a two-by-two grid.
 */
package com.eldalix.frame;

/**
 * The photo slots of each frame, in the order of the drawables frame1, frame2, ...: one
 * "x0:y0:x1:y1" rectangle per slot, separated by commas, in the frame bitmap's pixels at 160 dpi.
 */
public class Utils {
    public static String[] frames_Cordinates = {
            "30:30:270:370",
            "20:20:280:190,20:210:280:380",
            "20:20:145:190,155:20:280:190,20:210:145:380,155:210:280:380"
    };
}
