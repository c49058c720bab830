/*
 * Tests the home screen over pictures written to the save folder before the app is started again.
 * It also tests the girl-or-boy dialog in front of the create and random screens. savedEarlier is
 * also used by FolderActivityTest to seed the same folder.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.ultils.Contans;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends ScreenCase {

    /** Pictures saved in an earlier run, written newest first; the app is then started again. */
    static List<String> savedEarlier(int count) throws Exception {
        shadowOf(App.seft()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File folder = new File(App.seft().pathOfSave);
        folder.mkdirs();
        Bitmap picture = asset("customie/background/1.png");
        List<String> paths = new ArrayList<>();
        // i counts down, so the first file written carries the largest number, and paths keeps
        // that order; for count 2 the names end in the base plus 2 and then the base plus 1.
        for (int i = count; i > 0; i--) {
            File file = new File(folder, "anime_" + (1700000000000L + i) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        // onCreate is called by hand after writing, so whatever the app reads at start sees the
        // seeded files.
        App.seft().onCreate();
        return paths;
    }

    @Test
    public void homeListsTheNewestSavedPicturesAndOpensOne() throws Exception {
        List<String> newestFirst = savedEarlier(17);
        MainActivity home = start(MainActivity.class);
        // After the restart the hair preposition is 1 and the lock flag is false; the menu
        // background arrives later, so it is awaited.
        assertEquals(1, App.seft().getPreposition("hair"));
        assertFalse(App.seft().isLock);
        waitFor(() -> home.im_menu_bg.getDrawable() != null);
        assertNotNull(home.im_menu_bg.getDrawable());

        // With 17 pictures saved, the home list keeps 16, in the same newest-first order as the
        // files.
        assertEquals(16, home.listOfCreate.size());
        for (int i = 0; i < 16; i++) {
            assertEquals(newestFirst.get(i), home.listOfCreate.get(i).path);
        }
        RecyclerView grid = home.re_create_list;
        // The first grid thumbnail is awaited until it is a circular RoundedBitmapDrawable.
        waitFor(() -> ((ImageView) grid.getChildAt(0).findViewById(R.id.im_home)).getDrawable() instanceof RoundedBitmapDrawable);
        assertTrue(((RoundedBitmapDrawable) ((ImageView) grid.getChildAt(0).findViewById(R.id.im_home)).getDrawable()).isCircular());

        tapItem(grid, 0);
        // Tapping the first thumbnail opens FolderActivity with that picture's path, whose detail
        // dialog then shows with a preview image.
        FolderActivity folder = (FolderActivity) follow(home);
        assertEquals(newestFirst.get(0), folder.path);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog detail = ShadowDialog.getLatestDialog();
        assertTrue(detail.isShowing());
        assertNotNull(((ImageView) detail.findViewById(R.id.im_detail_preview)).getDrawable());
    }

    @Test
    public void createAndRandomAskGirlOrBoy() throws Exception {
        MainActivity home = start(MainActivity.class);
        home.findViewById(R.id.ll_create).performClick();
        // Choosing boy sets the gender and starts CreateActivity. Choosing girl for random loads
        // the girl tabs, as many as TAB_GIRL, and starts RandomActivity while home stays open.
        ShadowDialog.getLatestDialog().findViewById(R.id.genBoy).performClick();
        assertEquals(Contans.GEN.BOY, App.seft().currentGen);
        assertEquals(CreateActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        home.findViewById(R.id.ll_random).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.genGirl).performClick();
        assertEquals(Contans.GEN.GIRL, App.seft().currentGen);
        assertEquals(App.seft().currentCustomie.size(), Contans.TAB_GIRL.length);
        Intent random = shadowOf(home).getNextStartedActivity();
        assertEquals(RandomActivity.class.getName(), random.getComponent().getClassName());
        assertFalse(home.isFinishing());
    }
}
