/*
 * Drives the camera screen the way a user reaches it from the creator. The background tab of
 * CreateActivity opens CameraActivity, and a faked camera result supplies a photo. The tests then
 * check where that photo ends up, how far a filter tap gets, and what a refused camera permission
 * does. fromCreate must run before takePhoto, because takePhoto reads the capture intent the
 * camera screen has already started. Robolectric shadows play the camera app, the permission
 * dialog and the device's GL configuration.
 */
package com.cyvomex.cyvomex.ui.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cyvomex.cyvomex.App;
import com.cyvomex.cyvomex.R;
import com.cyvomex.cyvomex.ScreenCase;
import com.cyvomex.cyvomex.data.SessectionData;
import com.cyvomex.cyvomex.model.ActionEvent;
import com.cyvomex.cyvomex.ultils.GPUTool;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class CameraActivityTest extends ScreenCase {

    /**
     * Selects the page whose tag is "background" in currentCustomie, so the camera button is
     * shown, then returns the activity its click started; the cast fails if that activity is not a
     * CameraActivity.
     */
    private CameraActivity fromCreate(CreateActivity create) throws Exception {
        create.viewPager.setCurrentItem(App.seft().currentCustomie.indexOf("background"));
        settle();
        assertEquals(View.VISIBLE, create.camera_bg.getVisibility());
        create.camera_bg.performClick();
        return (CameraActivity) follow(create);
    }

    /** The camera app's answer: a solid photo as the "data" extra. */
    private static Bitmap takePhoto(CameraActivity camera) {
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // A 120 by 160 bitmap filled with one colour, so any pixel of the saved picture it covers
        // can later be compared with that colour.
        Bitmap photo = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(20, 120, 220));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("data", photo));
        settle();
        return photo;
    }

    @Test
    public void theCameraPhotoBecomesTheBackground() throws Exception {
        shadowOf(App.seft()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        CreateActivity create = start(CreateActivity.class);
        CameraActivity camera = fromCreate(create);
        // No ActionEvent has been posted as sticky before a photo is taken, while the character
        // image is already drawn.
        assertNull(EventBus.getDefault().getStickyEvent(ActionEvent.class));
        assertNotNull(camera.im_camera_character.getDrawable());

        Bitmap photo = takePhoto(camera);
        assertSame(photo, shown(camera.im_camera_photo));
        // The filter list holds one entry more than there are filter types; tapping entry 0 leaves
        // the very same bitmap instance shown, so that entry means no filter.
        assertEquals(GPUTool.FilterType.values().length + 1, camera.re_filter.getAdapter().getItemCount());
        tapItem(camera.re_filter, 0);
        assertSame(photo, shown(camera.im_camera_photo));

        camera.findViewById(R.id.tv_camera_ok).performClick();
        assertTrue(camera.isFinishing());
        // Confirming finishes the camera screen, and the creator's background view now draws that
        // same bitmap object.
        assertSame(photo, ((BitmapDrawable) create.imgList.get("background").getDrawable()).getBitmap());
        create.findViewById(R.id.im_toolbar_save).performClick();
        create.findViewById(R.id.ll_save).performClick();
        Bitmap saved = BitmapFactory.decodeFile(SessectionData.getIntance().arrListAnimeCreated.get(0).path);
        // Pixel (2, 2) of the saved file has the photo's colour, so the photo covers that corner
        // of the saved picture.
        assertEquals(Color.rgb(20, 120, 220), saved.getPixel(2, 2));
    }

    /** The GPU is a device that Robolectric lacks: a tapped filter goes as far as GPUImage's rendering. */
    @Test
    public void aTappedFilterIsRenderedByGPUImage() throws Exception {
        shadowOf(App.seft()).grantPermissions(Manifest.permission.CAMERA);
        ConfigurationInfo gles2 = new ConfigurationInfo();
        // The activity manager reports GL ES version 0x20000 before the camera screen starts, so
        // the screen sees it from its first query.
        gles2.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) App.seft().getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gles2);
        CameraActivity camera = fromCreate(start(CreateActivity.class));
        takePhoto(camera);
        camera.re_filter.scrollToPosition(1);
        settle();
        View filter = camera.re_filter.findViewHolderForAdapterPosition(1).itemView;
        // Position 1 is the first real filter, since position 0 keeps the photo as it is; its
        // click must throw, and the stack must pass through getBitmapWithFilterApplied, with the
        // throwable's text as the failure message.
        Throwable rendering = assertThrows(Throwable.class, filter::performClick);
        boolean inGPUImage = false;
        for (StackTraceElement frame : rendering.getStackTrace()) {
            inGPUImage |= frame.getMethodName().equals("getBitmapWithFilterApplied");
        }
        assertTrue(rendering.toString(), inGPUImage);
    }

    @Test
    public void aRefusedCameraShowsTheToastAndGoesBack() throws Exception {
        CameraActivity camera = fromCreate(start(CreateActivity.class));
        // Without a grant, opening the camera screen asks for CAMERA first; the denial is then fed
        // back by hand with request code 0.
        assertEquals(Manifest.permission.CAMERA, shadowOf(camera).getLastRequestedPermission().requestedPermissions[0]);
        camera.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        TextView text = (TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text);
        assertEquals(App.seft().getString(R.string.error_permission_camera), text.getText().toString());
        assertTrue(camera.isFinishing());
    }
}
