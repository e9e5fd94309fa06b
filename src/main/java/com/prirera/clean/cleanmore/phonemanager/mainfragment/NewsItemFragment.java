/*
 * Shows a pull-to-refresh, load-more news list in a RecyclerView and mixes native ads from three
 * ad SDKs into the same list. Loading waits until the view exists and the fragment is visible.
 * loadNews then picks backends from NewsTypeConstant, and each response passes through
 * appendNewsItems into the items list, which the RecommendAdapter also renders. While the user
 * scrolls, adInsertIndex moves forward and loadFeedAds asks for one more ad, which an SDK callback
 * inserts at that index and then refreshes through a main-looper Handler. Visible ad and tracked
 * items send their impression URLs once each, and a click opens WebHtmlActivity, sends
 * click-tracking URLs and records a Umeng event keyed by className.
 */
package com.prirera.clean.cleanmore.phonemanager.mainfragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.commonlibrary.utils.NetworkUtils;
import com.example.commonlibrary.utils.ScreenUtil;
import com.google.gson.Gson;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.umeng.analytics.MobclickAgent;
import com.prirera.clean.MarketApplication;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.clean.cleanmore.constants.NewsTypeConstant;
import com.prirera.clean.cleanmore.customview.RecyclerViewPlus;
import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.junk.adapter.RecommendAdapter;
import com.prirera.clean.cleanmore.utils.C;
import com.prirera.clean.cleanmore.utils.DisplayUtil;
import com.prirera.clean.cleanmore.utils.ToastUtil;
import com.prirera.clean.cleanmore.web.WebHtmlActivity;
import com.prirera.clean.cleanmore.wechat.listener.RecyclerViewClickListener;
import com.prirera.clean.cleanmore.widget.LinearLayoutItemDecoration;
import com.prirera.csj.config.TTAdManagerHolder;
import com.prirera.csj.utils.TToast;
import com.prirera.killbackground.utils.Run;
import com.prirera.retrofit2service.RetrofitService;
import com.prirera.retrofit2service.bean.NewsDataVO;
import com.prirera.retrofit2service.bean.NewsInformation;
import com.prirera.retrofit2service.bean.NewsVO;
import com.prirera.retrofit2service.bean.UcDataBean;
import com.prirera.retrofit2service.bean.UcNewsArticleParam;
import com.prirera.retrofit2service.bean.UcNewsArticles;
import com.prirera.retrofit2service.bean.UcNewsItem;
import com.prirera.retrofit2service.bean.ViawebListItem;
import com.prirera.retrofit2service.bean.ViawebNewsCommonParam;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import utils.ConvertParamsUtils;
import utils.Md5Utils;

public class NewsItemFragment extends Fragment implements RecyclerViewClickListener, NativeExpressAD.NativeExpressADListener {

    /**
     * Runs on the main looper through the handler built in onCreateView. Message 0 asks for a full
     * adapter refresh after the list changed, and 170 means ImageDownloader has filled its byte
     * array. Returning false lets the Handler's own handleMessage run as well.
     */
    private Handler.Callback messageCallback;
    private TTNativeExpressAd ttAd;
    /**
     * Ad batches used by the bulk insert helpers; insertTtAds and insertGdtAds read them by index,
     * so a list must be set before those helpers run.
     */
    private List<TTNativeExpressAd> ttAds;
    private List<NativeExpressADView> gdtAds;
    /**
     * Mixed, untyped list of news beans and SDK ad objects. The adapter gets this same list in
     * initView, so any add or remove here must be followed by a notify call or a message 0 before
     * the screen matches it.
     */
    private ArrayList items;
    private RecommendAdapter adapter;
    private Handler handler;
    private SwipeRefreshLayout refreshLayout;
    private View footerView;
    private RecyclerView recyclerView;
    /**
     * First slot index for the append-mode ad insert helpers; each helper places ads from here up
     * to adLimit.
     */
    private int adStartIndex;
    private int gdtAdStartIndex;
    private String newsType;
    /**
     * Next page number for forward loads, starting at 1. loadNewsInformation and loadViawebNews
     * advance it when they build a request, before the result is known.
     */
    private int pageIndex = 1;
    /**
     * Page number for pull-to-refresh in loadViawebNews; it counts down from -1, giving -1, -2 and
     * so on, so refresh pages never reuse a forward page number.
     */
    private int prevPageIndex = -1;
    /**
     * Last visible adapter position, saved by onScrolled and read when scrolling stops to decide
     * whether the footer was reached.
     */
    private int lastVisiblePosition;
    private static final int DEFAULT_AD_INTERVAL = 3;
    /**
     * Offset added to the computed ad slots when ads are not prepended. Set to the list size
     * before each load, so slots in append mode fall after the items already present.
     */
    private int insertBase = 0;
    /**
     * True makes the bulk insert helpers count slots from position 0. False counts them from
     * insertBase. Pull-to-refresh sets it true and load-more sets it false.
     */
    private boolean prepend = true;
    /**
     * userVisible and viewCreated both have to be true before initDataIfReady loads the first
     * page; each is reset after that load and in onDestroyView.
     */
    private boolean userVisible;
    private boolean viewCreated;
    private boolean firstLoad = true;
    private View noNetLayout;
    private View retryButton;
    /**
     * True from loadNews until a response or failure arrives. While it is true the item touch
     * listener swallows touches on the list.
     */
    private boolean loading;
    private TTAdNative csjAdNative;
    private LinearLayoutManager layoutManager;

    /**
     * Size of the last response list, taken before ad-type entries are filtered out.
     * computeAdLimit reads it, and onADLoaded skips inserting when it is 0.
     */
    private int newsCount;
    private boolean nativeAdEnabled = false;
    private boolean noAdError = false;
    private boolean csjAdFailed = false;
    private boolean reloadNeeded = false;
    private boolean noMoreAds = false;
    private static final String NATIVE_AD_KEY = "mNativeAd";
    private NativeExpressAD gdtNativeAd;
    /**
     * Number of news rows between bulk-inserted ads. 0 is treated as DEFAULT_AD_INTERVAL by
     * computeAdLimit and insertGdtAds.
     */
    private int adInterval;
    private int adLimit;
    /**
     * Position where the next single feed ad from any SDK callback is inserted into items. The
     * scroll listener moves it forward and a refresh resets it to 0.
     */
    private int adInsertIndex = 0;
    /**
     * Set by an SDK callback once its ad is in the list. It lets the next scroll event request
     * another ad without waiting out the one-second gap.
     */
    private boolean adInserted = false;
    /**
     * Key for the Umeng event values and the intent extras chosen in the switch statements. It
     * must be non-null, because a Java switch on a null String throws NullPointerException.
     */
    public String className;
    /**
     * Ids of item_type 8 UcNewsItems whose impression has already been reported.
     * removeEdgeShownAds takes an id out when its row moves just off screen, so it can be reported
     * again.
     */
    private List<String> shownUcAdIds;
    private int itemWidth;
    private int itemHeight;
    private ATNative topOnNative;
    private boolean topOnLoaded;
    /**
     * Guards against a second TopOn request while one is in flight. It is set after makeAdRequest
     * and cleared in both listener callbacks.
     */
    private boolean topOnRequesting;
    /**
     * Paging cursor from the first item of the last ViawebListItem response. It is sent back on
     * the next request, and an empty string is sent before any response.
     */
    private String offset;
    private View loadingView;
    /**
     * Every impression URL already sent for ViawebListItem entries, shared across items and kept
     * until initView creates a new list.
     */
    private List<String> impressionUrls;
    private ImageDownloader imageDownloader;
    private GifImageView sideIcon;
    private final String logTag = "NewsItemFragment";
    /**
     * Number of news items already labelled by setPublishTimes or setDates during load-more. It
     * moves later items into older time buckets.
     */
    private int timeOffset = 0;

    public NewsItemFragment() {
        messageCallback = new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // Any non-zero what other than 170 is ignored.
                int what = message.what;
                if (what != 0) {
                    // 170: the side icon gif has been downloaded
                    if (what == 170 && sideIcon != null && imageDownloader != null
                            && imageDownloader.data != null) {
                        try {
                            GifDrawable drawable = new GifDrawable(imageDownloader.data);
                            sideIcon.setImageDrawable(drawable);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // The adapter is created in initView, so message 0 must not be sent before
                    // onCreateView has run.
                    adapter.notifyDataSetChanged();
                }
                return false;
            }
        };
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs after onCreateView, so for a HomeActivity host this overrides the
        // class_name argument. The analytics switches then always use the HotNews branch.
        if (getActivity() instanceof HomeActivity) {
            className = "HotNews";
        }
    }

