/*
 * Robolectric tests of the news side of the app. They cover the main screen's banner and feed,
 * with pull-up loading and pull-down refresh, plus keyword search and the news detail page with
 * collecting, cancelling and sharing. The signed-out case is tested too. Taps are checked through
 * the intents they start and the toasts they show. The collected state is checked through the
 * drawable shown in soucang.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.await;
import static com.example.my.car.AppRobot.awaitToast;
import static com.example.my.car.AppRobot.click;
import static com.example.my.car.AppRobot.count;
import static com.example.my.car.AppRobot.drag;
import static com.example.my.car.AppRobot.imageRes;
import static com.example.my.car.AppRobot.logIn;
import static com.example.my.car.AppRobot.nextStarted;
import static com.example.my.car.AppRobot.open;
import static com.example.my.car.AppRobot.reopenUntil;
import static com.example.my.car.AppRobot.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SearchView;

import com.example.my.car.activity.Gg1Activity;
import com.example.my.car.activity.Gg2Activity;
import com.example.my.car.activity.MainActivity;
import com.example.my.car.activity.NewsxiangActivity;
import com.example.my.car.activity.SouActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @BeforeClass
    public static void backend() {
        AppRobot.startBackend();
    }

    @Test
    public void feedShowsBannerAndNewsReloadsOnPullsAndOpensWhatIsTapped() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The feed's first page holds ten items.
        await(() -> count(main, R.id.liebiao_recycler) == 10);

        View banner = view(main, R.id.banner);
        // The banner's first slide opens Gg1Activity. After four seconds of looper time it has
        // moved on to a slide that opens Gg2Activity.
        banner.performClick();
        nextStarted(Gg1Activity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        banner.performClick();
        nextStarted(Gg2Activity.class);

        RecyclerView feed = view(main, R.id.recycler_view);
        // At the bottom of the feed, the drag on spring_view counts as a pull up and loads three
        // more items, 10 to 13.
        feed.scrollBy(0, 100000);
        drag(view(main, R.id.spring_view), -300);
        await(() -> count(main, R.id.liebiao_recycler) == 13);
        // Back at the top, the drag counts as a pull down and reloads the first ten items.
        feed.scrollBy(0, -100000);
        drag(view(main, R.id.spring_view), 300);
        await(() -> count(main, R.id.liebiao_recycler) == 10);

        RecyclerView news = view(main, R.id.liebiao_recycler);
        // Rows must be laid out before getChildAt(0) can be tapped.
        await(() -> news.getChildCount() > 0);
        news.getChildAt(0).performClick();
        Intent detail = nextStarted(NewsxiangActivity.class);
        // The first item passes id 1 and its title to the detail page.
        assertEquals(1, detail.getIntExtra("id", 0));
        assertEquals("2018款奥迪A4L上市 售价30万起", detail.getStringExtra("title"));

        // The search field on the home page opens SouActivity.
        click(main, R.id.edit_homepage);
        nextStarted(SouActivity.class);
    }

    @Test
    public void searchListsTheMatchingNewsAndOpensOne() throws Exception {
        SouActivity sou = Robolectric.buildActivity(SouActivity.class).setup().get();
        SearchView searchView = view(sou, R.id.searchEdit);
        // With submit false, the three matches are expected from typing alone.
        searchView.setQuery("电动", false);
        await(() -> count(sou, R.id.recyclerviewid) == 3);
        RecyclerView list = view(sou, R.id.recyclerviewid);
        await(() -> list.getChildCount() == 3);
        // The second of the three matches is news 6.
        list.getChildAt(1).performClick();
        Intent detail = nextStarted(NewsxiangActivity.class);
        assertEquals(6, detail.getIntExtra("id", 0));
        assertEquals("纯电动轿车补贴新政 四月起执行", detail.getStringExtra("title"));

        // No title contains this keyword, so the list empties.
        searchView.setQuery("飞船", false);
        await(() -> count(sou, R.id.recyclerviewid) == 0);
    }

    @Test
    public void newsDetailShowsThePageCollectsCancelsAndShares() throws Exception {
        logIn("13800000001", "123456");
        Intent intent = new Intent().putExtra("id", 3).putExtra("title", "日内瓦车展直击 新概念跑车集中亮相");
        NewsxiangActivity detail = open(NewsxiangActivity.class, intent);
        WebView page = view(detail, R.id.webView_xiang);
        // The web view loads the detail page for the id extra, 3.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("/News/getNewsList/id/3"));

        click(detail, R.id.soucang);
        awaitToast("收藏成功");
        // reopenUntil rebuilds the page until soucang shows sy3. That checks the collected state
        // survives a fresh open.
        NewsxiangActivity again = reopenUntil(NewsxiangActivity.class, intent,
                a -> imageRes((ImageView) a.findViewById(R.id.soucang)) == R.drawable.sy3);
        // A second tap cancels the collect and the icon returns to aixinbai.
        click(again, R.id.soucang);
        awaitToast("收藏取消");
        assertEquals(R.drawable.aixinbai, imageRes((ImageView) view(again, R.id.soucang)));

        click(again, R.id.fenxiang);
        // Sharing goes through a chooser; the real send intent is its EXTRA_INTENT.
        Intent chooser = shadowOf(again).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("日内瓦车展直击 新概念跑车集中亮相", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the share URL for news 3.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/News/getNewsShareList/id/3"));

        click(again, R.id.fanhui_xiang);
        assertTrue(again.isFinishing());
    }

    @Test
    public void collectingWithoutSigningInAsksToLogIn() throws Exception {
        // Robolectric gives each test a fresh application, so a login from another test does not
        // carry over here.
        NewsxiangActivity detail = open(NewsxiangActivity.class, new Intent().putExtra("id", 4));
        click(detail, R.id.soucang);
        // The toast asks the user to log in, and the icon stays the uncollected aixinbai.
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.aixinbai, imageRes((ImageView) view(detail, R.id.soucang)));
    }
}
