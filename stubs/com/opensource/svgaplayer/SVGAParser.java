package com.opensource.svgaplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stand-in for the SVGA renderer (not served). It reads an asset as a still picture (the
 * placeholder .svga assets are plain images) and hands it on at once.
 */
public class SVGAParser {
    private final Context context;

    public SVGAParser(Context context) {
        this.context = context;
    }

    public void decodeFromAssets(String name, ParseCompletion callback) {
        Bitmap frame = null;
        try (InputStream in = context.getAssets().open(name)) {
            frame = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            // no such asset: frame stays null
        }
        if (frame != null) {
            callback.onComplete(new SVGAVideoEntity(frame));
        } else {
            callback.onError();
        }
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
