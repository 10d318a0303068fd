/*
 * Decodes an asset in the background through SVGAParser and plays it on the given view when it is
 * ready. Failures are only logged.
 */
package net.selvarel;

import android.content.Context;
import android.util.Log;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * Plays an .svga animation from the app's assets on an SVGAImageView.
 */
public final class SvgaHelper {
    private static final String TAG = "SvgaHelper";

    private SvgaHelper() {
    }

    public static void play(Context context, final SVGAImageView view, final String asset) {
        new SVGAParser(context).decodeFromAssets(asset, new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                view.setVideoItem(videoItem);
                // Runs once the item is set, so playback starts with the decoded asset.
                view.startAnimation();
            }

            @Override
            public void onError() {
                // The view is left untouched on failure.
                Log.w(TAG, "cannot play " + asset);
            }
        });
    }
}
