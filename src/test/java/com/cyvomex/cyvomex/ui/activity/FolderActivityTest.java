/*
 * Covers the saved-pictures screen, from an empty folder to one whose two pictures are shared, set
 * as wallpaper and then deleted one by one. openDetail taps a grid item and waits for its detail
 * dialog, and each action starts from that dialog. MainActivity runs alongside, so each deletion
 * can be checked in the home list too.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.model.ItemImage;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FolderActivityTest extends ScreenCase {

    private Dialog openDetail(FolderActivity folder, int position) {
        tapItem(folder.re_foler, position);
        // The wait is for a dialog that is showing, not merely created, because it may appear
        // after the tap returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void myAnimeListsSharesSetsWallpaperAndDeletes() throws Exception {
        FolderActivity empty = start(FolderActivity.class);
        assertEquals(View.VISIBLE, empty.empty.getVisibility());

        MainActivityTest.savedEarlier(2);
        List<Boolean> removedOnMain = new ArrayList<>();
        // The shared list is replaced by a subclass that records, for each remove, whether it ran
        // on the main looper; it is installed before either activity starts.
        SessectionData.getIntance().arrListAnimeCreated = new ArrayList<ItemImage>(SessectionData.getIntance().arrListAnimeCreated) {
            @Override
            public ItemImage remove(int index) {
                removedOnMain.add(Looper.myLooper() == Looper.getMainLooper());
                return super.remove(index);
            }
        };
        MainActivity home = start(MainActivity.class);
        FolderActivity folder = start(FolderActivity.class);
        assertEquals(View.GONE, folder.empty.getVisibility());
        assertEquals(2, folder.re_foler.getAdapter().getItemCount());

        openDetail(folder, 0).findViewById(R.id.im_detail_share).performClick();
        Intent send = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());

        openDetail(folder, 0).findViewById(R.id.im_detail_setting).performClick();
        TextView toast = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(App.seft().getString(R.string.success_set_wallpaper), toast.getText().toString());

        // There are two passes, with count 1 and then 0. Each deletes the first picture and waits
        // until its file is gone and the home list has that many entries, then checks the grid,
        // the file and the home list.
        for (int count = 1; count >= 0; count--) {
            int left = count;
            String path = folder.arrList.get(0).path;
            openDetail(folder, 0).findViewById(R.id.im_detail_del).performClick();
            waitFor(() -> !new File(path).exists() && home.listOfCreate.size() == left);
            assertFalse(new File(path).exists());
            assertEquals(left, folder.re_foler.getAdapter().getItemCount());
            assertEquals(left, home.listOfCreate.size());
        }
        assertEquals(View.VISIBLE, folder.empty.getVisibility());
        // The grid reads the list on the main thread, so it changes there alone.
        assertEquals(Arrays.asList(true, true), removedOnMain);
    }
}
