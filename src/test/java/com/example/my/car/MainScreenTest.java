/*
 * Robolectric tests of the welcome screen and the main screen's entry points, run against a
 * backend started once for the class. The welcome tests drive the countdown by advancing the main
 * looper's clock. One test removes the welcome advert by editing BackendServer's private static
 * data through reflection, and puts it back in a finally block so later tests still find it.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.assertNothingCrashesWithin;
import static com.example.my.car.AppRobot.await;
import static com.example.my.car.AppRobot.click;
import static com.example.my.car.AppRobot.nextStarted;
import static com.example.my.car.AppRobot.open;
import static com.example.my.car.AppRobot.view;
import static com.example.my.car.AppRobot.whileTheBackendWaits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.Button;
import android.widget.ImageView;

import com.example.my.car.activity.LoginActivity;
import com.example.my.car.activity.MainActivity;
import com.example.my.car.activity.ScangActivity;
import com.example.my.car.activity.ShezhiActivity;
import com.example.my.car.activity.WelcomeActivity;
import com.example.my.car.activity.YijianActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

import carbackend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void backend() {
        AppRobot.startBackend();
    }

    @Test
    public void welcomeShowsTheAdvertCountsDownAndOpensTheMainScreen() throws Exception {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ImageView advert = view(welcome, R.id.image_welcome);
        // The advert image comes from the backend, so its drawable is awaited before the clock is
        // moved.
        await(() -> advert.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After one second the button text starts with 5.
        assertEquals("5 跳过", ((Button) view(welcome, R.id.text_welcome)).getText().toString());
        // Six more seconds, seven in all, and the countdown has started MainActivity and finished
        // the welcome screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        nextStarted(MainActivity.class);
        assertTrue(welcome.isFinishing());

        WelcomeActivity skipped = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Tapping the countdown button skips the wait.
        click(skipped, R.id.text_welcome);
        nextStarted(MainActivity.class);
        assertTrue(skipped.isFinishing());
    }

    @Test
    public void welcomeLeftEarlyOrWithoutAnAdvertCrashesNothing() throws Exception {
        whileTheBackendWaits(() -> {
            ActivityController<WelcomeActivity> left = Robolectric.buildActivity(WelcomeActivity.class).setup();
            // Back is pressed and the screen destroyed while the backend holds its answers.
            left.get().onBackPressed();
            left.pause().stop().destroy();
        });
        assertNothingCrashesWithin(1000);
        // The clock is moved well past the countdown. A welcome screen that was left must not
        // start anything, so no started activity is recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // data is a private static field. Reflection reaches the same JsonObject that
        // BackendServer answers from, so edits take effect at once.
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        JsonArray adverts = ((JsonObject) data.get(null)).getAsJsonArray("adverts");
        // Removes the first advert, taken to be the welcome one, so the welcome screen gets no
        // image.
        JsonElement welcomeAdvert = adverts.remove(0);
        try {
            Robolectric.buildActivity(WelcomeActivity.class).setup();
            assertNothingCrashesWithin(1000);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
            // Even without an advert the countdown still leads to MainActivity.
            nextStarted(MainActivity.class);
        } finally {
            // Restored in finally, so a failed assertion does not leave the advert list short for
            // other tests.
            adverts.add(welcomeAdvert);
        }
    }

    @Test
    public void mainScreenHasBothTabsAndOpensEachEntry() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = view(main, R.id.tab_main);
        // Tab 0 is the news tab and tab 1 the magazine tab.
        assertEquals("资讯", tabs.getTabAt(0).getText().toString());
        assertEquals("杂志", tabs.getTabAt(1).getText().toString());
        // Each menu entry is clicked, then open takes the activity that entry started.
        click(main, R.id.main_login);
        open(LoginActivity.class);
        click(main, R.id.main_collect);
        open(ScangActivity.class);
        click(main, R.id.main_setting);
        open(ShezhiActivity.class);
        click(main, R.id.main_feedback);
        open(YijianActivity.class);
    }
}
