/*
 * Plain holder for one parsed and scaled rectangle; the public fields stay at zero until set.
 */
package com.eldalix.frame;

/** One photo slot: its top-left corner (X0, Y0) and bottom-right corner (X1, Y1). */
public class Coordinates {
    public float X0, Y0, X1, Y1;
}
