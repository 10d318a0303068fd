/*
 * An ImageView subclass with no behaviour of its own beyond the three-argument constructor.
 */
package net.selvarel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class BaseImageView extends ImageView {
    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
