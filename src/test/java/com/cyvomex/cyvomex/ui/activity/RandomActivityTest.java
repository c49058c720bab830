/*
 * Tests RandomActivity through the screen helpers inherited from ScreenCase. The first test grants
 * storage permissions, picks the boy gender and waits until every part shows a picture. It then
 * presses random, save and edit, and checks that the pictures change, that the saved file matches
 * the preview, and that CreateActivity shows the same parts. The second test swaps in a Random
 * that records its bounds, to check that locked items narrow each choice until openLock. The
 * helpers collect part bitmaps in currentCustomie order, so lists taken from the two activities
 * line up position by position.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.ultils.Contans;
import com.cyvomex.cyvomex.ultils.FileUltils;
import com.cyvomex.cyvomex.view.widget.CustomImageView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class RandomActivityTest extends ScreenCase {

    /** Every part's views, layers included, in a fixed order. */
    private static List<CustomImageView> parts(RandomActivity random) {
        List<CustomImageView> views = new ArrayList<>();
        // Order comes from currentCustomie, and a tag found in neither map adds nothing. For a
        // doubleList tag, every layer is added in list order.
        for (String tag : App.seft().currentCustomie) {
            if (random.imgList.containsKey(tag)) {
                views.add(random.imgList.get(tag));
            } else if (random.doubleList.containsKey(tag)) {
                views.addAll(random.doubleList.get(tag));
            }
        }
        return views;
    }

    /** Copies, as Glide reuses the bitmaps of the loads that a new random ends. */
    private static List<Bitmap> shownParts(RandomActivity random) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (CustomImageView view : parts(random)) {
            Bitmap bitmap = shown(view);
            // A view that shows nothing gives a null entry instead of being skipped, so positions
            // stay aligned with parts() and callers can test contains(null).
            bitmaps.add(bitmap == null ? null : bitmap.copy(Bitmap.Config.ARGB_8888, false));
        }
        return bitmaps;
    }

    private static boolean sameParts(List<Bitmap> one, List<Bitmap> other) {
        // Walks only the first list's length, so the other list must be at least as long. A null
        // on either side counts as a difference, so [a, null] is never the same as [a, null]; an
        // empty first list gives true.
        for (int i = 0; i < one.size(); i++) {
            if (one.get(i) == null || other.get(i) == null || !one.get(i).sameAs(other.get(i))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void randomShowsAWholeCharacterThatEditHandsToCreate() throws Exception {
        // Save writes an image file that is decoded further down.
        shadowOf(App.seft()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        App.seft().changeGen(Contans.GEN.BOY);
        RandomActivity random = start(RandomActivity.class);
        // Each assert repeats its wait condition, so the test fails here if waiting stops before
        // the condition holds.
        waitFor(() -> !shownParts(random).contains(null));
        List<Bitmap> first = shownParts(random);
        assertFalse(first.contains(null));

        random.findViewById(R.id.ll_random).performClick();
        // sameParts is false once any single part differs, so a random that repeats every part
        // exactly keeps this waiting.
        waitFor(() -> !shownParts(random).contains(null) && !sameParts(first, shownParts(random)));
        assertFalse(shownParts(random).contains(null));
        assertFalse(sameParts(first, shownParts(random)));

        random.findViewById(R.id.ll_save).performClick();
        // Index 0 of the created list is taken as the item just saved, and its file's pixels must
        // equal the preview frame drawn to a bitmap.
        String path = SessectionData.getIntance().arrListAnimeCreated.get(0).path;
        assertTrue(BitmapFactory.decodeFile(path).sameAs(FileUltils.getIntance().viewToBitmap(random.fr_preview)));

        // Captured before edit, because random finishes and is destroyed after the click.
        List<Bitmap> edited = shownParts(random);
        random.findViewById(R.id.ll_edit).performClick();
        assertTrue(random.isFinishing());
        // Create gets the session even when the bus's other threads are slow: they wait here.
        CreateActivity create;
        synchronized (ReflectionHelpers.getField(EventBus.getDefault(), "stickyEvents")) {
            create = (CreateActivity) follow(random);
        }
        destroy(random);
        // Builds the same ordered list as shownParts, but from CreateActivity's maps and without
        // copies.
        List<Bitmap> inCreate = new ArrayList<>();
        for (String tag : App.seft().currentCustomie) {
            if (create.imgList.containsKey(tag)) {
                inCreate.add(shown(create.imgList.get(tag)));
            } else if (create.doubleList.containsKey(tag)) {
                for (CustomImageView layer : create.doubleList.get(tag)) {
                    inCreate.add(shown(layer));
                }
            }
        }
        // edited is passed first, so its length sets how many positions are compared.
        assertTrue(sameParts(edited, inCreate));
    }

    @Test
    public void lockedItemsAreNotPickedBeforeUnlocking() {
        RandomActivity random = start(RandomActivity.class);
        List<Integer> bounds = new ArrayList<>();
        // Each nextInt call records its bound and returns bound - 1, the last allowed index.
        // Reading bounds by tag position assumes showRandom draws once per tag in currentCustomie
        // order, with the text tag skipped.
        random.random = new Random() {
            @Override
            public int nextInt(int bound) {
                bounds.add(bound);
                return bound - 1;
            }
        };
        List<String> tags = new ArrayList<>(App.seft().currentCustomie);
        // Removing the text tag shifts the later indices so they match the order of recorded
        // bounds.
        tags.remove(Contans.TAG_TEXT);
        random.showRandom();
        // 12 items each; list position 0 of the hair tab is its none cell, the eye tab has none.
        assertEquals(10, (int) bounds.get(tags.indexOf(Contans.TAG_HAIR)));
        assertEquals(11, (int) bounds.get(tags.indexOf(Contans.TAG_EYE)));
        assertEquals(3, (int) bounds.get(tags.indexOf(Contans.TAG_HAT)));

        // After openLock, hair and eye both give the full 12, so the smaller bounds above came
        // only from locked items. clear() makes the indices count from the second showRandom
        // alone.
        App.seft().openLock();
        bounds.clear();
        random.showRandom();
        assertEquals(12, (int) bounds.get(tags.indexOf(Contans.TAG_HAIR)));
        assertEquals(12, (int) bounds.get(tags.indexOf(Contans.TAG_EYE)));
    }
}
