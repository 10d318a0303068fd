package tellaza.boygirl.magiclove.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Shader.TileMode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import net.selvarel.BaseImageView;

/**
 * The Class XCRoundImageView.
 */
public class XCRoundImageView extends BaseImageView {

    /**
     * The radius.
     */
    private float radius;

    /**
     * The width.
     */
    private float width;

    /**
     * The height.
     */
    private float height;

    /**
     * The paint.
     */
    private Paint paint = new Paint();

    /**
     * The matrix.
     */
    private Matrix matrix;

    /**
     * Instantiates a new xC round image view.
     *
     * @param context the context
     */
    public XCRoundImageView(Context context) {
        this(context, null);
    }

    /**
     * Instantiates a new xC round image view.
     *
     * @param context the context
     * @param attrs   the attrs
     */
    public XCRoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Instantiates a new xC round image view.
     *
     * @param context  the context
     * @param attrs    the attrs
     * @param defStyle the def style
     */
    public XCRoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        paint.setAntiAlias(true);
        matrix = new Matrix();
    }

    /**
     * Creates the shader.
     *
     * @param drawable the drawable
     * @return the bitmap shader
     */
    private BitmapShader createShader(BitmapDrawable drawable) {
        Bitmap bitmap = drawable.getBitmap();

        if (null == bitmap) {
            // A drawable without a bitmap gets a blank one sized to the view. Alpha is kept unless
            // the drawable is opaque.
            Config config = (drawable.getOpacity() != PixelFormat.OPAQUE) ? Config.ARGB_8888 : Config.RGB_565;
            bitmap = Bitmap.createBitmap((int) width, (int) height, config);
        }

        BitmapShader shader = new BitmapShader(bitmap, TileMode.CLAMP, TileMode.CLAMP);
        // The larger ratio makes the image cover the whole view; 100x100 into 200x100 gives scale
        // 2. There is no translation, so any overflow is cut off at the right and bottom.
        float scale = Math.max(width / bitmap.getWidth(), height / bitmap.getHeight());
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        return shader;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (null == drawable) {
            super.onDraw(canvas);
            return;
        }
        // Other drawable types fall through to the default drawing, unclipped.
        if (drawable instanceof BitmapDrawable) {
            try {
                paint.setShader(createShader((BitmapDrawable) drawable));
                canvas.drawCircle(width / 2, height / 2, radius, paint);
                // Returning here skips the default drawing, so only the circle shows.
                return;
            } catch (Exception e) {
                e.printStackTrace();
                super.onDraw(canvas);
                return;
            }
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
        // Half the shorter side keeps the circle inside the view; 300x200 gives radius 100.
        radius = Math.min(width, height) / 2;
    }
}
