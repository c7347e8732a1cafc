/*
 * Robolectric tests of the magazine part of the app: the shelf on the main screen's second pager
 * page, an issue page, the reader, the locked and advert screens and the comment flow. All tests
 * share one backend started before the class. Screens are chained by taking the intent one screen
 * started with nextStarted and opening the next activity with it. Most tests log in first, and
 * await is used wherever a backend answer must arrive before the next step.
 */
package com.example.my.car;

import static com.example.my.car.AppRobot.assertNothingCrashesWithin;
import static com.example.my.car.AppRobot.await;
import static com.example.my.car.AppRobot.click;
import static com.example.my.car.AppRobot.count;
import static com.example.my.car.AppRobot.drag;
import static com.example.my.car.AppRobot.logIn;
import static com.example.my.car.AppRobot.nextStarted;
import static com.example.my.car.AppRobot.open;
import static com.example.my.car.AppRobot.type;
import static com.example.my.car.AppRobot.view;
import static com.example.my.car.AppRobot.whileTheBackendWaits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.example.my.car.activity.GZActivity;
import com.example.my.car.activity.LoginActivity;
import com.example.my.car.activity.MainActivity;
import com.example.my.car.activity.PhotoActivity;
import com.example.my.car.activity.ZazhiActivity;
import com.example.my.car.activity.ZazhiguangActivity;
import com.example.my.car.activity.Zazi1Activity;
import com.example.my.car.activity.ZaziActivity;
import com.example.my.car.activity.ZzxiangActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MagazineTest {

    @BeforeClass
    public static void backend() {
        // One backend serves the whole class and is never reset. That is why comment counts are
        // read as a baseline before being changed, not assumed.
        AppRobot.startBackend();
    }

    /** Opens an issue the way the shelf does: its id kept in prefs, its cover and time as extras. */
    private static ZzxiangActivity openIssue(int id, String time) {
        // commit writes synchronously, so the id is stored before open builds the activity on this
        // thread.
        RuntimeEnvironment.getApplication().getSharedPreferences("newsD", 0).edit().putInt("news", id).commit();
        // For id 3 the cover path ends in cover3.jpg. The same id is passed as both id_news and
        // issue_id.
        Intent intent = new Intent().putExtra("image", "/CarHome/public/uploads/magazine/cover" + id + ".jpg")
                .putExtra("time", time).putExtra("id_news", id).putExtra("issue_id", id);
        return open(ZzxiangActivity.class, intent);
    }

    private static String text(Activity activity, int id) {
        // Throws ClassCastException if the view with that id is not a TextView.
        return ((TextView) view(activity, id)).getText().toString();
    }

    @Test
    public void shelfGroupsIssuesByYearAndOpensOne() throws Exception {
        // Built directly, skipping the welcome countdown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) view(main, R.id.pager_main)).setCurrentItem(1);
        await(() -> count(main, R.id.recycler_books) == 2);
        RecyclerView years = view(main, R.id.recycler_books);
        // Rows are read through getChildAt below, so the test also waits for them to be laid out,
        // not just for count.
        await(() -> years.getChildCount() == 2);
        // The first group is expected to be the newest year, 2018.
        assertEquals("2018", ((TextView) years.getChildAt(0).findViewById(R.id.wen)).getText().toString());
        RecyclerView issues = years.getChildAt(0).findViewById(R.id.book_recyclerview);
        await(() -> issues.getChildCount() == 2);
        // The first 2018 issue must start ZzxiangActivity with id_news 4 and time 2018-03, and
        // store 4 in newsD. These are the same values openIssue sets up by hand.
        issues.getChildAt(0).findViewById(R.id.zan).performClick();
        Intent issue = nextStarted(ZzxiangActivity.class);
        assertEquals(4, issue.getIntExtra("id_news", 0));
        assertEquals("2018-03", issue.getStringExtra("time"));
        assertEquals(4, main.getSharedPreferences("newsD", 0).getInt("news", 0));
    }

    @Test
    public void issuePageListsArticlesAndCommentsTakesACommentAndOpensTheReader() throws Exception {
        // Signs in first; the comment and reader steps below expect a logged-in user.
        logIn("13800000001", "123456");
        ZzxiangActivity issue = openIssue(3, "2018-02");
        // The second header joins the time extra passed in, 2018-02, with more text.
        assertEquals("汽车画报", text(issue, R.id.text_zz));
        assertEquals("2018-02第2018期", text(issue, R.id.text_zzz));
        // Issue 3 lists three article rows.
        await(() -> count(issue, R.id.recycler_mine) == 3);
        // This only waits until the comment list can be counted. The number is taken afterwards as
        // the baseline, because earlier tests in the class may already have added comments.
        await(() -> count(issue, R.id.recycler_news) >= 0);
        int comments = count(issue, R.id.recycler_news);

        ((ViewPager) view(issue, R.id.pager)).setCurrentItem(1);
        // On the pager's second page the comment bar, ping, must be shown.
        assertEquals(View.VISIBLE, view(issue, R.id.ping).getVisibility());
        type(issue, R.id.edit_news, "七座车横评写得很实在");
        click(issue, R.id.pinglun);
        // The new comment lands last. With a baseline of, say, 2 comments, the list grows to 3 and
        // the new row sits at index 2.
        await(() -> count(issue, R.id.recycler_news) == comments + 1);
        RecyclerView list = view(issue, R.id.recycler_news);
        await(() -> list.getChildCount() == comments + 1);
        assertEquals("七座车横评写得很实在",
                ((TextView) list.getChildAt(comments).findViewById(R.id.comment_content)).getText().toString());

        RecyclerView articles = view(issue, R.id.recycler_mine);
        await(() -> articles.getChildCount() > 1);
        // the row of a one-article page, reused for a page with two
        RecyclerView.ViewHolder reused = articles.findViewHolderForAdapterPosition(0);
        articles.getAdapter().bindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.itemView.findViewById(R.id.text_book1).getVisibility());
        // The second article row opens the reader at id 1.
        articles.getChildAt(1).performClick();
        assertEquals(1, nextStarted(PhotoActivity.class).getIntExtra("id", -1));
        // Once signed in, btn_z also opens the reader; its extras are not checked here.
        click(issue, R.id.btn_z);
        nextStarted(PhotoActivity.class);
    }

    @Test
    public void anEmptyCommentIsRefusedAndNotListed() throws Exception {
        logIn("13800000002", "654321");
        ZzxiangActivity issue = openIssue(1, "2017-11");
        // Issue 1 already has at least one comment, so its list has an adapter before the empty
        // submit.
        await(() -> count(issue, R.id.recycler_news) >= 1);
        RecyclerView list = view(issue, R.id.recycler_news);
        // The adapter object is kept so a replacement can be detected. The test expects the page
        // to set a new adapter once the refused comment is answered.
        RecyclerView.Adapter before = list.getAdapter();
        int comments = before.getItemCount();
        // edit_news is left empty, so the submit sends an empty comment.
        click(issue, R.id.pinglun);
        await(() -> list.getAdapter() != before);
        // The count is unchanged: the refused comment is not listed.
        assertEquals(comments, count(issue, R.id.recycler_news));
    }

    @Test
    public void lockedIssueOpensTheLockedScreen() throws Exception {
        logIn("13800000001", "123456");
        ZzxiangActivity issue = openIssue(2, "2017-12");
        // A one-element array lets the lambda hand the intent out, since locals it captures must
        // be effectively final.
        Intent[] next = new Intent[1];
        await(() -> {
            // btn_z is clicked again on every poll, and only an intent for ZazhiActivity ends the
            // wait. Earlier clicks, made before the page knows the issue is locked, may start
            // something else.
            click(issue, R.id.btn_z);
            next[0] = shadowOf(issue).getNextStartedActivity();
            return next[0].getComponent().getClassName().equals(ZazhiActivity.class.getName());
        });
        ZazhiActivity locked = open(ZazhiActivity.class, next[0]);
        // Tapping image_suo closes the locked screen.
        click(locked, R.id.image_suo);
        assertTrue(locked.isFinishing());
    }

    @Test
    public void readerShowsPagesOpensArticlesAndShares() throws Exception {
        logIn("13800000001", "123456");
        // Only the prefs entry for issue 4 matters here; the opened issue activity is not used.
        openIssue(4, "2018-03");
        // Page id 1 is expected to hold one article, so recycler_zhaz stays GONE.
        PhotoActivity reader = open(PhotoActivity.class, new Intent().putExtra("id", 1));
        await(() -> text(reader, R.id.text_tv).equals("设计师手记"));
        assertEquals(View.GONE, view(reader, R.id.recycler_zhaz).getVisibility());
        // tv_number opens the article, whose web view loads content id 403.
        click(reader, R.id.tv_number);
        ZaziActivity article = open(ZaziActivity.class);
        assertTrue(shadowOf((WebView) view(article, R.id.zazi_webview)).getLastLoadedUrl()
                .endsWith("/Magazine/getMagazineList/id/403"));
        click(article, R.id.image1_zazhi);
        // The share goes through a chooser, so the actual send intent is the chooser's
        // EXTRA_INTENT.
        Intent share = shadowOf(article).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("设计师手记", share.getStringExtra(Intent.EXTRA_SUBJECT));

        // A 300-pixel drag turns to the next page. That page has two articles, so recycler_zhaz
        // becomes visible and text1_tv holds the second title.
        drag(reader.getWindow().getDecorView(), 300);
        await(() -> text(reader, R.id.text_tv).trim().equals("车展新能源风暴"));
        assertEquals(View.VISIBLE, view(reader, R.id.recycler_zhaz).getVisibility());
        assertEquals("人气小车", text(reader, R.id.text1_tv).trim());
        // tv_number1 opens the second article in Zazi1Activity, with its title passed as
        // title_book2.
        click(reader, R.id.tv_number1);
        Intent second = nextStarted(Zazi1Activity.class);
        assertEquals("人气小车", second.getStringExtra("title_book2"));

        // fan_t closes the reader.
        click(reader, R.id.fan_t);
        assertTrue(reader.isFinishing());

        // Page id 4 has a single article again, so recycler_zhaz is hidden.
        PhotoActivity lastPage = open(PhotoActivity.class, new Intent().putExtra("id", 4));
        await(() -> text(lastPage, R.id.text_tv).trim().equals("春季保养清单"));
        assertEquals(View.GONE, view(lastPage, R.id.recycler_zhaz).getVisibility());
    }

    @Test
    public void leavingTheShelfOrAnIssueBeforeItsAnswersCrashesNothing() throws Exception {
        logIn("13800000001", "123456");
        // Stores issue 3 so that both screens below have an issue to request.
        RuntimeEnvironment.getApplication().getSharedPreferences("newsD", 0).edit().putInt("news", 3).commit();
        // Both screens are created and destroyed while the backend holds its answers.
        // assertNothingCrashesWithin then leaves time for the late answers to reach the destroyed
        // screens.
        whileTheBackendWaits(() -> {
            Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
            // Built with only id_news, without openIssue's cover and time extras.
            Robolectric.buildActivity(ZzxiangActivity.class, new Intent().putExtra("id_news", 3)).setup().pause().stop().destroy();
        });
        assertNothingCrashesWithin(1500);
    }

    @Test
    public void advertPageOpensTheIssueAdvertAndItsPage() throws Exception {
        // No logIn here: the advert path is expected to work while signed out.
        openIssue(4, "2018-03");
        // Page id 2 is an advert page: the reader at once starts ZazhiguangActivity with type 广告.
        PhotoActivity reader = open(PhotoActivity.class, new Intent().putExtra("id", 2));
        Intent advert = nextStarted(ZazhiguangActivity.class);
        assertEquals("广告", advert.getStringExtra("type"));
        ZazhiguangActivity page = open(ZazhiguangActivity.class, advert);
        assertEquals("广告", text(page, R.id.text__g));
        // image_g leads to GZActivity, whose web view loads advert detail 6.
        click(page, R.id.image_g);
        GZActivity detail = open(GZActivity.class);
        assertTrue(shadowOf((WebView) view(detail, R.id.gz_webview)).getLastLoadedUrl()
                .endsWith("/AdvertDetail/getAdevertDetail/id/6"));
    }

    @Test
    public void signedOutReaderLogsInFirstThenTheContentsOpenAPage() throws Exception {
        ZzxiangActivity issue = openIssue(3, "2018-02");
        // While signed out, btn_z opens LoginActivity instead of the reader.
        click(issue, R.id.btn_z);
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.edit_phone, "13800000002");
        type(login, R.id.edit_password, "654321");
        click(login, R.id.btn_login);
        // LoginActivity finishes after a successful login. Waiting for that ensures the login is
        // complete before btn_z is tapped again.
        await(login::isFinishing);

        click(issue, R.id.btn_z);
        PhotoActivity reader = open(PhotoActivity.class);
        await(() -> text(reader, R.id.text_tv).equals("春运自驾攻略"));
        // btn_ce shows the contents list, which has three entries for issue 3. The third entry
        // opens the reader at id 2.
        click(reader, R.id.btn_ce);
        assertEquals(View.VISIBLE, view(reader, R.id.ce_recycler).getVisibility());
        RecyclerView contents = view(reader, R.id.ce_recycler);
        await(() -> contents.getChildCount() == 3);
        contents.getChildAt(2).performClick();
        assertEquals(2, nextStarted(PhotoActivity.class).getIntExtra("id", -1));
    }
}
