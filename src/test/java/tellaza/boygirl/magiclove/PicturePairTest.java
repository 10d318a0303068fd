/*
 * Robolectric tests of PhotoZodiacActivity's two picture slots: the zodiac quiz fills them through
 * SelectZodiacActivity, and the phone quiz through the gallery. pickSign plays both screens by
 * hand. The shadow records the result request, a SelectZodiacActivity is built from it, a grid
 * cell and the confirm button are tapped, and the result intent is fed back. Images are checked
 * either by the resource a drawable was created from or by pixels drawn with native rendering.
 */
package tellaza.boygirl.magiclove;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tellaza.boygirl.magiclove.QuizFlowTest.handedOn;
import static tellaza.boygirl.magiclove.QuizFlowTest.names;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import tellaza.boygirl.magiclove.activity.PhotoZodiacActivity;
import tellaza.boygirl.magiclove.activity.ResultActivity;
import tellaza.boygirl.magiclove.activity.SelectZodiacActivity;

/**
 * Native graphics mode makes view.draw rasterise real pixels, which drawnCornerAndCentre reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicturePairTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Opens the screen with the tag and the names Ann and Bob, as CalFullActivity hands them on.
     */
    private PhotoZodiacActivity open(String tag) {
        return Robolectric.buildActivity(PhotoZodiacActivity.class, names(PhotoZodiacActivity.class, tag)).setup().get();
    }

    private static int shownResource(Activity activity, int id) {
        // The shadow reports which resource id the drawable was created from, so tests compare ids
        // rather than bitmaps.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Picks sign {@code position} in SelectZodiacActivity after tapping {@code side}. */
    private static void pickSign(PhotoZodiacActivity photo, int side, int position) {
        photo.findViewById(side).performClick();
        // The recorded request keeps the intent and request code that receiveResult must match at
        // the end.
        ShadowActivity.IntentForResult asked = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(SelectZodiacActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
        SelectZodiacActivity select = Robolectric.buildActivity(SelectZodiacActivity.class, asked.intent).setup().get();
        GridView grid = select.findViewById(R.id.en);
        // performItemClick takes the cell view, its position and its id, here passed equal to the
        // position.
        grid.performItemClick(grid.getChildAt(position), position, position);
        select.findViewById(R.id.em).performClick();
        // The confirm button must set RESULT_OK; the result intent then carries the choice back.
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        shadowOf(photo).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
    }

    @Test
    public void twoSignsArePickedThenResultOpens() {
        PhotoZodiacActivity photo = open("zodiac");
        assertEquals("Ann", ((TextView) photo.findViewById(R.id.dw)).getText().toString());
        assertEquals("Bob", ((TextView) photo.findViewById(R.id.dz)).getText().toString());
        // Both slots start on the same resource before any sign is chosen.
        assertEquals(R.mipmap.a1, shownResource(photo, R.id.dx));
        assertEquals(R.mipmap.a1, shownResource(photo, R.id.e0));
        // Positions 4 and 11 of the twelve-sign grid; the slot images must change to the resources
        // asserted next.
        pickSign(photo, R.id.dx, 4);
        pickSign(photo, R.id.e0, 11);
        assertEquals(R.mipmap.an, shownResource(photo, R.id.dx));
        assertEquals(R.mipmap.ak, shownResource(photo, R.id.e0));
        photo.findViewById(R.id.e2).performClick();
        // Next hands the tag and names on to ResultActivity.
        handedOn(photo, ResultActivity.class, "zodiac");
    }

    @Test
    public void theSignGridHighlightsOnlyTheTappedSign() {
        // Started without extras; the grid needs no tag or names.
        SelectZodiacActivity select = Robolectric.buildActivity(SelectZodiacActivity.class).setup().get();
        GridView grid = select.findViewById(R.id.en);
        assertEquals(12, grid.getCount());
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        grid.performItemClick(grid.getChildAt(7), 7, 7);
        // Idling the main looper runs the work posted by the taps before the cells are read.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View cell = grid.getChildAt(i);
            // Only the last tapped cell, 7, shows ft. Tapping 2 first shows that the earlier
            // highlight is cleared.
            assertEquals("cell " + i, i == 7 ? View.VISIBLE : View.INVISIBLE, cell.findViewById(R.id.ft).getVisibility());
            assertEquals("cell " + i, i == 7 ? View.INVISIBLE : View.VISIBLE, cell.findViewById(R.id.fu).getVisibility());
        }
        ImageView selected = grid.getChildAt(7).findViewById(R.id.ft);
        assertEquals(R.mipmap.j, shadowOf(selected.getDrawable()).getCreatedFromResId());
    }

    /** A gallery pick returned as a Uri (Robolectric's MediaStore loads a blank stand-in picture for it). */
    private static Intent galleryUri() {
        return new Intent().setData(Uri.parse("content://media/external/images/media/1"));
    }

    /** A gallery pick returned as a bitmap in the "data" extra: a solid square. */
    private static Intent galleryBitmap(int color) {
        Bitmap square = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        square.eraseColor(color);
        return new Intent().putExtra("data", square);
    }

    private static int[] drawnCornerAndCentre(View view) {
        Bitmap drawn = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(drawn));
        // Pixel (1, 1) lies outside an inscribed circle and the centre lies inside it; a 100-pixel
        // view is read at (1, 1) and (50, 50).
        return new int[]{drawn.getPixel(1, 1), drawn.getPixel(view.getWidth() / 2, view.getHeight() / 2)};
    }

    @Test
    public void grantedStorageLetsTwoPhotosBePickedAndDrawnRound() {
        PhotoZodiacActivity photo = open("phone");
        assertEquals(R.mipmap.a0, shownResource(photo, R.id.dx));
        photo.findViewById(R.id.dx).performClick();
        // Tapping the first slot asks for storage first; the test answers as the system dialog
        // would.
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // Request code 1 marks the first slot; the second slot's pick below uses 2.
        assertEquals(1, pick.requestCode);
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, galleryUri());
        // A decoded photo replaces the slot's resource with a BitmapDrawable.
        assertTrue(((ImageView) photo.findViewById(R.id.dx)).getDrawable() instanceof BitmapDrawable);

        // Once held, the permission is not asked for again.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        photo.findViewById(R.id.e0).performClick();
        // With the permission held, the tap goes straight to the gallery pick.
        pick = shadowOf(photo).getNextStartedActivityForResult();
        assertEquals(2, pick.requestCode);
        shadowOf(photo).receiveResult(pick.intent, Activity.RESULT_OK, galleryBitmap(Color.BLUE));

        int[] second = drawnCornerAndCentre(photo.findViewById(R.id.e0));
        // A transparent corner and a blue centre show that the solid square was drawn clipped to a
        // circle.
        assertEquals("clipped to a circle", Color.TRANSPARENT, second[0]);
        assertEquals(Color.BLUE, second[1]);
        photo.findViewById(R.id.e2).performClick();
        // Both slots are filled, so Next starts ResultActivity.
        assertEquals(ResultActivity.class.getName(), shadowOf(photo).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusedStorageShowsTheToastAndPicksNothing() {
        PhotoZodiacActivity photo = open("phone");
        photo.findViewById(R.id.dx).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(photo).getLastRequestedPermission();
        // The denial is delivered straight to the activity, as the system would after the dialog.
        photo.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(app.getString(R.string.cb), ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may be a gallery pick.
        for (Intent started = shadowOf(photo).getNextStartedActivity(); started != null; started = shadowOf(photo).getNextStartedActivity()) {
            assertNotEquals(Intent.ACTION_PICK, started.getAction());
        }
    }

    @Test
    public void nextWithOneSideOnlyAsksForBoth() {
        PhotoZodiacActivity photo = open("zodiac");
        // Only the first slot gets a sign, so Next must refuse with the bo toast and keep the
        // screen open.
        pickSign(photo, R.id.dx, 0);
        photo.findViewById(R.id.e2).performClick();
        assertEquals(app.getString(R.string.bo), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(photo).getNextStartedActivity());
        assertFalse(photo.isFinishing());
    }
}