    /**
     * Frees the dedupe entry for a type-8 UcNewsItem that sits just outside the visible range, so
     * its impression is reported again when it scrolls back in. For example, with positions 4 to 7
     * visible, positions 3 and 8 are checked. Adapter positions are used directly as indexes into
     * items. The bounds checks keep this inside the list when the first row is at the top or the
     * footer is visible.
     */
    private void removeEdgeShownAds() {
        int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        int lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
        if (firstVisiblePosition > 0) {
            Object firstObj = items.get(firstVisiblePosition - 1);
            if (firstObj instanceof UcNewsItem) {
                UcNewsItem firstItem = (UcNewsItem) firstObj;
                if (firstItem.getItem_type() == 8) {
                    String firstId = firstItem.getId();
                    if (shownUcAdIds.contains(firstId)) {
                        shownUcAdIds.remove(firstId);
                        Log.e("topUCAD", firstId);
                    }
                }
            }
        }
        if (lastVisiblePosition + 1 < items.size()) {
            Object lastObj = items.get(lastVisiblePosition + 1);
            if (lastObj instanceof UcNewsItem) {
                UcNewsItem lastItem = (UcNewsItem) lastObj;
                if (lastItem.getItem_type() == 8) {
                    String lastId = lastItem.getId();
                    if (shownUcAdIds.contains(lastId)) {
                        shownUcAdIds.remove(lastId);
                        Log.e("bottomUCAD", lastId);
                    }
                }
            }
        }
    }

    /**
     * Resets the bulk interval to its default, then asks for one feed ad through the normal
     * provider order.
     */
    private void reloadAds() {
        adInterval = DEFAULT_AD_INTERVAL;
        loadFeedAds();
    }

