package com.opensource.svgaplayer;

import android.graphics.Bitmap;

/**
 * Stand-in for the SVGA renderer (not served): a decoded animation, here one still frame.
 */
public class SVGAVideoEntity {
    final Bitmap frame;

    SVGAVideoEntity(Bitmap frame) {
        this.frame = frame;
    }
}
