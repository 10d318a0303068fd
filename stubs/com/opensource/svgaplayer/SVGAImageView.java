package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the SVGA renderer's view (not served): shows the animation's still frame and
 * reports that it is animating once started.
 */
public class SVGAImageView extends ImageView {
    private boolean animating;

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
        setImageBitmap(videoItem.frame);
    }

    /**
     * In the library this plays the animation's frames; here nothing plays, and the flag is set
     * only if setVideoItem gave a frame.
     */
    public void startAnimation() {
        animating = getDrawable() != null;
    }

    public boolean isAnimating() {
        return animating;
    }
}
