package com.example.my.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.my.car.activity.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import carbackend.BackendServer;

/** Drives the app as a user would: waits for the backend's answers and follows started activities. */
final class AppRobot {

    private AppRobot() {
    }

    // what the app's background threads threw: on a device, each of these ends the app
    private static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

    static void startBackend() {
        BackendServer.start();
        // Exceptions from app threads are recorded here so assertNothingCrashesWithin can report
        // them.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
    }

    /**
     * Takes the steps while the backend holds its answers back, as on a slow network: it answers
     * under its class lock.
     */
    static void whileTheBackendWaits(Runnable steps) {
        synchronized (BackendServer.class) {
            steps.run();
        }
    }

    /** Lets the backend's answers arrive for a while and checks that none of them crashed the app. */
    static void assertNothingCrashesWithin(long millis) throws Exception {
        // The condition only ends the wait early on the first crash. The equality check then lists
        // all crashes in the failure.
        within(millis, () -> !crashes.isEmpty());
        assertEquals(Collections.emptyList(), crashes);
    }

    /** Idles the paused main looper until the condition holds, for at most ten seconds. */
    static void await(Callable<Boolean> condition) throws Exception {
        if (!within(10000, condition)) {
            fail("timed out waiting for the app");
        }
    }

    private static boolean within(long millis, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            // The main looper is paused, so posted UI work runs only when it is idled here. The
            // condition is checked after each idle.
            shadowOf(Looper.getMainLooper()).idle();
            // An exception or failed assertion from the condition counts as not ready yet and
            // never ends the wait.
            try {
                if (condition.call()) {
                    return true;
                }
            } catch (RuntimeException | AssertionError notYet) {
                // the screen is still filling
            }
            // The sleep gives OkHttp's threads time to deliver before the next idle.
            Thread.sleep(20);
        }
        return false;
    }

    /** Opens a screen again, as a user coming back to it, until it shows what the backend now holds. */
    static <T extends Activity> T reopenUntil(Class<T> type, Intent intent, Predicate<T> shows) throws Exception {
        // Up to 20 fresh activities, each given 500 ms: about 10 seconds at most.
        for (int i = 0; i < 20; i++) {
            T activity = open(type, intent);
            if (within(500, () -> shows.test(activity))) {
                return activity;
            }
        }
        throw new AssertionError("the screen never showed the backend's state");
    }

    /** The next activity the app started, checked against the expected class. */
    static Intent nextStarted(Class<? extends Activity> expected) throws Exception {
        Intent[] next = new Intent[1];
        // Each call consumes the next started intent, so the same intent is never returned twice.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    /** Opens the activity that the app started, as the system would. */
    static <T extends Activity> T open(Class<T> expected) throws Exception {
        return open(expected, nextStarted(expected));
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the layout is attached
        // before any clicks.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void awaitToast(String text) throws Exception {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @SuppressWarnings("unchecked")
    static <V extends View> V view(Activity activity, int id) {
        V view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) view(activity, id)).setText(text);
    }

    static void click(Activity activity, int id) {
        view(activity, id).performClick();
    }

    static int count(Activity activity, int recyclerId) {
        RecyclerView recyclerView = view(activity, recyclerId);
        // -1 means no adapter has been set yet, which is different from an empty list at 0.
        return recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount();
    }

    static int imageRes(ImageView imageView) {
        return shadowOf(imageView.getDrawable()).getCreatedFromResId();
    }

    /** A finger drag of dy pixels that starts in the middle of the view. */
    static void drag(View view, float dy) {
        // Five moves at 10 ms steps. With dy 100, y grows by 20 each step and reaches +100 at
        // ACTION_UP, 60 ms after the start.
        long time = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, x, y + dy, 0));
        // Idling runs whatever the drag posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Signs in through the login screen and waits for its answer. */
    static LoginActivity logIn(String phone, String password) throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.edit_phone, phone);
        type(login, R.id.edit_password, password);
        click(login, R.id.btn_login);
        // Any toast ends the wait, success or error. Callers check which one appeared.
        await(() -> ShadowToast.shownToastCount() > 0);
        return login;
    }
}
