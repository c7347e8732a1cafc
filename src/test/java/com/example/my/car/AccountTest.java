/*
 * Robolectric tests that sign in through the real LoginActivity against a backend started once for
 * the class, then check what the app stored and showed. One test covers an accepted login and one
 * a rejected password. The third collects two news items, then checks the collections list and the
 * screen a row opens.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.awaitToast;
import static com.example.my.car.AppRobot.click;
import static com.example.my.car.AppRobot.count;
import static com.example.my.car.AppRobot.logIn;
import static com.example.my.car.AppRobot.nextStarted;
import static com.example.my.car.AppRobot.open;
import static com.example.my.car.AppRobot.reopenUntil;
import static com.example.my.car.AppRobot.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.example.my.car.activity.LoginActivity;
import com.example.my.car.activity.NewsxiangActivity;
import com.example.my.car.activity.ScangActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void backend() {
        // Started once before all tests; from here on, AppRobot also records any uncaught
        // exception from the app's background threads.
        AppRobot.startBackend();
    }

    @Test
    public void loginKeepsTheTokenAndTheUser() throws Exception {
        // logIn returns after the first toast, and LoginActivity writes the preferences before
        // showing that toast, so they are already in place below.
        LoginActivity login = logIn("13800000001", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
        assertTrue(login.getSharedPreferences("tokenDate", 0).getString("token", "").length() > 0);
        SharedPreferences config = login.getSharedPreferences("config", 0);
        assertTrue(config.getBoolean("islogin", false));
        assertEquals("13800000001", config.getString("yhm", null));
    }

    @Test
    public void wrongPasswordShowsTheServersMessageAndKeepsNoToken() throws Exception {
        LoginActivity login = logIn("13800000001", "000000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        // A null default proves that no token was written at all, not just an empty one.
        assertNull(login.getSharedPreferences("tokenDate", 0).getString("token", null));
        assertFalse(login.getSharedPreferences("config", 0).getBoolean("islogin", false));
    }

    @Test
    public void collectionsListTheCollectedNewsAndOpenOne() throws Exception {
        logIn("13800000002", "654321");
        // Item 13 is collected first, and reopenUntil waits until the collections screen lists
        // exactly one item, so the two collects reach the backend in a fixed order.
        click(open(NewsxiangActivity.class, new Intent().putExtra("id", 13)), R.id.soucang);
        reopenUntil(ScangActivity.class, new Intent(), a -> count(a, R.id.recycler_cang) == 1);
        NewsxiangActivity detail = open(NewsxiangActivity.class, new Intent().putExtra("id", 9));
        click(detail, R.id.soucang);
        awaitToast("收藏成功");

        // The adapter count alone is not enough, because getChildAt below needs both rows laid
        // out, hence the child count check.
        ScangActivity collections = reopenUntil(ScangActivity.class, new Intent(),
                a -> count(a, R.id.recycler_cang) == 2 && ((RecyclerView) a.findViewById(R.id.recycler_cang)).getChildCount() == 2);
        RecyclerView list = view(collections, R.id.recycler_cang);
        // Item 9, collected last, is expected in the first row, and the two rows hold their titles
        // in different view ids.
        assertEquals("宝马X3国产版谍照曝光 轴距加长",
                ((TextView) list.getChildAt(0).findViewById(R.id.item4_text)).getText().toString());
        assertEquals("电动皮卡专题 三款新车同场对比",
                ((TextView) list.getChildAt(1).findViewById(R.id.item5_text)).getText().toString());
        list.getChildAt(0).performClick();
        // Tapping the row must start the detail screen with both the id and the title of the item
        // it shows.
        Intent opened = nextStarted(NewsxiangActivity.class);
        assertEquals(9, opened.getIntExtra("id", 0));
        assertEquals("宝马X3国产版谍照曝光 轴距加长", opened.getStringExtra("title"));
    }
}
