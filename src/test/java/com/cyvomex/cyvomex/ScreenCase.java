package com.cyvomex.cyvomex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.cyvomex.cyvomex.ui.activity.CreateActivity;
import com.cyvomex.cyvomex.ultils.Helper;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Runs the app in Robolectric as a user drives it: screens started from the intents that the app
 * sends, taps on its views, and time let pass for its image loads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class ScreenCase {
    /**
     * Keeps start order. Each activity maps to its controller so destroy can drive its lifecycle.
     */
    private static final Map<Activity, ActivityController<?>> started = new LinkedHashMap<>();

    /** Each test runs with its own app folders, which FileProvider would keep from the first. */
    @Before
    public void freshStatics() {
        // A static field, so it must be reset or one test's value reaches the next.
        CreateActivity.todo = -1;
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    /** What stays in EventBus and Helper's handler from one test must not reach the next. */
    @After
    public void leaveBus() {
        for (Activity activity : started.keySet()) {
            if (EventBus.getDefault().isRegistered(activity)) {
                EventBus.getDefault().unregister(activity);
            }
        }
        started.clear();
        EventBus.getDefault().removeAllStickyEvents();
        Helper.getIntance().endAnimEye();
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(App.seft(), type));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, resume and makes the window visible.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.put(controller.get(), controller);
        settle();
        return controller.get();
    }

    /** Ends a finished screen as Android does. */
    protected static void destroy(Activity activity) {
        // The activity must have come from start, or remove returns null.
        started.remove(activity).pause().stop().destroy();
        settle();
    }

    /** Starts the screen that from asked for last, as Android does. */
    protected Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        // The last started intent must name its component explicitly.
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /**
     * Lets the main thread and the image loads on other threads run for a while, drawing the
     * screens' frames as a device does (Robolectric draws none), which moves the drawer.
     */
    protected static void settle() {
        // done is never true, so the whole budget runs: 10 rounds, or 600 ms of main-looper time.
        waitFor(() -> false, 400);
    }

    protected static void waitFor(Callable<Boolean> done) {
        waitFor(done, 5000);
    }

    private static void waitFor(Callable<Boolean> done, int millis) {
        try {
            // The counter adds 40 per round while the looper clock moves 60. Example: waitFor's
            // 5000 is at most 125 rounds.
            for (int waited = 0; waited < millis && !done.call(); waited += 40) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(60));
                for (Activity activity : started.keySet()) {
                    View screen = activity.getWindow().getDecorView();
                    // Screens not yet laid out are skipped, since a zero width makes createBitmap
                    // throw.
                    if (screen.getWidth() > 0) {
                        screen.draw(new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888)));
                    }
                }
                // A real sleep gives the loader threads time to run.
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // Exceptions from done or drawing fail the test.
            throw new AssertionError(e);
        }
    }

    protected static void tapItem(RecyclerView list, int position) {
        // Scrolls first, because findViewHolderForAdapterPosition returns null for a position
        // without a bound holder.
        list.scrollToPosition(position);
        settle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        settle();
    }

    protected static Bitmap asset(String path) throws IOException {
        return BitmapFactory.decodeStream(App.seft().getAssets().open(path));
    }

    protected static Bitmap shown(ImageView view) {
        // Assumes a BitmapDrawable; any other drawable throws ClassCastException.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }
}
