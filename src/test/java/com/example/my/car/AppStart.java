/*
 * A single test whose steps must run in this order. The backend has to be up before
 * WelcomeActivity loads. The looper's clock has to pass the countdown before MainActivity can be
 * opened from the started intents. Both lists have to be filled before the screen is read. The
 * private print walks the decor view's tree depth first, so the texts come out in layout order.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.await;
import static com.example.my.car.AppRobot.count;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.my.car.activity.MainActivity;
import com.example.my.car.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric (run with: mvn test -Dtest=AppStart): the backend stand-in
 * starts, WelcomeActivity counts down and opens MainActivity, whose screen is printed and saved
 * as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        AppRobot.startBackend();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric's paused main looper only runs delayed tasks when its clock is moved on.
        // Seven seconds covers the welcome countdown, the same total that MainScreenTest idles
        // (one second, then six).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        MainActivity main = AppRobot.open(MainActivity.class);
        // Waits until count reports 10 for the news list and 2 for the book list; drawing any
        // earlier would capture half-empty lists.
        await(() -> count(main, R.id.liebiao_recycler) == 10 && count(main, R.id.recycler_books) == 2);

        System.out.println("The main screen shows:");
        print(main.getWindow().getDecorView());
        View screen = main.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size. Under GraphicsMode NATIVE the Canvas
        // really renders into it.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so the quality value 100 has no effect. FileOutputStream throws if
            // the target folder does not exist.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/main-screen.png");
    }

    private static void print(View view) {
        // A hidden view and its whole subtree are skipped, because isShown is also false for a
        // view whose ancestor is not visible.
        if (!view.isShown()) {
            return;
        }
        // Empty texts are left out, so blank labels do not print as empty lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
