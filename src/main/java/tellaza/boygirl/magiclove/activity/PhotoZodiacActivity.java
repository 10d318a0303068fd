/*
 * Lets the user fill two image slots, one per person, before the result screen. With tag "zodiac"
 * each slot opens SelectZodiacActivity (request codes 3 and 4) and shows the chosen sign. With tag
 * "phone" each slot asks for storage permission and then opens the gallery (codes 1 and 2).
 * onActivityResult sets the picture and the matching picked flag. The next control moves on to
 * ResultActivity with the tag and names only when both flags are set.
 */
package tellaza.boygirl.magiclove.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import tellaza.boygirl.magiclove.R;

import java.io.IOException;

import net.selvarel.BaseActivity;
import net.selvarel.PermissionRequester;
import net.selvarel.PermissionResult;
import net.selvarel.ResultCallback;
import net.selvarel.ScreenStyle;

public class PhotoZodiacActivity extends BaseActivity {
    private ImageView firstImage;
    private ImageView secondImage;
    private Toolbar toolbar;
    private TextView femaleNameLabel;
    private TextView maleNameLabel;
    private TextView nextButton;
    private PhotoClickListener clickListener;

    /**
     * Set only in onActivityResult on RESULT_OK, and never reset. Both must be true before the
     * next control moves on.
     */
    private boolean firstPicked = false;
    private boolean secondPicked = false;

    private String femaleName;
    private String maleName;
    private String tag;

    /**
     * requestCode is 1 for the first slot and 2 for the second; onActivityResult uses it to choose
     * which image gets the picture.
     */
    private void pickImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intent, requestCode);
    }

    @SuppressLint("CheckResult")
    private void requestStoragePermission(final int requestCode) {
        new PermissionRequester(PhotoZodiacActivity.this)
                .request(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE})
                .observe(new ResultCallback<PermissionResult>() {
                    @Override
                    public void onResult(PermissionResult permission) {
                        if (permission.granted) {
                            pickImage(requestCode);
                        } else {
                            if (!permission.shouldShowRationale) {
                                Toast.makeText(PhotoZodiacActivity.this, R.string.cb, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
    }

    /**
     * The labels show the names read in onCreate, so the extras must be read before this runs. One
     * listener handles both images and the next control by view id.
     */
    private void initViews() {
        toolbar = findViewById(R.id.du);
        firstImage = findViewById(R.id.dx);
        secondImage = findViewById(R.id.e0);
        femaleNameLabel = findViewById(R.id.dw);
        maleNameLabel = findViewById(R.id.dz);
        nextButton = findViewById(R.id.e2);
        clickListener = new PhotoClickListener();
        setupToolbar(this, toolbar);
        femaleNameLabel.setText(femaleName);
        maleNameLabel.setText(maleName);
        secondImage.setOnClickListener(clickListener);
        firstImage.setOnClickListener(clickListener);
        nextButton.setOnClickListener(clickListener);
    }

    /**
     * tag must be non-null here, because a switch on a null String throws NullPointerException.
     * Tags other than "zodiac" and "phone" keep the layout's images.
     */
    private void applyTagImages() {
        switch (tag) {
            case "zodiac":
                firstImage.setImageResource(R.mipmap.a1);
                secondImage.setImageResource(R.mipmap.a1);
                break;
            case "phone":
                firstImage.setImageResource(R.mipmap.a0);
                secondImage.setImageResource(R.mipmap.a0);
                break;
        }
    }

    /**
     * Shows the picked photo or zodiac sign for the requested side.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves both the flag and the image unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    // The flag is set before loading, so it stays true even if getBitmap throws
                    // IOException or the result has neither a Uri nor a "data" bitmap.
                    secondPicked = true;
                    // A Uri result is decoded as a full bitmap; without one, a "data" bitmap in
                    // the extras is used instead.
                    Uri secondUri = data.getData();
                    if (secondUri != null) {
                        try {
                            secondImage.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), secondUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            secondImage.setImageBitmap(bundle.getParcelable("data"));
                        }
                    }
                    break;
                case 1:
                    firstPicked = true;
                    Uri firstUri = data.getData();
                    if (firstUri != null) {
                        try {
                            firstImage.setImageBitmap(MediaStore.Images.Media.getBitmap(getContentResolver(), firstUri));
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            firstImage.setImageBitmap(bundle.getParcelable("data"));
                        }
                    }
                    break;
                case 3:
                    firstPicked = true;
                    // position indexes zodiacImageIds in the same order as SelectZodiacActivity's
                    // grid. A missing extra falls back to 0, the first sign.
                    firstImage.setImageResource(zodiacImageIds[data.getIntExtra("position", 0)]);
                    break;
                case 4:
                    secondPicked = true;
                    secondImage.setImageResource(zodiacImageIds[data.getIntExtra("position", 0)]);
                    break;
                default:
                    break;
            }

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a8);
        ScreenStyle.setImmersive(this, true);
        ScreenStyle.apply(this);
        setShowBack(false);
        tag = getIntent().getStringExtra("tag");
        femaleName = getIntent().getStringExtra("femaleName");
        maleName = getIntent().getStringExtra("maleName");
        initViews();
        applyTagImages();
    }

    /**
     * Must keep the same 12 entries in the same order as SelectZodiacActivity.zodiacImages,
     * because the returned position indexes both arrays.
     */
    Integer[] zodiacImageIds = {
            R.mipmap.a3,
            R.mipmap.aq,
            R.mipmap.h,
            R.mipmap.ad,
            R.mipmap.an,
            R.mipmap.ai,
            R.mipmap.a5,
            R.mipmap.k,
            R.mipmap.ao,
            R.mipmap.ag,
            R.mipmap.as,
            R.mipmap.ak
    };

    /**
     * Zodiac tags use codes 3 and 4, phone tags use 1 and 2. Image taps do nothing for any other
     * tag.
     */
    class PhotoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.dx:
                    if ("zodiac".equals(tag)) {
                        Intent zodiacIntent = new Intent(PhotoZodiacActivity.this, SelectZodiacActivity.class);
                        startActivityForResult(zodiacIntent, 3);
                    } else if ("phone".equals(tag)) {
                        requestStoragePermission(1);
                    }
                    break;
                case R.id.e0:
                    if ("zodiac".equals(tag)) {
                        Intent zodiacIntent = new Intent(PhotoZodiacActivity.this, SelectZodiacActivity.class);
                        startActivityForResult(zodiacIntent, 4);
                    } else if ("phone".equals(tag)) {
                        requestStoragePermission(2);
                    }
                    break;
                case R.id.e2:
                    // If only the first slot has a picture, for example, this shows a toast and
                    // stays on the screen.
                    if (!firstPicked || !secondPicked) {
                        Toast.makeText(PhotoZodiacActivity.this, R.string.bo, Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent resultIntent = new Intent(PhotoZodiacActivity.this, ResultActivity.class);
                    resultIntent.putExtra("tag", tag);
                    resultIntent.putExtra("femaleName", femaleName);
                    resultIntent.putExtra("maleName", maleName);
                    startActivity(resultIntent);
                    // finish removes this screen, so back from the result does not return here.
                    finish();
                    break;
            }
        }
    }
}
