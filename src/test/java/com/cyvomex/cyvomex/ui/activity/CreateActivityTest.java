/*
 * Exercises the character creator screen from end to end: opening part tabs, tapping items in
 * their lists and checking the views that draw each part. Single parts are read through imgList,
 * and three-layer parts through doubleList, whose layers match artwork with the b, m and f
 * suffixes. Helpers build multi-touch events, pick colours from the picker, recompute the expected
 * tint and scan rendered views; openTab is also used by other tests in the package. A tapped item
 * is first polled with waitFor and then asserted with the same check.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.adapter.holder.ImageHolder;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.model.ItemImage;
import com.cyvomex.cyvomex.ultils.FileUltils;
import com.cyvomex.cyvomex.view.widget.CurvedView;
import com.cyvomex.cyvomex.view.widget.CustomImageView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class CreateActivityTest extends ScreenCase {

    /**
     * Each tab's custom view is an ImageView, and its icon changes with the selection, as
     * partsAreChosenFromTheTabs checks.
     */
    private static Bitmap tabIcon(CreateActivity create, int position) {
        return shown((ImageView) create.tabLayoutMain.getTabAt(position).getCustomView());
    }

    /** Opens the tab of tag and returns its list. */
    static RecyclerView openTab(CreateActivity create, String tag) {
        int position = com.cyvomex.cyvomex.App.seft().currentCustomie.indexOf(tag);
        create.viewPager.setCurrentItem(position);
        settle();
        // The cast assumes each pager page is a Fragment whose view holds re_sub_list_image.
        Fragment page = (Fragment) create.viewPager.getAdapter().instantiateItem(create.viewPager, position);
        return (RecyclerView) page.getView().findViewById(R.id.re_sub_list_image);
    }

    private static boolean showsLayers(ArrayList<CustomImageView> layers, ItemImage item) throws Exception {
        // Layer i is compared with the artwork whose file name gains b, m or f before .png, so
        // hair1.png becomes hair1b.png for layer 0; the first missing or differing layer returns
        // false, which lets waitFor poll this check.
        String[] suffix = {"b", "m", "f"};
        for (int i = 0; i < 3; i++) {
            Bitmap bitmap = shown(layers.get(i));
            if (bitmap == null || !bitmap.sameAs(asset(item.pathBitmap.replace(".png", suffix[i] + ".png")))) {
                return false;
            }
        }
        return true;
    }

    @Test
    public void partsAreChosenFromTheTabs() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        // The girl creator has 13 tabs. Before any change, tab 0 shows body2 and tab 1 shows
        // face1; after the face tab opens they show body1 and face2.
        assertEquals(13, create.tabLayoutMain.getTabCount());
        assertTrue(tabIcon(create, 0).sameAs(asset("img_title/girl/body2.png")));
        assertTrue(tabIcon(create, 1).sameAs(asset("img_title/girl/face1.png")));

        RecyclerView faces = openTab(create, "face");
        assertTrue(tabIcon(create, 0).sameAs(asset("img_title/girl/body1.png")));
        assertTrue(tabIcon(create, 1).sameAs(asset("img_title/girl/face2.png")));
        // In the face tab, adapter position 2 shows list item 2, with no offset.
        tapItem(faces, 2);
        Bitmap face = asset(SessectionData.getIntance().getListOf("face").get(2).pathBitmap);
        waitFor(() -> face.sameAs(shown(create.imgList.get("face"))));
        assertTrue(face.sameAs(shown(create.imgList.get("face"))));

        RecyclerView hair = openTab(create, "hair");
        ItemImage third = SessectionData.getIntance().getListOf("hair").get(2);
        // In the hair tab the adapter runs one ahead of the list: position 3 shows item 2, and
        // position 0 empties all three layers.
        tapItem(hair, 3);
        waitFor(() -> showsLayers(create.doubleList.get("hair"), third));
        assertTrue(showsLayers(create.doubleList.get("hair"), third));
        tapItem(hair, 0);
        for (CustomImageView layer : create.doubleList.get("hair")) {
            assertNull(layer.getDrawable());
        }
    }

    private static int indexOf(ArrayList<ItemImage> items, String name) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).path.endsWith(name)) {
                return i;
            }
        }
        throw new AssertionError(name);
    }

    private static boolean blinks(CreateActivity create) {
        Set<Integer> seen = new HashSet<>();
        // Thirty steps of 100 ms advance the main looper by three seconds. The eye blinks only if
        // eyeClose shows exactly two distinct visibilities; a view that never changes gives a set
        // of size 1.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            seen.add(create.eyeClose.getVisibility());
        }
        return seen.size() == 2;
    }

    @Test
    public void eyeBlinksUnlessItsItemIsExcluded() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        RecyclerView eyes = openTab(create, "eye");
        ArrayList<ItemImage> items = SessectionData.getIntance().getListOf("eye");
        // Eye item e1 must blink and e3 must not, so blinking depends on the chosen eye item.
        tapItem(eyes, indexOf(items, "/e1.png"));
        assertTrue(blinks(create));
        tapItem(eyes, indexOf(items, "/e3.png"));
        assertFalse(blinks(create));
    }

    @Test
    public void lockedItemsAskForARatingUntilUnlocked() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        RecyclerView hair = openTab(create, "hair");
        // Scrolling to 12 lays out both positions 10 and 12; position 10 is open and 12 carries
        // the lock.
        hair.scrollToPosition(12);
        settle();
        assertEquals(View.GONE, ((ImageHolder) hair.findViewHolderForAdapterPosition(10)).im_lock.getVisibility());
        ImageHolder locked = (ImageHolder) hair.findViewHolderForAdapterPosition(12);
        assertEquals(View.VISIBLE, locked.im_lock.getVisibility());
        Bitmap before = shown(create.doubleList.get("hair").get(0));

        // Cancelling the rating dialog closes it, leaves the app's lock flag false and keeps the
        // same hair bitmap, so nothing was applied.
        locked.itemView.performClick();
        Dialog rate = ShadowDialog.getLatestDialog();
        rate.findViewById(R.id.cancel).performClick();
        assertFalse(rate.isShowing());
        assertFalse(App.seft().getLock());
        assertSame(before, shown(create.doubleList.get("hair").get(0)));

        // Answering yes sets the lock flag, opens the store page for this package and hides the
        // lock on position 12; tapping that position then applies item 11, one behind as in the
        // rest of the hair list.
        locked.itemView.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yes).performClick();
        settle();
        assertTrue(App.seft().getLock());
        assertEquals("market://details?id=com.cyvomex.cyvomex", shadowOf(create).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, ((ImageHolder) hair.findViewHolderForAdapterPosition(12)).im_lock.getVisibility());
        tapItem(hair, 12);
        ItemImage last = SessectionData.getIntance().getListOf("hair").get(11);
        waitFor(() -> showsLayers(create.doubleList.get("hair"), last));
        assertTrue(showsLayers(create.doubleList.get("hair"), last));
    }

    private static MotionEvent touch(int action, float... xy) {
        // The arguments are x, y pairs, one per pointer, and pointer i gets id i; an odd trailing
        // value is dropped by the integer division.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now; meta and button state are 0, both precisions are
        // 1, and device, edge flags, source and flags are 0.
        return MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void thePartMovesAndScalesUnderTheFingers() {
        CreateActivity create = start(CreateActivity.class);
        openTab(create, "face");
        CustomImageView face = create.imgList.get("face");
        // One finger drags from (100, 100) to (130, 150), and the face, starting at 0, ends 30
        // right and 50 down.
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 130, 150));
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 130, 150));
        assertEquals(30, face.getX(), 0.5);
        assertEquals(50, face.getY(), 0.5);

        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // Pointer index 1 goes down 100 px from the first finger; moving it to 250 px makes the
        // spread 150, a scale of 1.5.
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 100, 200, 100));
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 250, 100));
        assertEquals(1.5, face.getScaleX(), 0.01);
        assertEquals(1.5, face.getScaleY(), 0.01);
        // Each move scales by its own spread: 150 to 180 px is 1.2 more.
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 280, 100));
        assertEquals(1.8, face.getScaleX(), 0.01);
        // A scale past 2.5 is ignored: the part keeps its last one.
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 100, 500, 100));
        assertEquals(1.8, face.getScaleX(), 0.01);

        // The second finger turns from -90 to -60 to -30 degrees, 100 px from the first.
        create.touch.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100, 100));
        // The second finger lands at (100, 200) for -90 degrees, near (50, 186.6) for -60 and near
        // (13.4, 150) for -30. Each step turns the face 30 degrees, 60 in all, and the spread
        // stays 100, so the scale stays at 1.8.
        for (int degrees = -90; degrees <= -30; degrees += 30) {
            double angle = Math.toRadians(degrees);
            int action = degrees == -90 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
            create.touch.dispatchTouchEvent(touch(action, 100, 100, (float) (100 - 100 * Math.cos(angle)), (float) (100 - 100 * Math.sin(angle))));
        }
        assertEquals(60, face.getRotation(), 0.5);
        assertEquals(1.8, face.getScaleX(), 0.01);
    }

    /** The tint of MyFilter: each channel moves by the picked colour less the artwork's base. */
    private static int tint(int source, int color) {
        // Alpha is kept and each channel is clamped to 0..255. For example, source red 100 with
        // picked red 200 gives 100 + 200 - 63 = 237, while picked red 250 gives 287, clamped to
        // 255.
        return Color.argb(Color.alpha(source),
                Math.max(0, Math.min(255, Color.red(source) + Color.red(color) - 63)),
                Math.max(0, Math.min(255, Color.green(source) + Color.green(color) - 61)),
                Math.max(0, Math.min(255, Color.blue(source) + Color.blue(color) - 74)));
    }

    private static int pickColour(CreateActivity create, float x, float y) {
        // The listener writes into a one-slot array because a lambda cannot assign a local; if the
        // touch selects no colour, 0 is returned.
        int[] picked = new int[1];
        create.color_picker_view.addOnColorSelectedListener(color -> picked[0] = color);
        // A single ACTION_DOWN at (x, y) on the picker selects the colour under that point.
        create.color_picker_view.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, x, y));
        return picked[0];
    }

    @Test
    public void aPickedColourTintsTheCurrentPart() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        create.findViewById(R.id.im_color_pick).performClick();
        // im_color_pick toggles the picker panel: the first tap shows it and the last tap in this
        // test hides it.
        assertEquals(View.VISIBLE, create.fr_color_pick.getVisibility());
        RecyclerView hair = openTab(create, "hair");
        ItemImage item = SessectionData.getIntance().getListOf("hair").get(1);
        // Position 2 shows hair item 1, as the hair list runs one ahead.
        tapItem(hair, 2);
        waitFor(() -> showsLayers(create.doubleList.get("hair"), item));

        String[] layer = {"b", "m", "f"};
        // One sample point is chosen per layer, b, m and f. Colours picked at x 5 and x 200 must
        // each tint every layer's pixel relative to the untinted asset.
        int[][] inside = {{150, 300}, {150, 50}, {150, 85}};
        for (float x : new float[]{5, 200}) {
            int colour = pickColour(create, x, 5);
            for (int i = 0; i < 3; i++) {
                int source = asset(item.pathBitmap.replace(".png", layer[i] + ".png")).getPixel(inside[i][0], inside[i][1]);
                assertEquals(tint(source, colour), shown(create.doubleList.get("hair").get(i)).getPixel(inside[i][0], inside[i][1]));
            }
        }

        ItemImage eye = new ItemImage("thumb/girl/eye/0default.png");
        openTab(create, "eye");
        // In the eye tab only the front layer, suffix f, is checked, at (150, 140).
        int front = pickColour(create, 50, 5);
        int pupil = asset(eye.pathBitmap.replace(".png", "f.png")).getPixel(150, 140);
        assertEquals(tint(pupil, front), shown(create.doubleList.get("eye").get(2)).getPixel(150, 140));

        openTab(create, "face");
        int colour = pickColour(create, 100, 5);
        Bitmap face = asset("customie/girl/face/0default.png");
        assertEquals(tint(face.getPixel(150, 140), colour), shown(create.imgList.get("face")).getPixel(150, 140));
        // The face colour also tints the closed-eye view, checked against the app's default
        // closed-eye bitmap.
        assertEquals(tint(App.seft().default_eye_close.getPixel(150, 140), colour), shown(create.eyeClose).getPixel(150, 140));

        create.findViewById(R.id.im_color_pick).performClick();
        assertEquals(View.GONE, create.fr_color_pick.getVisibility());
    }

    private static boolean hasPixel(View view, int colour) {
        // Renders the view into a bitmap and scans it column by column, stopping at the first
        // exact ARGB match.
        Bitmap picture = FileUltils.getIntance().viewToBitmap(view);
        for (int x = 0; x < picture.getWidth(); x++) {
            for (int y = 0; y < picture.getHeight(); y++) {
                if (picture.getPixel(x, y) == colour) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void typedTextIsShownCurvedAndStyled() {
        CreateActivity create = start(CreateActivity.class);
        // The text tab is opened by hand rather than with openTab, because its text field, seek
        // bar and font list are needed instead of re_sub_list_image.
        int tab = App.seft().currentCustomie.indexOf("text");
        create.viewPager.setCurrentItem(tab);
        settle();
        View page = ((Fragment) create.viewPager.getAdapter().instantiateItem(create.viewPager, tab)).getView();
        CurvedView curved = create.customTextPreview.tv_preview;
        assertEquals(View.VISIBLE, create.customTextPreview.getVisibility());

        ((EditText) page.findViewById(R.id.sub_text_edt)).setText("Hello");
        settle();
        assertEquals("Hello", create.customTextPreview.getText());
        // The height is taken at the starting curve; a progress of 540 must make the curved text
        // taller.
        int straight = curved.getHeight();
        ((SeekBar) page.findViewById(R.id.s_curved)).setProgress(540);
        settle();
        assertTrue(curved.getHeight() > straight);

        RecyclerView fonts = (RecyclerView) page.findViewById(R.id.re_font);
        // There are two fonts, and switching from the first to the second must change the measured
        // width.
        assertEquals(2, fonts.getAdapter().getItemCount());
        tapItem(fonts, 0);
        int width = curved.getWidth();
        tapItem(fonts, 1);
        assertNotEquals(width, curved.getWidth());

        int colour = pickColour(create, 5, 5);
        // A colour picked at (5, 5) must show up in at least one pixel of the rendered text.
        assertTrue(hasPixel(curved, colour));

        View text = create.customTextPreview.root;
        // Dragging the text box 30 px right moves root by 30. Then a second finger 100 px away is
        // pulled out to 120 px, which must widen the text once layout settles.
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 40, 10));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 40, 10));
        assertEquals(30, text.getX(), 0.5);
        int before = curved.getWidth();
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 10, 110, 10));
        text.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 10, 130, 10));
        settle();
        assertTrue(curved.getWidth() > before);

        // Deleting hides the preview and restores the placeholder text.
        create.findViewById(R.id.im_del_textview).performClick();
        assertEquals(View.GONE, create.customTextPreview.getVisibility());
        assertEquals("Text preview", create.customTextPreview.getText());
    }

    @Test
    public void resetPutsBackEveryDefault() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        // Face, hat and hair all get non-default items, and the face is moved to x 40, so every
        // checked part differs from its default before the reset.
        tapItem(openTab(create, "face"), 1);
        tapItem(openTab(create, "hat"), 1);
        tapItem(openTab(create, "hair"), 4);
        create.imgList.get("face").setX(40);

        settle();
        create.findViewById(R.id.im_reset).performClick();
        Bitmap face = asset("customie/girl/face/0default.png");
        ItemImage hair = new ItemImage("thumb/girl/hair/0default.png");
        // Reset restores the default face and hair artwork, moves the face back to x 0, empties
        // the hat and hides customResetView.
        waitFor(() -> face.sameAs(shown(create.imgList.get("face"))) && showsLayers(create.doubleList.get("hair"), hair));
        assertTrue(face.sameAs(shown(create.imgList.get("face"))));
        assertTrue(showsLayers(create.doubleList.get("hair"), hair));
        settle();
        assertEquals(0, create.imgList.get("face").getX(), 0.5);
        assertNull(create.imgList.get("hat").getDrawable());
        assertEquals(View.GONE, create.customResetView.getVisibility());
    }

    @Test
    public void theSavePanelSavesAndShares() throws Exception {
        shadowOf(App.seft()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // MainActivity is started first so that its list of creations can be checked after the
        // save.
        MainActivity home = start(MainActivity.class);
        CreateActivity create = start(CreateActivity.class);
        create.findViewById(R.id.im_toolbar_save).performClick();
        assertEquals(View.VISIBLE, create.fr_main_layout_save.getVisibility());
        assertEquals("Save", ((TextView) create.findViewById(R.id.tv_toolbar_title)).getText().toString());
        assertEquals(View.GONE, create.findViewById(R.id.im_toolbar_share).getVisibility());

        // Saving closes the panel and writes under pathOfSave a file equal, pixel for pixel, to
        // the bitmap of fr_preview; the home list gets the new path only after the looper settles.
        create.findViewById(R.id.ll_save).performClick();
        assertEquals(View.GONE, create.fr_main_layout_save.getVisibility());
        String path = SessectionData.getIntance().arrListAnimeCreated.get(0).path;
        assertTrue(path.startsWith(App.seft().pathOfSave));
        assertTrue(BitmapFactory.decodeFile(path).sameAs(FileUltils.getIntance().viewToBitmap(create.fr_preview)));
        settle();
        assertEquals(path, home.listOfCreate.get(0).path);

        create.findViewById(R.id.ll_share).performClick();
        // Share starts a chooser whose wrapped intent is an image/png ACTION_SEND carrying a
        // stream.
        Intent chooser = shadowOf(create).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));

        create.findViewById(R.id.im_toolbar_save).performClick();
        // Edit closes the panel, and back with the panel open only closes it. Back with the panel
        // closed finishes the activity, and the toolbar share button still opens a chooser.
        create.findViewById(R.id.ll_edit).performClick();
        assertEquals(View.GONE, create.fr_main_layout_save.getVisibility());
        create.findViewById(R.id.im_toolbar_save).performClick();
        create.onBackPressed();
        assertEquals(View.GONE, create.fr_main_layout_save.getVisibility());
        assertFalse(create.isFinishing());
        create.findViewById(R.id.im_toolbar_share).performClick();
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(create).getNextStartedActivity().getAction());
        create.onBackPressed();
        assertTrue(create.isFinishing());
    }

    @Test
    public void aFailedSaveAsksForStorageAndARefusalShowsPermissionDenail() throws Exception {
        CreateActivity create = start(CreateActivity.class);
        create.findViewById(R.id.im_toolbar_save).performClick();
        create.findViewById(R.id.ll_save).performClick();
        // Saving without storage permission asks for WRITE_EXTERNAL_STORAGE.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(create).getLastRequestedPermission().requestedPermissions[0]);

        // With the permission, a folder that cannot be written asks again and lists nothing.
        shadowOf(App.seft()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A plain file named blocker stands where a folder of the save path would be, so no
        // directory can be made under it. With the grant in place, the save still issues a new
        // request, compared by identity with the previous request object, and lists nothing.
        File blocker = new File(App.seft().getCacheDir(), "blocker");
        blocker.createNewFile();
        App.seft().pathOfSave = blocker.getPath() + "/anime_maker/";
        Object asked = shadowOf(create).getLastRequestedPermission();
        create.findViewById(R.id.ll_save).performClick();
        assertNotSame(asked, shadowOf(create).getLastRequestedPermission());
        assertTrue(SessectionData.getIntance().arrListAnimeCreated.isEmpty());

        shadowOf(App.seft()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The denial shows the failure toast and leaves the list of creations empty.
        create.onRequestPermissionsResult(0, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals("Failed! Permission denail", text.getText().toString());
        assertTrue(SessectionData.getIntance().arrListAnimeCreated.isEmpty());
    }
}
