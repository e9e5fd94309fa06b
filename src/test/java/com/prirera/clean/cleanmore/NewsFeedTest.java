/*
 * Drives the news feed of PureNewsActivity and HomeActivity against the local news server. Each
 * test picks a source, an ad setting or a server address through TestSupport.config, and @After
 * undoes those choices. The helpers read rows through the adapter, fling the list to load more
 * pages, call the refresh listener directly, and start small HTTP servers that answer with an
 * error, a reply without news, or nothing. Results are checked on the rows, the started intents,
 * the no-news panel and the server's tracking-request count.
 */
package com.prirera.clean.cleanmore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.prirera.clean.R;
import com.prirera.clean.TestSupport;
import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.junk.adapter.RecommendAdapter;
import com.prirera.clean.cleanmore.phonemanager.activity.PureNewsActivity;
import com.prirera.clean.cleanmore.web.WebHtmlActivity;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class NewsFeedTest {
    /**
     * Every test gets the same server back, so its tracking count carries over between tests.
     * Tests therefore only compare it against a baseline they take themselves.
     */
    private NewsServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.newsServer();
    }

    @After
    public void tearDown() {
        TestSupport.resetConfig();
    }

    private static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.rv_content);
    }

    /** Each news row of the feed as "title|time", in list order, read through the adapter. */
    private static List<String> texts(Activity activity) {
        RecyclerView list = list(activity);
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> rows = new ArrayList<>();
        // Walks the getDataCount() positions and keeps only view type 0, the news rows, so ad rows
        // and other rows are skipped. Each row is bound into a fresh holder, so rows that are off
        // screen are read too.
        for (int i = 0; i < ((RecommendAdapter) adapter).getDataCount(); i++) {
            if (adapter.getItemViewType(i) == 0) {
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, 0);
                adapter.bindViewHolder(holder, i);
                rows.add(((TextView) holder.itemView.findViewById(R.id.tv_news_title)).getText() + "|"
                        + ((TextView) holder.itemView.findViewById(R.id.tv_news_time)).getText());
            }
        }
        return rows;
    }

    private static boolean shows(Activity activity, String title) {
        // Appending "|" makes this a whole-title match, so "City" does not match the row "City
        // opens new riverside park|...".
        return texts(activity).stream().anyMatch(row -> row.startsWith(title + "|"));
    }

    private static PureNewsActivity openNews(String firstTitle) {
        PureNewsActivity activity = Robolectric.buildActivity(PureNewsActivity.class).setup().get();
        TestSupport.idleUntil(() -> shows(activity, firstTitle));
        return activity;
    }

    private static void scrollToEnd(Activity activity, int itemsBefore) {
        RecyclerView list = list(activity);
        // Flings down at 20000 px/s, then lets three seconds of main-looper time pass so the fling
        // settles and reaches the end of the list.
        list.fling(0, 20000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // itemsBefore is the adapter's item count before the next page, so this waits until that
        // page has added items.
        TestSupport.idleUntil(() -> list.getAdapter().getItemCount() > itemsBefore);
    }

    private static void pullToRefresh(Activity activity) throws Exception {
        // Calls the private mListener directly, which runs the refresh as a pull would but does
        // not show the spinner. Tests that check the spinner turn it on themselves.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.wrl_news))).onRefresh();
    }

    /** A server on this machine that answers each request, once gate opens, with status and body, or drops it if status is 0. */
    private static String answering(int status, String body, CountDownLatch gate) throws IOException {
        // Port 0 takes any free port, and backlog 0 takes the system default. The handler runs on
        // the server's own thread, so blocking on gate never blocks the main looper.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                gate.await();
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            // With status 0 the exchange is closed with no response at all, which the client sees
            // as a dropped connection.
            if (status > 0) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                // A length of -1 sends headers only, for an empty body; otherwise the exact byte
                // count is declared.
                exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
                exchange.getResponseBody().write(bytes);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Whether the list keeps a touch from its rows, as it does while a load is in flight. */
    private static boolean blocksTouches(Activity activity) {
        // Sends a synthetic ACTION_DOWN at (10, 10). A result of true means the list takes the
        // touch for itself instead of passing it to a row.
        return list(activity).onInterceptTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    private static Intent tapRow(Activity activity, int position) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must be on screen.
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheNewsAndATapOpensTheArticle() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestSupport.idleUntil(() -> shows(home, "City opens new riverside park"));
        Intent web = tapRow(home, 0);
        // The started intent carries the article URL under html, flag 10, a label under "365手机卫士"
        // and statistics_key "news". The page built from this intent must load that URL in the
        // WebView that is its content root.
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.url() + "/article/0", web.getStringExtra("html"));
        assertEquals(10, web.getIntExtra("flag", 0));
        assertEquals("新闻页新闻", web.getStringExtra("365手机卫士"));
        assertEquals("news", web.getStringExtra("statistics_key"));
        WebHtmlActivity page = Robolectric.buildActivity(WebHtmlActivity.class, web).setup().get();
        assertEquals(server.url() + "/article/0", shadowOf((WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0)).getLastLoadedUrl());
    }

    @Test
    public void informationPagesDropAdItemsAndFakePublishTimes() {
        // Feed ads are off, so only items from the server can appear in the list. The check below
        // then shows that the server's "Sponsored" items were dropped.
        TestSupport.config("feed_ad_disabled", "true");
        PureNewsActivity activity = openNews("City opens new riverside park");
        // Two scrolls load two more pages: the first waits for more than 6 items and the second
        // for more than 11, leaving 16 news rows. Time texts are checked exactly, such as "刚刚" and
        // row 13's "5分钟前".
        scrollToEnd(activity, 6);
        scrollToEnd(activity, 11);
        List<String> texts = texts(activity);
        assertFalse(texts.toString(), texts.stream().anyMatch(t -> t.startsWith("Sponsored")));
        assertEquals(16, texts.size());
        assertTrue(texts.contains("Hospital opens new clinic wing|刚刚"));
        assertEquals("Cinema restores classic films|5分钟前", texts.get(13));
    }

    @Test
    public void viawebRefreshPutsNewsOnTopAndTracksImpressionsAndClicks() throws Exception {
        TestSupport.config("news_source", "viaweb");
        TestSupport.config("feed_ad_disabled", "true");
        // The baseline is taken before the page opens, because the count is shared with earlier
        // tests. The 7 further requests must then cover this test's impressions and its click.
        int tracked = server.trackingRequests();
        PureNewsActivity activity = openNews("City opens new riverside park");
        pullToRefresh(activity);
        // After the pull, the newest item sits on top ahead of the first page, and it links to
        // /article/12.
        TestSupport.idleUntil(() -> texts(activity).get(0).startsWith("Startup builds quieter fans|"));
        assertTrue(tapRow(activity, 0).getStringExtra("html").endsWith("/article/12"));
        // Waits for more than 13 items, that is, one more page loaded after the refresh.
        scrollToEnd(activity, 13);
        assertTrue(shows(activity, "Bridge repairs finish early"));
        TestSupport.idleUntil(() -> server.trackingRequests() >= tracked + 7);
    }

    @Test
    public void ucAndSowingSourcesLoadTheirFeeds() {
        TestSupport.config("feed_ad_disabled", "true");
        TestSupport.config("news_source", "uc");
        PureNewsActivity uc = openNews("City opens new riverside park");
        assertFalse(shows(uc, "Sponsored: phone cases half price"));
        // The baseline is taken after the page has loaded, so the exact +1 below counts only the
        // click on row 0.
        int tracked = server.trackingRequests();
        assertTrue(tapRow(uc, 0).getStringExtra("html").endsWith("/article/0"));
        TestSupport.idleUntil(() -> server.trackingRequests() == tracked + 1);
        // Config values replace the earlier ones; for the sowing source, the same first title only
        // has to appear.
        TestSupport.config("news_source", "sowing");
        openNews("City opens new riverside park");
    }

    @Test
    public void aFailedFirstLoadShowsNoNetworkAndRetryLoadsAgain() {
        // An address the test expects to refuse the connection, so the first request fails.
        TestSupport.config("news_server", "http://127.0.0.1:1");
        PureNewsActivity activity = Robolectric.buildActivity(PureNewsActivity.class).setup().get();
        View noNet = activity.findViewById(R.id.ll_load_again);
        TestSupport.idleUntil(() -> noNet.getVisibility() == View.VISIBLE);
        // Set directly rather than through config; resetConfig still clears it, because config
        // recorded this key above.
        System.setProperty("master.news_server", server.url());
        activity.findViewById(R.id.btn_load_again).performClick();
        // The failed request already used page 1, so the retry shows page 2.
        TestSupport.idleUntil(() -> noNet.getVisibility() == View.GONE && shows(activity, "Winter storm expected on Friday"));
    }

    @Test
    public void anErrorStatusOrAReplyWithoutNewsEndsTheFirstLoad() throws Exception {
        // A count of 0 opens the gate at once, so these servers answer immediately.
        CountDownLatch open = new CountDownLatch(0);
        // One 500 server with an empty body serves three sources. The two 200 replies are well
        // formed but carry no news for their source.
        String error = answering(500, "", open);
        String[][] cases = {{"information", error}, {"viaweb", error}, {"sowing", error},
                {"information", answering(200, "{\"code\":0}", open)}, {"sowing", answering(200, "{\"data\":[]}", open)}};
        for (String[] source : cases) {
            TestSupport.config("news_source", source[0]);
            TestSupport.config("news_server", source[1]);
            PureNewsActivity activity = Robolectric.buildActivity(PureNewsActivity.class).setup().get();
            View noNet = activity.findViewById(R.id.ll_load_again);
            // Every case must end on the no-news panel with the text "暂无新闻" and leave the list
            // accepting touches, which shows the load state was cleared.
            TestSupport.idleUntil(() -> noNet.getVisibility() == View.VISIBLE);
            assertEquals("暂无新闻", ((TextView) activity.findViewById(R.id.tv_no_net)).getText().toString());
            assertFalse(blocksTouches(activity));
        }
    }

    @Test
    public void aRefreshThatFailsStopsTheSpinnerAndFreesTheList() throws Exception {
        for (String source : new String[] {"information", "viaweb"}) {
            TestSupport.config("news_source", source);
            PureNewsActivity activity = openNews("City opens new riverside park");
            SwipeRefreshLayout refresh = activity.findViewById(R.id.wrl_news);
            // pullToRefresh does not show the spinner, so it is turned on here so the check below
            // can see it stop.
            refresh.setRefreshing(true);
            // Set directly and not recorded, so the newsServer() call at the end of each pass
            // restores the real address for the next pass and for later tests.
            System.setProperty("master.news_server", "http://127.0.0.1:1");
            pullToRefresh(activity);
            TestSupport.idleUntil(() -> !refresh.isRefreshing());
            assertFalse(blocksTouches(activity));
            TestSupport.newsServer();
        }
    }

    @Test
    public void aFailureAfterThePageClosesDoesNotCrash() throws Exception {
        // Held at 1, so the request stays unanswered until the page is destroyed. The countdown
        // then lets the server drop the connection.
        CountDownLatch gate = new CountDownLatch(1);
        TestSupport.config("news_source", "sowing");
        TestSupport.config("news_server", answering(0, "", gate));
        Robolectric.buildActivity(PureNewsActivity.class).setup().pause().stop().destroy();
        gate.countDown();
        // The failure arrives after destroy; the test passes if a toast still appears and nothing
        // throws.
        TestSupport.idleUntil(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void feedAdsGoInAtTheInsertIndexWithTheOneHopFallback() {
        // With default config, the feed ad goes in at adapter position 3 as an ATNativeAdView.
        PureNewsActivity topon = openNews("City opens new riverside park");
        TestSupport.idleUntil(() -> list(topon).findViewHolderForAdapterPosition(3) != null
                && list(topon).findViewHolderForAdapterPosition(3).itemView instanceof ATNativeAdView);
        // no_topon together with an empty gdt_native_id leaves position 3 to the fallback, so its
        // container must hold a view that is not a NativeExpressADView.
        TestSupport.config("no_topon", "true");
        TestSupport.config("gdt_native_id", "");
        PureNewsActivity csj = openNews("City opens new riverside park");
        TestSupport.idleUntil(() -> list(csj).findViewHolderForAdapterPosition(3) != null
                && ((ViewGroup) list(csj).findViewHolderForAdapterPosition(3).itemView).getChildCount() > 0);
        View ad = ((ViewGroup) list(csj).findViewHolderForAdapterPosition(3).itemView).getChildAt(0);
        assertFalse(ad instanceof NativeExpressADView);
    }

    @Test
    public void theSideIconShowsItsGifAndOpensItsPage() {
        PureNewsActivity activity = openNews("City opens new riverside park");
        ImageView sideIcon = activity.findViewById(R.id.side_icon);
        // Waits for the icon's image to load before tapping; the tap must start a page whose html
        // extra is the icon's fixed address.
        TestSupport.idleUntil(() -> sideIcon.getDrawable() != null);
        sideIcon.performClick();
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(web);
        assertTrue(web.getStringExtra("html").startsWith("https://engine.tuiaaag.com/index/activity"));
    }
}
