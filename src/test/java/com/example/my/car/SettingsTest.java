/*
 * Robolectric tests of the settings and feedback screens. This class does not start the backend.
 * The settings test writes a file into the app cache, checks and clears the cache size label, and
 * then picks a city. The picker's result is handed back to the settings screen by hand with
 * receiveResult.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.await;
import static com.example.my.car.AppRobot.awaitToast;
import static com.example.my.car.AppRobot.click;
import static com.example.my.car.AppRobot.nextStarted;
import static com.example.my.car.AppRobot.open;
import static com.example.my.car.AppRobot.type;
import static com.example.my.car.AppRobot.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.my.car.activity.ShezhiActivity;
import com.example.my.car.activity.YijianActivity;
import com.zaaach.citypicker.CityPickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @Test
    public void settingsShowAndClearTheCacheAndTakeThePickedCity() throws Exception {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html"))) {
            // 2048 zero bytes must read as 2.00KB, so the label counts 1024 bytes per KB.
            out.write(new byte[2048]);
        }
        ShezhiActivity settings = Robolectric.buildActivity(ShezhiActivity.class).setup().get();
        TextView size = view(settings, R.id.text2_shezi);
        assertEquals("2.00KB", size.getText().toString());
        click(settings, R.id.recycler_shezi2);
        // Clearing removes the file, and the label drops to 0B.
        awaitToast("清理完成");
        assertEquals("0B", size.getText().toString());

        click(settings, R.id.text_shezi);
        Intent pick = nextStarted(CityPickerActivity.class);
        CityPickerActivity picker = open(CityPickerActivity.class, pick);
        // The picker's city list is taken as the first child of its content view.
        ListView cities = (ListView) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        await(() -> cities.getChildCount() > 2);
        String city = cities.getItemAtPosition(2).toString();
        // Position 2 with id 2 picks the third city, whose text was read just above.
        cities.performItemClick(cities.getChildAt(2), 2, 2);
        assertTrue(picker.isFinishing());
        // The picker's result is not passed back automatically here. receiveResult hands its code
        // and intent to the settings screen, which should then show the city.
        shadowOf(settings).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals(city, ((TextView) view(settings, R.id.text_shezi)).getText().toString());
    }

    @Test
    public void feedbackNeedsTextAndThenCloses() {
        YijianActivity feedback = Robolectric.buildActivity(YijianActivity.class).setup().get();
        // Submitting with no text shows the empty-content toast and keeps the screen open.
        click(feedback, R.id.tijiao);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
        // With text entered, the submit succeeds and the screen closes.
        type(feedback, R.id.help_feedback, "希望增加视频资讯");
        click(feedback, R.id.tijiao);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isFinishing());
    }
}
