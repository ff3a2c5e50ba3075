/*
 * Robolectric tests for settings rows 3 and 4 check what each opened screen shows and what it
 * writes to the shared preferences under selecttheme, picturePath and isPhotoOnTheme. Each test
 * starts SettingActivity with helpers from AppTestBase, taps a row, takes the activity that opened
 * and acts on it. photoTaken is the shared camera path: it answers the capture intent by writing
 * an image where that intent asked and feeding the result back.
 */
package com.lanlenix.smart.screenlock.pinlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/** Settings rows 3 and 4: the lock screen's background and the photo over it. */
public class ThemeAndPhotoTest extends AppTestBase {

    /**
     * A fresh cell is built from the adapter, so the tick reflects the adapter's current
     * selection, not a child that may be stale.
     */
    private static View tick(GridView grid, int position) {
        return grid.getAdapter().getView(position, null, grid).findViewById(R.id.grid_tick);
    }

    @Test
    public void themeTapSavesItAndMovesTheTick() {
        SettingActivity settings = start(SettingActivity.class);
        row(settings, 3).performClick();
        SetThemeActivity themes = open(SetThemeActivity.class);
        GridView grid = themes.findViewById(R.id.gridview);
        assertEquals(18, grid.getAdapter().getCount());
        assertTrue("the wallpapers are laid out on the screen", grid.getChildCount() > 0);
        assertEquals(View.VISIBLE, tick(grid, 0).getVisibility());

        // The null view and id 0 fire the grid's item listener as a tap on position 5. The test
        // then expects selecttheme to be 5 and the tick to move from cell 0 to cell 5.
        grid.performItemClick(null, 5, 0);
        assertEquals(5, prefs.getInt("selecttheme", 0));
        assertEquals(View.VISIBLE, tick(grid, 5).getVisibility());
        assertEquals(View.INVISIBLE, tick(grid, 0).getVisibility());
    }

    /** Opens the photo screen from row 4, takes a camera shot and shows it. */
    private PinChoosePhoto photoTaken(SettingActivity settings) throws Exception {
        row(settings, 4).findViewById(R.id.isEnabled).performClick();
        PinChoosePhoto photo = open(PinChoosePhoto.class);
        photo.findViewById(R.id.camera).performClick();
        // No camera runs; Robolectric only records the intent, whose EXTRA_OUTPUT gives the file
        // to fill.
        Intent camera = shadowOf(app).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A bundled PNG is copied to that path so the result handler finds an image there.
        // REPLACE_EXISTING overwrites any file left by an earlier shot.
        Files.copy(Paths.get("src/main/res/drawable/scr2.png"), Paths.get(output.getPath()), StandardCopyOption.REPLACE_EXISTING);
        // The data intent is null because the image is read from the output path.
        shadowOf(photo).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, photo.findViewById(R.id.rlImageShow).getVisibility());
        assertNotNull(((ImageView) photo.findViewById(R.id.myBlurPhoto)).getDrawable());
        return photo;
    }

    @Test
    public void photoShownOverChosenBackgroundAndSet() throws Exception {
        // The test expects theme index 7 to show drawable scr8 behind the photo.
        prefs.edit().putInt("selecttheme", 7).commit();
        SettingActivity settings = start(SettingActivity.class);
        PinChoosePhoto photo = photoTaken(settings);
        assertEquals(R.drawable.scr8,
                shadowOf(photo.findViewById(R.id.myMainIV).getBackground()).getCreatedFromResId());
        photo.findViewById(R.id.setThemeBtn).performClick();
        assertTrue(photo.isFinishing());
        assertTrue(new File(prefs.getString("picturePath", "")).exists());
        returnTo(settings, PinChoosePhoto.class, 20);
        assertTrue(prefs.getBoolean("isPhotoOnTheme", false));
    }

    @Test
    public void cameraPhotoAfterAGalleryPickIsShown() throws Exception {
        SettingActivity settings = start(SettingActivity.class);
        PinChoosePhoto earlier = start(PinChoosePhoto.class);
        earlier.findViewById(R.id.gallery).performClick();
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        // A gallery pick is answered on a separate photo screen first, so the camera shot that
        // follows must still be displayed.
        shadowOf(earlier).receiveResult(gallery, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        photoTaken(settings);
    }

    @Test
    public void cancelClearsThePhoto() throws Exception {
        // Both keys are seeded. The defaults "x" and true in the checks below tell a cleared value
        // apart from a missing key.
        prefs.edit().putString("picturePath", "/old.png").putBoolean("isPhotoOnTheme", true).commit();
        SettingActivity settings = start(SettingActivity.class);
        row(settings, 4).performClick();
        PinChoosePhoto photo = open(PinChoosePhoto.class);
        photo.findViewById(R.id.cancelBtn).performClick();
        assertEquals("", prefs.getString("picturePath", "x"));
        returnTo(settings, PinChoosePhoto.class, 20);
        assertFalse(prefs.getBoolean("isPhotoOnTheme", true));
    }
}