    /**
     * This is a fire-and-forget GET with 30 s timeouts, and the response is closed unread. OkHttp
     * rejects a URL that is not http(s) in Request.Builder.url; the catch swallows that and a null
     * URL.
     */
    private void sendTrackingRequest(String trackUrl) {
        try {
            Request request = new Request.Builder().url(trackUrl).build();
            OkHttpClient okHttpClient = new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS).writeTimeout(30, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
            Call call = okHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {

                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    response.close();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the current load. The empty-list screen with the no_news text appears only when nothing
     * has been loaded yet; otherwise the items already shown stay and only the spinner stops.
     */
    private void showNoNetwork() {
        refreshLayout.setRefreshing(false);
        loading = false;
        if (items.size() == 0) {
            loadingView.setVisibility(View.GONE);
            noNetLayout.setVisibility(View.VISIBLE);
            TextView noNetText = noNetLayout.findViewById(R.id.tv_no_net);
            noNetText.setText(C.get().getText(R.string.no_news));
        }
    }

    /**
     * Reports a type-8 UcNewsItem impression at most once while its id is in shownUcAdIds. The
     * show URL is requested, and a Umeng uc_ad_show event is recorded whose value depends on
     * className. The id is recorded even when the item has no impression URL, so such an item is
     * skipped on later passes until removeEdgeShownAds frees it. A className that matches no case
     * records the event with a null value.
     */
    private void reportUcAdShow(UcNewsItem item) {
        if (item.getItem_type() == 8) {
            boolean shown = false;
            for (int i = 0; i < shownUcAdIds.size(); i++) {
                String shownId = shownUcAdIds.get(i);
                if (item.getId().equals(shownId)) {
                    shown = true;
                    break;
                }
            }
            if (!shown) {
                shownUcAdIds.add(item.getId());
                if (item.getShow_impression_url() != null) {
                    Log.e("showUCAD", item.getId());
                    sendTrackingRequest(item.getShow_impression_url());
                    Map<String, String> eventMap = new HashMap<>();
                    switch (className) {
                        case "RocketcleanFragment":
                            eventMap.put("365手机卫士UC广告展示", "手机加速广告_展示");
                            break;
                        case "VideoManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "视频清理广告_展示");
                            break;
                        case "HotNews":
                            eventMap.put("365手机卫士UC广告展示", "今日热点广告_展示");
                            break;
                        case "FileManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "大文件清理广告_展示");
                            break;
                        case "WechatActivity":
                            eventMap.put("365手机卫士UC广告展示", "微信清理广告_展示");
                            break;
                        case "QQActivity":
                            eventMap.put("365手机卫士UC广告展示", "QQ清理广告_展示");
                            break;
                        case "ZipManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "压缩包清理广告_展示");
                            break;
                        case "PicManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "图片清理广告_展示");
                            break;
                        case "ApkManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "安装包清理广告_展示");
                            break;
                        case "OptimizeFragment":
                            eventMap.put("365手机卫士UC广告展示", "一键优化广告_展示");
                            break;
                        case "SilverActivity":
                            eventMap.put("365手机卫士UC广告展示", "垃圾清理广告_展示");
                            break;
                        case "MusicManagerFragment":
                            eventMap.put("365手机卫士UC广告展示", "音乐清理广告_展示");
                            break;
                        case "NotifiMngFragment":
                            eventMap.put("365手机卫士UC广告展示", "通知栏清理广告_展示");
                            break;
                        case "short_cut_news":
                            eventMap.put("365手机卫士UC广告展示", "新闻快捷方式广告_展示");
                            break;
                        case "FloatWindowNews":
                            eventMap.put("365手机卫士UC广告展示", "悬浮窗广告_展示");
                            break;
                        case "SecurityScanFragment":
                            eventMap.put("365手机卫士UC广告展示", "安全检测广告_展示");
                            break;
                        default:
                            break;
                    }
                    MobclickAgent.onEvent(C.get(), "uc_ad_show", eventMap.get("365手机卫士UC广告展示"));
                }
            }
        }
    }

    /**
     * Sends each of the item's impression-tracking URLs once for the whole fragment. A URL already
     * in impressionUrls is skipped, even if it came from a different item, and a null or empty
     * list sends nothing.
     */
    private void reportViawebImpression(ViawebListItem item) {
        if (item.getImp_tracking() == null) {
            return;
        }
        if (item.getImp_tracking().isEmpty()) {
            return;
        }
        for (int i = 0; i < item.getImp_tracking().size(); i++) {
            String impressionUrl = item.getImp_tracking().get(i);
            Boolean reported = false;
            for (int j = 0; j < impressionUrls.size(); j++) {
                String url = impressionUrls.get(j);
                if (url.equals(impressionUrl)) {
                    reported = true;
                    break;
                }
            }
            if (!reported) {
                impressionUrls.add(impressionUrl);
                sendTrackingRequest(impressionUrl);
            }
        }
    }

    /**
     * Picks one ad source per call. TopOn runs unless the config disables it; otherwise the config
     * decides whether GDT or CSJ goes first, and the failure callbacks of those two (onNoAD and
     * the CSJ onError) ask the other one. Ad-free mode or a disabled feed ad stops everything
     * here, so no ad request is made at all.
     */
    private void loadFeedAds() {
        if (MasterCenter.isAdFree() || MasterCenter.isFeedAdDisabled()) {
            return;
        }
        if (!MasterCenter.getConfig().isNoTopon()) {
            loadToponAdAsync();
        } else if (MasterCenter.isGdtFirst()) {
            loadGdtAdAsync();
        } else if (MasterCenter.isCsjFirst()) {
            loadCsjAdAsync();
        }
    }

    /**
     * Puts the whole ttAds batch into the list at interval slots, then posts message 0 for a
     * refresh.
     */
    private void refreshTtAds() {
        insertTtAds(ttAds);
        handler.sendEmptyMessage(0);
    }

    /**
     * Puts the whole gdtAds batch into the list; insertGdtAds posts the refresh message itself
     * from its finally block.
     */
    private void refreshGdtAds() {
        insertGdtAds(gdtAds);
    }


    /**
     * Gives each item a fake relative publish label in groups of 15 by list position. For example,
     * with refresh false and timeOffset 20, item 0 falls in bucket (0+20)/15 = 1 and gets the
     * 5-minute label, and item 10 falls in bucket 2. From position 135 on the bucket is 9 or more,
     * and the item keeps its server time. A refresh always starts from bucket 0 and does not move
     * timeOffset.
     */
    private void setPublishTimes(List<NewsInformation.DataBean> dataBeans, boolean refresh) {
        int amount = 0;
        if (!refresh) {
            amount = timeOffset;
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            String publishTime = null;
            switch ((i + amount) / 15) {
                case 0:
                    publishTime = "刚刚";
                    break;
                case 1:
                    publishTime = "5分钟前";
                    break;
                case 2:
                    publishTime = "10分钟前";
                    break;
                case 3:
                    publishTime = "15分钟前";
                    break;
                case 4:
                    publishTime = "20分钟前";
                    break;
                case 5:
                    publishTime = "25分钟前";
                    break;
                case 6:
                    publishTime = "30分钟前";
                    break;
                case 7:
                    publishTime = "1小时前";
                    break;
                case 8:
                    publishTime = "3小时前";
                    break;
                default:
                    break;
            }
            if (publishTime != null) {
                dataBeans.get(i).setPublish_time(publishTime);
            }
        }
        if (!refresh) {
            timeOffset += dataBeans.size();
        }
    }

    /**
     * Same bucketing as setPublishTimes, for NewsDataVO items through setDate. It advances the
     * same timeOffset counter, so the two label sequences continue from each other.
     */
    private void setDates(List<NewsDataVO> dataBeans, boolean refresh) {
        int amount = 0;
        if (!refresh) {
            amount = timeOffset;
        }
        for (int i = 0; i < dataBeans.size(); i++) {
            String publishTime = null;
            switch ((i + amount) / 15) {
                case 0:
                    publishTime = "刚刚";
                    break;
                case 1:
                    publishTime = "5分钟前";
                    break;
                case 2:
                    publishTime = "10分钟前";
                    break;
                case 3:
                    publishTime = "15分钟前";
                    break;
                case 4:
                    publishTime = "20分钟前";
                    break;
                case 5:
                    publishTime = "25分钟前";
                    break;
                case 6:
                    publishTime = "30分钟前";
                    break;
                case 7:
                    publishTime = "1小时前";
                    break;
                case 8:
                    publishTime = "3小时前";
                    break;
                default:
                    break;
            }
            if (publishTime != null) {
                dataBeans.get(i).setDate(publishTime);
            }
        }
        if (!refresh) {
            timeOffset += dataBeans.size();
        }
    }

    /**
     * Places TT express ads every adInterval + 1 slots and renders each one. For example, with
     * adInterval 3 and prepend true, ads go to positions 0, 4 and 8; with prepend false and
     * insertBase 20 they go to 20, 24 and 28. With a true append flag, the ads fill slots from
     * adStartIndex up to adLimit, still read from the front of the list, so ads must hold at least
     * adLimit - adStartIndex entries. Each insert shifts the later items, which the slot spacing
     * includes.
     */
    private void insertTtAds(List<TTNativeExpressAd> ads, boolean... appendMode) {
        boolean endMode = false;
        if (appendMode != null) {
            if (appendMode.length > 0) {
                endMode = appendMode[0];
            }
        }
        // In append mode this counts the slots still open between adStartIndex and adLimit;
        // otherwise every ad in the batch is placed.
        int limit = endMode ? adLimit - adStartIndex : ads.size();
        for (int i = 0; i < limit; i++) {
            int index = endMode ? adStartIndex + i : i;
            TTNativeExpressAd ad = ads.get(i);
            if (prepend) {
                items.add((adInterval + 1) * index, ad);
            } else {
                items.add(insertBase + (adInterval + 1) * index, ad);
            }
            // A render error shows a toast, and a successful render refreshes the adapter so the
            // row can take the rendered view's size.
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {

                }

                @Override
                public void onAdShow(View view, int type) {

                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    TToast.show(getActivity(), msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    adapter.notifyDataSetChanged();
                }
            });
            ad.render();
        }
        adapter.notifyDataSetChanged();
    }

    private void createCsjAdNative() {
        csjAdNative = TTAdManagerHolder.get().createAdNative(getActivity());
    }

    /**
     * Sets how many ads a page can hold: one per adInterval news items plus one. For example, 10
     * news items with interval 3 give 10 / 3 + 1 = 4. When nothing has been counted yet, the
     * default is DEFAULT_AD_INTERVAL + 1 = 4.
     */
    private void computeAdLimit() {
        if (adInterval == 0) {
            adInterval = DEFAULT_AD_INTERVAL;
        }
        if (newsCount > 0) {
            adLimit = newsCount / adInterval + 1;
        } else {
            adLimit = DEFAULT_AD_INTERVAL + 1;
        }
    }

    /**
     * Converts dp to pixels with rounding to the nearest pixel; 340 dp at density 3.0 gives
     * (int)(1020 + 0.5) = 1020.
     */
    private int dpToPx(float dp) {
        float scale = C.get().getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Same slot placement as insertTtAds for GDT views, but with no rendering step. Any exception
     * while inserting, such as an index past the list end, is logged and ends the loop early. The
     * finally block still posts message 0, so the adapter refreshes even after a partial insert.
     */
    private void insertGdtAds(List<NativeExpressADView> ads, boolean... appendMode) {
        try {
            boolean endMode = false;
            if (appendMode != null) {
                if (appendMode.length > 0) {
                    endMode = appendMode[0];
                }
            }
            int limit = endMode ? adLimit - gdtAdStartIndex : ads.size();
            if (adInterval == 0) {
                adInterval = DEFAULT_AD_INTERVAL;
            }
            for (int i = 0; i < limit; i++) {
                int index = endMode ? gdtAdStartIndex + i : i;
                if (prepend) {
                    items.add((adInterval + 1) * index, ads.get(i));
                } else {
                    items.add(insertBase + (adInterval + 1) * index, ads.get(i));
                }
            }
        } catch (Exception e) {
            Log.e("AD_DEMO", e.fillInStackTrace().toString());
        } finally {
            handler.sendEmptyMessage(0);
        }
    }

    /**
     * Inserts only the first view of the batch at the given position; the prepend flag makes no
     * difference here.
     */
    private void insertGdtAdAt(int position, List<NativeExpressADView> ads) {
        if (prepend) {
            items.add(position, ads.get(0));
        } else {
            items.add(position, ads.get(0));
        }
    }

    /**
     * The "all" type is rewritten to "100" on the field itself, so later loads use "100" too. The
     * signature is the MD5 of the device id. A reply with no body, no data or an empty list
     * goes to showNoNetwork, which ends the load.
     */
    private void loadSowingNews(final boolean refresh) {
        // The load continues as soon as the request is queued; the callbacks below end it.
        if (newsType.equals("all")) {
            newsType = "100";
        }
        String deviceId = MarketApplication.verify;
        String signature = Md5Utils.md5(deviceId);
        retrofit2.Call<NewsVO> call = RetrofitService.create("https://app.news-feed.example").sowingService.getNews(signature, deviceId, newsType);
        call.enqueue(new retrofit2.Callback<NewsVO>() {
            @Override
            public void onFailure(retrofit2.Call<NewsVO> call, Throwable t) {
                // A failure always shows the retry layout with the no_wifi text, even when news
                // items are already on screen.
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                loading = false;
                loadingView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                TextView noNetText = noNetLayout.findViewById(R.id.tv_no_net);
                noNetText.setText(C.get().getText(R.string.no_wifi));
                ToastUtil.show(C.get().getString(R.string.no_network_tryagain));
            }

            @Override
            public void onResponse(retrofit2.Call<NewsVO> call, retrofit2.Response<NewsVO> response) {
                if (response.raw().body() == null) {
                    showNoNetwork();
                    return;
                }
                NewsVO responseData = response.body();
                if (responseData == null) {
                    showNoNetwork();
                    return;
                }
                List<NewsDataVO> data = responseData.getData();
                if (data == null) {
                    showNoNetwork();
                    return;
                }
                if (data.size() == 0) {
                    showNoNetwork();
                    return;
                }
                if (noNetLayout.getVisibility() == View.VISIBLE) {
                    noNetLayout.setVisibility(View.GONE);
                }
                // Labels are set before appending because appendNewsItems hands the same objects
                // to the adapter.
                setDates(data, refresh);
                appendNewsItems(data, refresh);
                reportPageView();
            }
        });
    }

    /**
     * Requests one page of NewsInformation for newsType. The page number is pageIndex, which is
     * incremented after being read, so the first call sends p=1 and a failed page is not requested
     * again. A reply with no body, no data or no list ends the load through showNoNetwork. An
     * empty list, however, is still appended.
     */
    private void loadNewsInformation(final boolean refresh) {
        String[] values = new String[2];
        values[0] = newsType;
        values[1] = String.valueOf(pageIndex++);
        String[] keys = new String[2];
        keys[0] = "type";
        keys[1] = "p";
        // Pairs keys with values by index, so type goes with newsType and p with the page number.
        Map<String, String> params = ConvertParamsUtils.getInstance().init(getContext()).toParams(keys, values);
        retrofit2.Call<NewsInformation> call = RetrofitService.create("https://news-api.example/").informationService.getNewsInformation(params);
        call.enqueue(new retrofit2.Callback<NewsInformation>() {
            @Override
            public void onFailure(retrofit2.Call<NewsInformation> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                loading = false;
                loadingView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(C.get().getString(R.string.no_network_tryagain));
            }

            @Override
            public void onResponse(retrofit2.Call<NewsInformation> call, retrofit2.Response<NewsInformation> response) {
                if (response.raw().body() == null) {
                    showNoNetwork();
                    return;
                }
                NewsInformation newsInformation = response.body();
                if (newsInformation == null) {
                    showNoNetwork();
                    return;
                }
                // The retry layout is hidden here, before the data list is checked, so a reply
                // with a null list hides it and then ends the load.
                Log.d(logTag, "newsInformation:" + newsInformation.toString());
                if (noNetLayout.getVisibility() == View.VISIBLE) {
                    noNetLayout.setVisibility(View.GONE);
                }
                List<NewsInformation.DataBean> dataBeans = newsInformation.getData();
                if (dataBeans == null) {
                    showNoNetwork();
                    return;
                }
                setPublishTimes(dataBeans, refresh);
                appendNewsItems(dataBeans, refresh);
                reportPageView();
            }
        });
    }

    /**
     * Builds the views and the shared list. The order matters: items, shownUcAdIds and
     * impressionUrls must exist before the adapter and the listeners use them. onCreateView reads
     * className before calling this, and the short_cut_news check needs it. The footer is chosen
     * once: a progress row if the network is up, otherwise a 6 dp transparent spacer, and it stays
     * that way until the view is created again.
     */
    private void initView(View view) {
        createCsjAdNative();
        loadingView = view.findViewById(R.id.pb_news);
        sideIcon = view.findViewById(R.id.side_icon);
        String android_id = MarketApplication.verify;
        // Glide loads the bundled bonus animation into the side icon. The icon becomes visible
        // only outside ad-free mode.
        Glide.with(this).load(R.raw.bonus).into(sideIcon);
        if (!MasterCenter.isAdFree()) {
            sideIcon.setVisibility(View.VISIBLE);
        }
        sideIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent topWebIntent = new Intent(C.get(), WebHtmlActivity.class);
                // The device id from MarketApplication.verify is appended to the page URL as a
                // query parameter.
                topWebIntent.putExtra("html", "https://engine.tuiaaag.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID&deviceId=" + android_id);
                topWebIntent.putExtra("flag", 22);
                topWebIntent.putExtra("365手机卫士", "新闻sideIcon");
                topWebIntent.putExtra("statistics_key", "float_ad");
                startActivity(topWebIntent);
            }
        });
        loadingView.setVisibility(View.VISIBLE);
        noNetLayout = view.findViewById(R.id.ll_load_again);
        noNetLayout.setVisibility(View.GONE);
        retryButton = view.findViewById(R.id.btn_load_again);
        ImageView noWifiImageView = view.findViewById(R.id.iv_no_wifi);
        ProgressBar progressBar = view.findViewById(R.id.pb_loading);
        if (className.equals("short_cut_news")) {
            setNoWifiStyle(retryButton, noWifiImageView, progressBar);
        }
        refreshLayout = view.findViewById(R.id.wrl_news);
        recyclerView = view.findViewById(R.id.rv_content);
        layoutManager = new LinearLayoutManager(C.get());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearLayoutItemDecoration(C.get(), 0));
        items = new ArrayList();
        shownUcAdIds = new ArrayList<>();
        impressionUrls = new ArrayList<>();
        itemWidth = getResources().getDisplayMetrics().widthPixels;
        // itemWidth and itemHeight size the adapter's rows and are passed as local extras on each
        // TopOn request.
        itemHeight = dpToPx(340f);
        adapter = new RecommendAdapter(itemWidth, itemHeight, items, getActivity());
        if (NetworkUtils.isConnected(C.get())) {
            footerView = LayoutInflater.from(C.get()).inflate(R.layout.recycler_view_layout_progress, recyclerView, false);
        } else {
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(C.get(), 6.0f));
            footerView = new View(getActivity());
            footerView.setLayoutParams(layoutParams);
            footerView.setBackgroundColor(Color.TRANSPARENT);
        }
        adapter.setClickListener(this);
        recyclerView.setAdapter(adapter);
        adapter.addFooter(new RecyclerViewPlus.HeaderFooterItemAdapter.ViewHolderWrapper() {
            @Override
            protected View createView(ViewGroup parent) {
                return footerView;
            }
        });
        // Intercepting returns the loading flag, so taps and drags on list items are swallowed
        // until the current load ends.
        recyclerView.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                return loading;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Sends one UC feed request for newsType, mapping "all" to "100" on the field in the same way
     * as loadSowingNews. The data field carries a JSON string, which Gson parses into
     * UcNewsArticles. Ordering entries with map "articles" are looked up by id in the articles
     * map; "specials" entries are skipped. Style checks and a rule against type 8 decide which
     * articles are kept. If nothing survives, the load ends through showNoNetwork.
     */
    private void loadUcNews(final boolean refresh) {
        if (newsType.equals("all")) {
            newsType = "100";
        }
        Map<String, String> params = UcNewsArticleParam.build(getContext(), newsType);
        Log.e("ucparams", params.toString());
        retrofit2.Call<UcDataBean<String>> call = RetrofitService.create("https://app.news-feed.example/uc/").feedService.getUcNews(params);
        call.enqueue(new retrofit2.Callback<UcDataBean<String>>() {
            @Override
            public void onFailure(retrofit2.Call<UcDataBean<String>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
                loading = false;
                loadingView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                TextView noNetText = noNetLayout.findViewById(R.id.tv_no_net);
                noNetText.setText(C.get().getText(R.string.no_wifi));
                ToastUtil.show(C.get().getString(R.string.no_network_tryagain));
            }

            @Override
            public void onResponse(retrofit2.Call<UcDataBean<String>> call, retrofit2.Response<UcDataBean<String>> response) {
                List<UcNewsItem> ucNewsItems = new ArrayList<UcNewsItem>();
                Gson gson = new Gson();
                if (response.raw().body() == null) {
                    showNoNetwork();
                    return;
                }
                UcDataBean<String> responseData = response.body();
                if (responseData == null) {
                    showNoNetwork();
                    return;
                }
                String data = responseData.getData();
                if (data == null) {
                    showNoNetwork();
                    return;
                }
                UcNewsArticles articles = gson.fromJson(data, UcNewsArticles.class);
                // This local items is the response's ordering list and hides the field of the same
                // name inside this method.
                List<UcNewsArticles.ItemBean> items = articles.getItems();
                if (items != null && items.size() > 0) {
                    for (UcNewsArticles.ItemBean item : items) {
                        String map = item.getMap();
                        String id = item.getId();
                        if (map.equals("articles")) {
                            UcNewsItem ucNewsItem = articles.getArticles().get(id);
                            // Type-8 entries are never added here, so the ad-show path in
                            // reportUcAdShow acts only on UcNewsItems that reach items some other
                            // way.
                            if (ucNewsItem.styleTypeShouldShow() && (ucNewsItem.getStyle_type() != 0 || !ucNewsItem.notAddItemType())
                                    && ucNewsItem.getItem_type() != 8) {
                                ucNewsItems.add(ucNewsItem);
                            }
                        } else if (map.equals("specials")) {
                        }
                    }
                }
                if (ucNewsItems.size() == 0) {
                    showNoNetwork();
                    return;
                }
                if (noNetLayout.getVisibility() == View.VISIBLE) {
                    noNetLayout.setVisibility(View.GONE);
                }
                appendNewsItems(ucNewsItems, refresh);
                reportPageView();
            }
        });
    }

    /**
     * Pages the Viaweb feed in two directions: a refresh sends prevPageIndex and then lowers it,
     * and load-more sends pageIndex and then raises it. For example, two refreshes send pages -1
     * and -2, and two forward loads send 1 and 2. The offset cursor from the first item of each
     * response goes out with the next request.
     */
    private void loadViawebNews(final boolean refresh) {
        Map<String, String> params = ViawebNewsCommonParam.build(getContext());
        params.put("category", newsType);
        if (refresh) {
            params.put("page", String.valueOf(prevPageIndex));
            prevPageIndex--;
        } else {
            params.put("page", String.valueOf(pageIndex));
            pageIndex++;
        }
        params.put("offset", offset == null ? "" : offset);
        retrofit2.Call<List<ViawebListItem>> call = RetrofitService.create("http://api.viaweb.cn").feedService.getViawebNews(params);
        call.enqueue(new retrofit2.Callback<List<ViawebListItem>>() {
            @Override
            public void onFailure(retrofit2.Call<List<ViawebListItem>> call, Throwable t) {
                refreshLayout.setRefreshing(false);
                loading = false;
                loadingView.setVisibility(View.GONE);
                noNetLayout.setVisibility(View.VISIBLE);
                ToastUtil.show(C.get().getString(R.string.no_network_tryagain));
            }

            @Override
            public void onResponse(retrofit2.Call<List<ViawebListItem>> call, retrofit2.Response<List<ViawebListItem>> response) {
                if (response.raw().body() == null) {
                    showNoNetwork();
                    return;
                }
                List<ViawebListItem> newsInformationList = response.body();
                if (newsInformationList == null) {
                    showNoNetwork();
                    return;
                }
                if (noNetLayout.getVisibility() == View.VISIBLE) {
                    noNetLayout.setVisibility(View.GONE);
                }
                // An empty response keeps the previous offset, and appending an empty list still
                // stops the spinner.
                if (newsInformationList.size() > 0) {
                    offset = newsInformationList.get(0).getOffset();
                }
                appendNewsItems(newsInformationList, refresh);
                reportPageView();
            }
        });
    }

    /**
     * Reports impressions for rows that are at least half visible, walking from the first visible
     * position to the last. The walk stops at the first row that fails a check, so rows after it
     * are not reported on this pass. For example, if the top row shows only 40% of its height,
     * nothing is reported until it scrolls fully out. Positions past the end of items, such as the
     * footer, also end the walk.
     */
    private void reportVisibleItems() {
        RecyclerView.LayoutManager rvLayoutManager = recyclerView.getLayoutManager();
        LinearLayoutManager rvLinearLayoutManager = (LinearLayoutManager) rvLayoutManager;
        int first = rvLinearLayoutManager.findFirstVisibleItemPosition();
        int last = rvLinearLayoutManager.findLastVisibleItemPosition();
        for (int i = first; i <= last; i++) {
            View view = rvLayoutManager.findViewByPosition(i);
            // getGlobalVisibleRect is called twice: the first call only tests that some part is on
            // screen, and the second fills the rect used for the half-height test.
            if (view != null && view.getVisibility() == View.VISIBLE && view.isShown() && view.getGlobalVisibleRect(new Rect())) {
                Rect rect = new Rect();
                if (view.getGlobalVisibleRect(rect)) {
                    if (rect.height() >= view.getMeasuredHeight() / 2) {
                        if (i >= items.size()) {
                            return;
                        }
                        Object item = items.get(i);
                        if (item instanceof UcNewsItem) {
                            reportUcAdShow((UcNewsItem) item);
                        } else if (item instanceof ViawebListItem) {
                            reportViawebImpression((ViawebListItem) item);
                        }
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                break;
            }
        }
    }

    /**
     * Merges a response into items, then ends the load and hides the loading view. DataBean
     * entries of type "ad", in any letter case, are removed from the caller's list in place; the
     * index steps back after each removal so the next entry is not skipped. newsCount is taken
     * before this filter. Null entries are kept in the list. A refresh puts the new items at the
     * top and resets adInsertIndex to 0, so the next feed ad goes to the top again.
     */
    private void appendNewsItems(List newsData, boolean refresh) {
        newsCount = newsData.size();
        Log.d(logTag, "newsData mNewsNum:" + newsCount);
        if (newsCount > 0) {
            for (int i = 0; i < newsData.size(); i++) {
                Object obj = newsData.get(i);
                if (obj == null) {
                    continue;
                }
                if (obj instanceof NewsInformation.DataBean) {
                    if ("ad".equalsIgnoreCase(((NewsInformation.DataBean) obj).getType())) {
                        newsData.remove(i);
                        i--;
                    }
                }
            }
        }
        if (refresh == true) {
            adInsertIndex = 0;
            items.addAll(0, newsData);
        } else {
            items.addAll(newsData);
        }
        refreshLayout.setRefreshing(false);
        adapter.notifyDataSetChanged();
        loading = false;
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Records the Umeng news page-view event only once per fragment, on the first successful
     * response while getUserVisibleHint is true. A response while the fragment is hidden leaves
     * firstLoad set, so a later response can still record it.
     */
    private void reportPageView() {
        if (firstLoad && getUserVisibleHint()) {
            firstLoad = false;
            Map<String, String> eventMap = new HashMap<>();
            switch (className) {
                case "RocketcleanFragment":
                    eventMap.put("365手机卫士", "手机加速新闻_展示");
                    break;
                case "VideoManagerFragment":
                    eventMap.put("365手机卫士", "视频清理新闻_展示");
                    break;
                case "ZipManagerFragment":
                    eventMap.put("365手机卫士", "压缩包清理新闻_展示");
                    break;
                case "NotifiMngFragment":
                    eventMap.put("365手机卫士", "通知栏清理新闻_展示");
                    break;
                case "SecurityScanFragment":
                    eventMap.put("365手机卫士", "安全检测新闻_展示");
                    break;
                case "short_cut_news":
                    eventMap.put("365手机卫士", "新闻快捷方式新闻_展示");
                    break;
                case "PicManagerFragment":
                    eventMap.put("365手机卫士", "图片清理新闻_展示");
                    break;
                case "OptimizeFragment":
                    eventMap.put("365手机卫士", "一键优化新闻_展示");
                    break;
                case "ApkManagerFragment":
                    eventMap.put("365手机卫士", "安装包清理新闻_展示");
                    break;
                case "MusicManagerFragment":
                    eventMap.put("365手机卫士", "音乐清理新闻_展示");
                    break;
                case "SilverActivity":
                    eventMap.put("365手机卫士", "垃圾清理新闻_展示");
                    break;
                case "FileManagerFragment":
                    eventMap.put("365手机卫士", "大文件清理新闻_展示");
                    break;
                case "QQActivity":
                    eventMap.put("365手机卫士", "QQ清理新闻_展示");
                    break;
                case "WechatActivity":
                    eventMap.put("365手机卫士", "微信清理新闻_展示");
                    break;
                case "FloatWindowNews":
                    eventMap.put("365手机卫士", "悬浮窗新闻_展示");
                    break;
                case "HotNews":
                    eventMap.put("365手机卫士", "新闻页新闻_展示");
                    break;
                default:
                    break;
            }
            MobclickAgent.onEvent(C.get(), "news", eventMap.get("365手机卫士"));
            Log.d("NewsItemClassName", className);
        }
    }

    /**
     * Wires retry, pull-to-refresh, scroll and touch handling. It needs initView to have run
     * first, because it uses retryButton, refreshLayout, recyclerView, layoutManager, adapter and
     * items. Retry and load-more append below the current items, and pull-to-refresh puts new
     * items on top.
     */
    private void setListeners() {
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry keeps the current prepend value and appends below the items already
                // loaded.
                insertBase = items.size();
                loadNews(false);
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                insertBase = items.size();
                Log.d(logTag, "刷新");
                prepend = true;
                loadNews(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Time of the last feed-ad request from this listener, kept per listener instance.
            private long lastLoadTime;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
                RecyclerView.LayoutManager layoutMgr = recyclerView.getLayoutManager();
                // load at most one feed ad per second unless the previous one was inserted
                if (adInserted || System.currentTimeMillis() - lastLoadTime > 1000) {
                    LinearLayoutManager manager = (LinearLayoutManager) layoutMgr;
                    int first = manager.findFirstVisibleItemPosition();
                    int last = manager.findLastVisibleItemPosition();
                    int itemCount = adapter.getDataCount();
                    // This local adInterval comes from the remote config and hides the field. It
                    // is forced to at least 1, so adInsertIndex always moves forward.
                    int adInterval = MasterCenter.getConfig().getFeedAdInterval();
                    adInterval = Math.max(adInterval, 1);
                    // The next ad is requested only once the first visible row reaches the planned
                    // slot. For example, with interval 3 and adInsertIndex 0 at the top, the slot
                    // moves to 3. When row 3 later becomes first visible, it moves to 3 + 3 + 1 =
                    // 7. The slot is clamped to the last data index so an insert stays inside the
                    // list.
                    if (first >= adInsertIndex && itemCount > 0) {
                        adInsertIndex += adInterval;
                        if (first != 0) {
                            adInsertIndex += 1;
                        }
                        if (adInsertIndex >= itemCount) {
                            adInsertIndex = itemCount - 1;
                        }
                        lastLoadTime = System.currentTimeMillis();
                        adInserted = false;
                        loadFeedAds();
                    }
                }
                // Freeing edge ids before reporting lets a UC ad that left the screen and came
                // back count as a new impression.
                if (NewsTypeConstant.isUcNews()) {
                    removeEdgeShownAds();
                }
                if (NewsTypeConstant.isUcNews() || NewsTypeConstant.isViawebNews()) {
                    reportVisibleItems();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires when scrolling stops with the last adapter position visible.
                // That position is the footer, since getItemCount includes it. insertBase is saved
                // first so append-mode ad slots begin after the current items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount()) {
                    Log.d(logTag, "上拉加载");
                    insertBase = items.size();
                    prepend = false;
                    loadNews(false);
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consuming touches while refreshing keeps the list from being dragged during a
                // pull-to-refresh.
                if (refreshLayout.isRefreshing()) {
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * One full-width, auto-height express ad is requested, with this fragment as the listener.
     * Videos always autoplay, muted.
     */
    private void loadGdtAd() {
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        String posId = MasterCenter.getConfig().getGdtNativeID();
        gdtNativeAd = new NativeExpressAD(getActivity(), adSize, posId, this);
        VideoOption videoConfig = new VideoOption.Builder()
                .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS)
                .setAutoPlayMuted(true)
                .build();
        gdtNativeAd.setVideoOption(videoConfig);
        gdtNativeAd.loadAD(1);
    }

    /**
     * Starts the first load only when both the view exists and the fragment is visible, whichever
     * happens last. Clearing both flags afterwards prevents a second automatic load until both are
     * set again.
     */
    private void initDataIfReady() {
        if (viewCreated && userVisible) {
            initData();
            viewCreated = false;
            userVisible = false;
        }
    }

    /**
     * Both async loaders hand the request to Run.async; the SDK listeners then call back into this
     * fragment.
     */
    private void loadCsjAdAsync() {
        Run.async(new Runnable() {
            @Override
            public void run() {
                loadCsjAd();
            }
        });
    }

    /**
     * Asks CSJ for one express ad as wide as the screen in dp, with a height of 0 passed to the
     * slot builder. An error sets csjAdFailed and moves on to GDT only when CSJ is configured
     * first, so the two SDKs do not keep calling each other. A loaded ad goes to adInsertIndex,
     * and message 0 refreshes the adapter on the main looper.
     */
    private void loadCsjAd() {
        float expressViewWidth = ScreenUtil.getScreenWidthDp(getActivity());
        AdSlot adSlot = new AdSlot.Builder().setCodeId(MasterCenter.getConfig().getCsjNativeID()).setSupportDeepLink(true).setExpressViewAcceptedSize(expressViewWidth, 0).setAdCount(1).build();
        csjAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e(logTag, "csjAdLoad error:" + message);
                csjAdFailed = true;
                if (MasterCenter.isCsjFirst()) {
                    loadGdtAdAsync();
                }
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
                Log.e(logTag, "csjAdLoad ads:" + list.size());
                if (list == null || list.isEmpty()) {
                    return;
                }
                adInserted = true;
                items.add(adInsertIndex, list.get(0));
                handler.sendEmptyMessage(0);
            }
        });
    }

    private void loadGdtAdAsync() {
        Run.async(new Runnable() {
            @Override
            public void run() {
                loadGdtAd();
            }
        });
    }

    /**
     * The in-flight check runs inside the async task, so a request already pending at that moment
     * is not duplicated.
     */
    private void loadToponAdAsync() {
        Run.async(new Runnable() {
            @Override
            public void run() {
                if (!topOnRequesting) {
                    loadToponAd();
                }
            }
        });
    }

    /**
     * Creates the TopOn loader only once and reuses it. Each later call only sets the size extras
     * and makes a new request. When a load succeeds, the ad is placed at adInsertIndex and the
     * adapter is refreshed directly. Both callbacks clear topOnRequesting so the next scroll can
     * ask again.
     */
    private void loadToponAd() {
        if (topOnNative == null) {
            topOnNative = new ATNative(getActivity(), MasterCenter.getConfig().getTopOnFeedNativePID(), new ATNativeNetworkListener() {
                @Override
                public void onNativeAdLoadFail(AdError adError) {
                    topOnRequesting = false;
                    Log.e("NewsItemFragment", "topon onNativeAdLoadFail------------- " + adError.getFullErrorInfo());
                }

                @Override
                public void onNativeAdLoaded() {
                    topOnRequesting = false;
                    Log.d("NewsItemFragment", "topon onNativeAdLoaded------------- ");
                    NativeAd nativeAd = topOnNative.getNativeAd();
                    adInserted = true;
                    items.add(adInsertIndex, nativeAd);
                    adapter.notifyDataSetChanged();
                    if (!topOnLoaded) {
                        topOnLoaded = true;
                    }
                }
            });
        }
        Map<String, Object> localExtra = new HashMap<>();
        localExtra.put("key_width", itemWidth);
        localExtra.put("key_height", itemHeight);
        topOnNative.setLocalExtra(localExtra);
        topOnNative.makeAdRequest();
        topOnRequesting = true;
    }

    /**
     * Packs the three settings into arguments. onCreateView reads class_name and the native ad
     * flag, and onViewCreated reads type, so a fragment made without these arguments fails on
     * getArguments().
     */
    public static NewsItemFragment newInstance(String newsType, String className, boolean nativeAdEnabled) {
        NewsItemFragment fragment = new NewsItemFragment();
        Bundle args = new Bundle();
        args.putString("type", newsType);
        args.putString("class_name", className);
        args.putBoolean(NATIVE_AD_KEY, nativeAdEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills the remaining slots from adStartIndex up to adLimit, then posts a refresh.
     */
    private void insertTtAdsAfterCount() {
        insertTtAds(ttAds, true);
        handler.sendEmptyMessage(0);
    }

    /**
     * Append-mode counterpart for GDT views, counting from gdtAdStartIndex.
     */
    private void insertGdtAdsAfterCount() {
        insertGdtAds(gdtAds, true);
    }

    /**
     * Marks the load as running and sends it to each enabled backend. The information check stands
     * alone, outside the else-if chain, so it can run next to a UC, Viaweb or sowing load. In that
     * case two responses append to the same list, and the first one clears the loading flag. If no
     * backend type matches, loading stays true and list touches stay blocked.
     */
    public void loadNews(final boolean refresh) {
        loading = true;
        if (NewsTypeConstant.isInformationNews()) {
            loadNewsInformation(refresh);
        }
        if (NewsTypeConstant.isUcNews()) {
            loadUcNews(refresh);
        } else if (NewsTypeConstant.isViawebNews()) {
            loadViawebNews(refresh);
        } else if (NewsTypeConstant.isSowingNews()) {
            loadSowingNews(refresh);
        }
    }

    public void initData() {
        loadNews(false);
    }

    /**
     * Records a GDT click event whose value depends on className; unmatched names send a null
     * value.
     */
    @Override
    public void onADClicked(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADClicked");
        Map<String, String> eventMap = new HashMap<>();
        switch (className) {
            case "RocketcleanFragment":
                eventMap.put("365手机卫士广点通广告点击", "手机加速广告_点击");
                break;
            case "VideoManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "视频清理广告_点击");
                break;
            case "HotNews":
                eventMap.put("365手机卫士广点通广告点击", "今日热点广告_点击");
                break;
            case "FileManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "大文件清理广告_点击");
                break;
            case "WechatActivity":
                eventMap.put("365手机卫士广点通广告点击", "微信清理广告_点击");
                break;
            case "QQActivity":
                eventMap.put("365手机卫士广点通广告点击", "QQ清理广告_点击");
                break;
            case "ZipManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "压缩包清理广告_点击");
                break;
            case "PicManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "图片清理广告_点击");
                break;
            case "ApkManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "安装包清理广告_点击");
                break;
            case "OptimizeFragment":
                eventMap.put("365手机卫士广点通广告点击", "一键优化广告_点击");
                break;
            case "SilverActivity":
                eventMap.put("365手机卫士广点通广告点击", "垃圾清理广告_点击");
                break;
            case "MusicManagerFragment":
                eventMap.put("365手机卫士广点通广告点击", "音乐清理广告_点击");
                break;
            case "NotifiMngFragment":
                eventMap.put("365手机卫士广点通广告点击", "通知栏清理广告_点击");
                break;
            case "short_cut_news":
                eventMap.put("365手机卫士广点通广告点击", "新闻快捷方式广告_点击");
                break;
            case "FloatWindowNews":
                eventMap.put("365手机卫士广点通广告点击", "悬浮窗广告_点击");
                break;
            case "SecurityScanFragment":
                eventMap.put("365手机卫士广点通广告点击", "安全检测广告_点击");
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(C.get(), "gdt_native_ad", eventMap.get("365手机卫士广点通广告点击"));
    }

    @Override
    public void onADCloseOverlay(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADCloseOverlay");
    }

    /**
     * Records the close event, then removes the view through the adapter. Its position comes from
     * the adapter's static adPositions map, keyed by the view itself.
     */
    @Override
    public void onADClosed(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADClosed");
        Map<String, String> eventMap = new HashMap<>();
        switch (className) {
            case "RocketcleanFragment":
                eventMap.put("365手机卫士广点通广告关闭", "手机加速广告_关闭");
                break;
            case "VideoManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "视频清理广告_关闭");
                break;
            case "HotNews":
                eventMap.put("365手机卫士广点通广告关闭", "今日热点广告_关闭");
                break;
            case "FileManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "大文件清理广告_关闭");
                break;
            case "WechatActivity":
                eventMap.put("365手机卫士广点通广告关闭", "微信清理广告_关闭");
                break;
            case "QQActivity":
                eventMap.put("365手机卫士广点通广告关闭", "QQ清理广告_关闭");
                break;
            case "ZipManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "压缩包清理广告_关闭");
                break;
            case "PicManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "图片清理广告_关闭");
                break;
            case "ApkManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "安装包清理广告_关闭");
                break;
            case "OptimizeFragment":
                eventMap.put("365手机卫士广点通广告关闭", "一键优化广告_关闭");
                break;
            case "SilverActivity":
                eventMap.put("365手机卫士广点通广告关闭", "垃圾清理广告_关闭");
                break;
            case "MusicManagerFragment":
                eventMap.put("365手机卫士广点通广告关闭", "音乐清理广告_关闭");
                break;
            case "NotifiMngFragment":
                eventMap.put("365手机卫士广点通广告关闭", "通知栏清理广告_关闭");
                break;
            case "short_cut_news":
                eventMap.put("365手机卫士广点通广告关闭", "新闻快捷方式广告_关闭");
                break;
            case "FloatWindowNews":
                eventMap.put("365手机卫士广点通广告关闭", "悬浮窗广告_关闭");
                break;
            case "SecurityScanFragment":
                eventMap.put("365手机卫士广点通广告关闭", "安全检测广告_关闭");
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(C.get(), "gdt_native_ad", eventMap.get("365手机卫士广点通广告关闭"));
        if (adapter != null) {
            int adPosition = RecommendAdapter.adPositions.get(adView);
            adapter.removeAdView(adPosition, adView);
        }
    }

    @Override
    public void onADExposure(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADExposure");
        Map<String, String> eventMap = new HashMap<>();
        switch (className) {
            case "RocketcleanFragment":
                eventMap.put("365手机卫士广点通广告展示", "手机加速广告_展示");
                break;
            case "VideoManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "视频清理广告_展示");
                break;
            case "HotNews":
                eventMap.put("365手机卫士广点通广告展示", "今日热点广告_展示");
                break;
            case "FileManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "大文件清理广告_展示");
                break;
            case "WechatActivity":
                eventMap.put("365手机卫士广点通广告展示", "微信清理广告_展示");
                break;
            case "QQActivity":
                eventMap.put("365手机卫士广点通广告展示", "QQ清理广告_展示");
                break;
            case "ZipManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "压缩包清理广告_展示");
                break;
            case "PicManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "图片清理广告_展示");
                break;
            case "ApkManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "安装包清理广告_展示");
                break;
            case "OptimizeFragment":
                eventMap.put("365手机卫士广点通广告展示", "一键优化广告_展示");
                break;
            case "SilverActivity":
                eventMap.put("365手机卫士广点通广告展示", "垃圾清理广告_展示");
                break;
            case "MusicManagerFragment":
                eventMap.put("365手机卫士广点通广告展示", "音乐清理广告_展示");
                break;
            case "NotifiMngFragment":
                eventMap.put("365手机卫士广点通广告展示", "通知栏清理广告_展示");
                break;
            case "short_cut_news":
                eventMap.put("365手机卫士广点通广告展示", "新闻快捷方式广告_展示");
                break;
            case "FloatWindowNews":
                eventMap.put("365手机卫士广点通广告展示", "悬浮窗广告_展示");
                break;
            case "SecurityScanFragment":
                eventMap.put("365手机卫士广点通广告展示", "安全检测广告_展示");
                break;
            default:
                break;
        }
        MobclickAgent.onEvent(C.get(), "gdt_native_ad", eventMap.get("365手机卫士广点通广告展示"));
    }

    @Override
    public void onADLeftApplication(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADLeftApplication");
    }

    /**
     * Skips the ad while newsCount is 0, so an ad cannot appear before any news has loaded.
     * Otherwise the first view goes to adInsertIndex, and message 0 refreshes the adapter.
     */
    @Override
    public void onADLoaded(List<NativeExpressADView> gdtAds) {
        Log.i("AD_DEMO", "onADLoaded");

        if (newsCount == 0) {
            return;
        }

        this.adInserted = true;
        items.add(adInsertIndex, gdtAds.get(0));
        handler.sendEmptyMessage(0);
    }

    @Override
    public void onADOpenOverlay(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onADOpenOverlay");
    }

    /**
     * Opens the tapped news item in WebHtmlActivity. The position indexes items directly, so the
     * adapter's positions must match the list. When isChangeURL is on, a fixed page from the
     * config path replaces the item's own URL for every news type. Ad objects and other types are
     * ignored. A UcNewsItem also sends every URL from its click-tracking JSON array, and a type-8
     * one records a Umeng uc_ad_click event.
     */
    @Override
    public void onClick(View view, int position) {
        Object object = items.get(position);
        if (object instanceof NewsInformation.DataBean || object instanceof UcNewsItem
                || object instanceof ViawebListItem || object instanceof NewsDataVO) {
            Intent webIntent = new Intent(getActivity(), WebHtmlActivity.class);
            if (object instanceof NewsInformation.DataBean) {
                NewsInformation.DataBean item = (NewsInformation.DataBean) object;
                String itemUrl = item.getNews_url();
                webIntent.putExtra("html", MasterCenter.getConfig().isChangeURL() ? "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=YOUR_SCID" : itemUrl);
                webIntent.putExtra("load_type", item.getLoad_type());
            } else if (object instanceof UcNewsItem) {
                UcNewsItem ucNewsItem = (UcNewsItem) object;
                String url = ucNewsItem.getUrl();
                webIntent.putExtra("html", MasterCenter.getConfig().isChangeURL() ? "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=YOUR_SCID" : url);
                webIntent.putExtra("load_type", "0");
                UcNewsItem.AdContentBean adContentBean = ucNewsItem.getAd_content();
                if (adContentBean != null) {
                    String clickAdTrackUrlArray = adContentBean.getClick_ad_url_array();
                    if (clickAdTrackUrlArray != null) {
                        if (clickAdTrackUrlArray.length() > 0) {
                            // Gson parses the stored string as a JSON array. Each entry is used
                            // directly as a request URL, so each one must parse as a string.
                            List<String> trackUrls = new Gson().fromJson(clickAdTrackUrlArray, List.class);
                            for (int i = 0; i < trackUrls.size(); i++) {
                                sendTrackingRequest(trackUrls.get(i));
                            }
                        }
                    }
                }
                if (ucNewsItem.getItem_type() == 8) {
                    Map<String, String> eventMap = new HashMap<>();
                    switch (className) {
                        case "RocketcleanFragment":
                            eventMap.put("365手机卫士UC广告点击", "手机加速广告_点击");
                            break;
                        case "VideoManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "视频清理广告_点击");
                            break;
                        case "HotNews":
                            eventMap.put("365手机卫士UC广告点击", "今日热点广告_点击");
                            break;
                        case "FileManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "大文件清理广告_点击");
                            break;
                        case "WechatActivity":
                            eventMap.put("365手机卫士UC广告点击", "微信清理广告_点击");
                            break;
                        case "QQActivity":
                            eventMap.put("365手机卫士UC广告点击", "QQ清理广告_点击");
                            break;
                        case "ZipManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "压缩包清理广告_点击");
                            break;
                        case "PicManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "图片清理广告_点击");
                            break;
                        case "ApkManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "安装包清理广告_点击");
                            break;
                        case "OptimizeFragment":
                            eventMap.put("365手机卫士UC广告点击", "一键优化广告_点击");
                            break;
                        case "SilverActivity":
                            eventMap.put("365手机卫士UC广告点击", "垃圾清理广告_点击");
                            break;
                        case "MusicManagerFragment":
                            eventMap.put("365手机卫士UC广告点击", "音乐清理广告_点击");
                            break;
                        case "NotifiMngFragment":
                            eventMap.put("365手机卫士UC广告点击", "通知栏清理广告_点击");
                            break;
                        case "short_cut_news":
                            eventMap.put("365手机卫士UC广告点击", "新闻快捷方式广告_点击");
                            break;
                        case "FloatWindowNews":
                            eventMap.put("365手机卫士UC广告点击", "悬浮窗广告_点击");
                            break;
                        case "SecurityScanFragment":
                            eventMap.put("365手机卫士UC广告点击", "安全检测广告_点击");
                            break;
                        default:
                            break;
                    }
                    MobclickAgent.onEvent(C.get(), "uc_ad_click", eventMap.get("365手机卫士UC广告点击"));
                }
            } else if (object instanceof ViawebListItem) {
                ViawebListItem item = (ViawebListItem) object;
                String itemUrl = item.getClk_url();
                webIntent.putExtra("html", MasterCenter.getConfig().isChangeURL() ? "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=YOUR_SCID" : itemUrl);
                webIntent.putExtra("load_type", "0");
                if (item.getClk_tracking() != null && !item.getClk_tracking().isEmpty()) {
                    for (int i = 0; i < item.getClk_tracking().size(); i++) {
                        String url = item.getClk_tracking().get(i);
                        sendTrackingRequest(url);
                    }
                }
            } else if (object instanceof NewsDataVO) {
                NewsDataVO item = (NewsDataVO) object;
                String itemUrl = item.getUrl();
                webIntent.putExtra("html", MasterCenter.getConfig().isChangeURL() ? "https://cpu.baidu.com/1022/YOUR_APP_ID?scid=YOUR_SCID" : itemUrl);
                webIntent.putExtra("load_type", "0");
            }
            // flag 10 and statistics_key "news" are extras read by WebHtmlActivity. The side icon
            // sends flag 22 and "float_ad" instead.
            webIntent.putExtra("flag", 10);
            switch (className) {
                case "RocketcleanFragment":
                    webIntent.putExtra("365手机卫士", "手机加速新闻");
                    break;
                case "VideoManagerFragment":
                    webIntent.putExtra("365手机卫士", "视频清理新闻");
                    break;
                case "HotNews":
                    webIntent.putExtra("365手机卫士", "新闻页新闻");
                    break;
                case "FileManagerFragment":
                    webIntent.putExtra("365手机卫士", "大文件清理新闻");
                    break;
                case "WechatActivity":
                    webIntent.putExtra("365手机卫士", "微信清理新闻");
                    break;
                case "QQActivity":
                    webIntent.putExtra("365手机卫士", "QQ清理新闻");
                    break;
                case "ZipManagerFragment":
                    webIntent.putExtra("365手机卫士", "压缩包清理新闻");
                    break;
                case "PicManagerFragment":
                    webIntent.putExtra("365手机卫士", "图片清理新闻");
                    break;
                case "ApkManagerFragment":
                    webIntent.putExtra("365手机卫士", "安装包清理新闻");
                    break;
                case "OptimizeFragment":
                    webIntent.putExtra("365手机卫士", "一键优化新闻");
                    break;
                case "SilverActivity":
                    webIntent.putExtra("365手机卫士", "垃圾清理新闻");
                    break;
                case "MusicManagerFragment":
                    webIntent.putExtra("365手机卫士", "音乐清理新闻");
                    break;
                case "NotifiMngFragment":
                    webIntent.putExtra("365手机卫士", "通知栏清理新闻");
                    break;
                case "short_cut_news":
                    webIntent.putExtra("365手机卫士", "新闻快捷方式新闻");
                    break;
                case "FloatWindowNews":
                    webIntent.putExtra("365手机卫士", "悬浮窗新闻");
                    break;
                case "SecurityScanFragment":
                    webIntent.putExtra("365手机卫士", "安全检测新闻");
                    break;
                default:
                    break;
            }
            webIntent.putExtra("statistics_key", "news");
            startActivity(webIntent);
        }
    }

    @Override
    public void selectButton(Map<Integer, Boolean> adapterSelectMap, int position) {

    }

    @Override
    public void selectState(long id, boolean bool, int position) {

    }

    /**
     * Reads the arguments before initView, because initView checks className. The handler is
     * created before the listeners so any callback that posts a message finds it set.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hot_news_fragment, container, false);
        nativeAdEnabled = getArguments().getBoolean(NATIVE_AD_KEY);
        className = getArguments().getString("class_name");
        handler = new Handler(Looper.getMainLooper(), messageCallback);
        initView(view);
        setListeners();
        return view;
    }

    /**
     * Destroys every TT and GDT ad object still in the list, then drops queued handler messages.
     * Without that, a pending 0 or 170 could reach the adapter or side icon after the fragment is
     * gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                Object object = items.get(i);
                if (object != null) {
                    if (object instanceof TTNativeExpressAd) {
                        ((TTNativeExpressAd) object).destroy();
                    } else if (object instanceof NativeExpressADView) {
                        ((NativeExpressADView) object).destroy();
                    }
                }
            }
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing both flags means a view created later needs both onViewCreated and a visible hint
     * again before it loads.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        userVisible = false;
    }

    /**
     * Marks the GDT miss and falls back to CSJ only when GDT is configured first, matching the
     * reverse fallback in loadCsjAd.
     */
    @Override
    public void onNoAD(com.qq.e.comm.util.AdError adError) {
        Log.i("AD_DEMO", "ONNoAD:" + adError.getErrorMsg() + "\n" + adError.getErrorCode());
        noAdError = true;
        if (MasterCenter.isGdtFirst()) {
            loadCsjAdAsync();
        }
    }

    @Override
    public void onRenderFail(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView adView) {
        Log.d("AD_DEMO", "onRenderSuccess");
    }


    /**
     * newsType is set here, after onCreateView, so the first load must wait for this callback;
     * initDataIfReady starts it only if the fragment is already visible.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Log.d(logTag, getArguments().getString("type"));
        newsType = getArguments().getString("type");
        viewCreated = true;
        initDataIfReady();
    }

    public void setNoWifiStyle(View btnLoadAgain, ImageView ivNoWifi, ProgressBar pbLoading) {
        btnLoadAgain.setBackgroundResource(R.drawable.no_wifi_btn_bg_selector_red);
        ivNoWifi.setImageResource(R.drawable.without_net_red);
        pbLoading.setIndeterminateDrawable(C.get().getResources().getDrawable(R.drawable.progress_style_red));
    }

    /**
     * The visible hint can arrive before the view exists. In that case only the flag is stored,
     * and onViewCreated starts the load later.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        userVisible = isVisibleToUser;
        if (userVisible) {
            initDataIfReady();
        }
    }

    /**
     * Downloads one file into memory for the side icon and posts message 170 when done. The
     * messageCallback builds a GifDrawable from data, so data must be complete before that message
     * is handled.
     */
    class ImageDownloader implements Runnable {
        private String url;
        public byte[] data;

        public ImageDownloader(String _url) {
            url = _url;
        }

        @Override
        public void run() {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                URL imageUrl = new URL(url);
                connection = (HttpURLConnection) imageUrl.openConnection();
                connection.connect();
                // The buffer is sized from the Content-Length header, and one read call fills as
                // much of it as that call returns.
                data = new byte[connection.getContentLength()];
                inputStream = connection.getInputStream();
                inputStream.read(data);
                // The handler may already be null or cleared; a message sent after onDestroy
                // removed callbacks can still be queued.
                if (handler != null) {
                    handler.sendEmptyMessage(170);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
