/*
 * Adapts a list for a file-manager screen in which getContentItemViewType marks each position as
 * either a content row or a native ad. onCreateContentViewHolder chooses among three holders. When
 * MasterCenter reports no Topon, every row becomes a FileManagerHolder, bound from the static
 * FileManagerInfo arrays, which also loads an ad into its own container. Otherwise NativeAd items
 * get a ToponAdViewHolder and other items get a FileManagerHolderNoAd bound from a
 * FileManagerBean. Row clicks report their position to the listener from setOnItemClickListener,
 * and closing a native ad removes its item from the shared list.
 */
package com.prirera.clean.cleanmore.phonemanager.filemanager.adapter;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTAdConstant;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.commonlibrary.utils.ScreenUtil;
import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;
import com.prirera.ad.NativeAdAction2;
import com.prirera.ad.NativeToponRender;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.clean.cleanmore.customview.RecyclerViewPlus;
import com.prirera.clean.cleanmore.phonemanager.filemanager.base.FileManagerBean;
import com.prirera.clean.cleanmore.phonemanager.filemanager.base.FileManagerInfo;
import com.prirera.clean.cleanmore.wechat.listener.RecyclerViewClickListener;
import com.prirera.csj.config.TTAdManagerHolder;
import com.prirera.csj.dialog.DislikeDialog;
import com.prirera.csj.utils.TToast;

import java.util.List;

public class FileManagerAdapter extends RecyclerViewPlus.HeaderFooterItemAdapter {

    /**
     * Raw list shared with the caller: FileManagerBean entries for content rows and NativeAd
     * entries for ads, with null treated as content. removeItem changes it in place.
     */
    private List items;
    private Activity activity;
    private RecyclerViewClickListener itemClickListener;

    private String logTag = "FileManagerAdapter";
    /**
     * View type ids that getContentItemViewType returns and onCreateContentViewHolder compares.
     */
    private final int contentType = 0;
    private final int adType = 1;

    /**
     * Converts dp to pixels using the screen density and rounds half up. For example, 3 dp at
     * density 1.5 gives 4.5 + 0.5 = 5.0, so 5 px instead of the truncated 4.
     */
    private int dpToPx(float dp) {
        float scale = activity.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f); // + 0.5f 用于四舍五入
    }
    /**
     * Attaches event listeners that only log, plus a close handler, then renders the ad into
     * parent. Exceptions from rendering are caught and printed, so a failing ad does not abort
     * binding.
     */
    private void renderNativeAd(final NativeAd nativeAd, final ATNativeAdView parent, ATNativeAdRenderer<? extends CustomNativeAd> nativeAdRenderer, final int position) {
        nativeAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdVideoProgress(ATNativeAdView view, int progress) {
                Log.d(logTag, "topon native ad onAdVideoProgress--------:" + progress);
            }
            @Override
            public void onAdVideoEnd(ATNativeAdView view) { //视频播放完成的回调
                Log.d(logTag, "topon native ad onAdVideoEnd--------");
            }
            @Override
            public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {
                Log.d(logTag, "topon native ad onAdClicked--------\n" + entity.toString());
            }
            @Override
            public void onAdVideoStart(ATNativeAdView view) { //视频播放开始的回调
                Log.d(logTag, "topon native ad onAdVideoStart--------");
            }
            @Override
            public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {
                Log.d(logTag, "topon native ad onAdImpressed--------\n" + entity.toString());
            }
        });
        //dislike callback
        nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                // Removes the item at the position captured when this ad was bound, then notifies
                // the adapter.
                removeItem(position);
            }
        });
        try {
            Log.i(logTag, "native ad start to render ad------------- ");
            // renderAdView fills parent through the renderer before prepare is called on the same
            // view.
            nativeAd.renderAdView(parent, nativeAdRenderer);
            nativeAd.prepare(parent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is read at click time, so it can be set before or after rows are bound; while
     * it is null, clicks are ignored.
     */
    public void setOnItemClickListener(RecyclerViewClickListener listener){
        itemClickListener = listener;
    }


    public FileManagerAdapter(List items, Activity activity){
        this.items = items;
        this.activity = activity;
    }

    @Override
    public int getContentItemCount() {
        // Requires a non-null list.
        return items.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A null list or a null item falls through to content, and only NativeAd entries get
        // adType: a FileManagerBean gives 0 and a NativeAd gives 1.
        if (items != null) {
            if (items.get(position) == null) {
                return contentType;
            } else {
                if (items.get(position) instanceof NativeAd) {
                    return adType;
                }
            }
        }
        return contentType;
    }

    @Override
    protected void onBindContentViewHolder(ContentViewHolder holder, int position) {
        if (holder instanceof FileManagerHolder) {
            FileManagerHolder fileManagerHolder = (FileManagerHolder) holder;

            // This holder ignores the list item: position indexes the static FileManagerInfo
            // arrays, so the list must not be longer than those arrays.
            fileManagerHolder.iconView.setImageResource(FileManagerInfo.icons[position]);
            fileManagerHolder.titleView.setText(FileManagerInfo.titles[position]);
            fileManagerHolder.descView.setText(FileManagerInfo.descriptions[position]);
            fileManagerHolder.manageView.setText(FileManagerInfo.manageTexts[position]);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, position);
                    }
                }
            });
        } else if (holder instanceof FileManagerHolderNoAd) {
            FileManagerHolderNoAd fileManagerHolderNoAd = (FileManagerHolderNoAd) holder;
            // The cast expects every non-ad item to be a FileManagerBean when Topon is enabled.
            FileManagerBean bean = (FileManagerBean) items.get(position);
            fileManagerHolderNoAd.iconView.setImageResource(bean.getImg());
            fileManagerHolderNoAd.titleView.setText(bean.getTitle());
            fileManagerHolderNoAd.descView.setText(bean.getDec());
            fileManagerHolderNoAd.manageView.setText(bean.getManage());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onClick(v, position);
                    }
                }
            });
        } else if (holder instanceof ToponAdViewHolder){
            ToponAdViewHolder toponAdViewHolder = (ToponAdViewHolder) holder;
            // Ad holders are only created for adType, so the item here is a NativeAd.
            NativeAd nativeAd = (NativeAd) items.get(position);
            renderNativeAd(nativeAd, toponAdViewHolder.adView,toponAdViewHolder.toponRender, position);
        }

    }

    @Override
    public ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
        // 布局
        View view = View.inflate(activity, R.layout.function_home_item_layout, null);
        // Checked before the view type, so in no-Topon mode ad items also get a FileManagerHolder,
        // whose constructor starts an ad load.
        if (MasterCenter.getInstance().isNoTopon()) {
            return new FileManagerHolder(view);
        }
        if (type == adType) {
            // The ad row is built in code rather than inflated: screen width in pixels by 340 dp,
            // converted through dpToPx.
            ATNativeAdView atNativeAdView = new ATNativeAdView(parent.getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(activity.getResources().getDisplayMetrics().widthPixels,dpToPx(340));
            atNativeAdView.setLayoutParams(params);
            return new ToponAdViewHolder(atNativeAdView);
        }
        return new FileManagerHolderNoAd(view);
    }

    private class FileManagerHolderNoAd extends ContentViewHolder {
        private ImageView iconView;
        private TextView descView;
        private TextView titleView;
        private TextView manageView;
        private ATNativeAdView toponAdView;
        private NativeToponRender toponRender;
        private ViewGroup adContainer;

        public FileManagerHolderNoAd(View view) {
            super(view);
            iconView = view.findViewById(R.id.function_icon);
            descView = view.findViewById(R.id.tv_function_desc);
            titleView = view.findViewById(R.id.tv_function_title);
            manageView = view.findViewById(R.id.tv_manage_go);
        }
    }

    /**
     * Content holder used in no-Topon mode. Besides the row texts, it can show ads in adContainer,
     * and its constructor loads one there right away through NativeAdAction2.
     */
    private class FileManagerHolder extends ContentViewHolder {
        private ImageView iconView;
        private TextView descView;
        private TextView titleView;
        private TextView manageView;
        private TTAdNative ttAdNative;
        private FrameLayout adContainer;
        /**
         * Stamped just before render in loadExpressAd, so the render callbacks log the render time
         * in milliseconds.
         */
        private long loadStartTime = 0L;
        private boolean dislikeShown;
        private TTNativeExpressAd ttExpressAd;
        /**
         * Flipped to true on the first active-download callback and never reset here.
         */
        private boolean downloadActive = false;
        //gdt
        private NativeExpressADView expressAdView;

        public FileManagerHolder(View view){
            super(view);
            iconView = view.findViewById(R.id.function_icon);
            descView = view.findViewById(R.id.tv_function_desc);
            titleView = view.findViewById(R.id.tv_function_title);
            manageView = view.findViewById(R.id.tv_manage_go);
            adContainer = view.findViewById(R.id.adContainer);
            NativeAdAction2 nativeAdAction2 = new NativeAdAction2(activity);
            nativeAdAction2.loadAd(adContainer);
        }



        /**
         * Registers render callbacks, a dislike callback and, for download-type ads only, a
         * download listener that shows a toast on pause or failure. A successful render replaces
         * adContainer's children with the rendered view; a failed one logs the time and toasts the
         * message and code.
         */
        private void setupExpressAd(TTNativeExpressAd ad) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                }

                @Override
                public void onAdShow(View view, int type) {
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    Log.e("ExpressView", "render fail:" + (System.currentTimeMillis() - loadStartTime));
                    TToast.show(activity.getApplicationContext(), msg + " code:" + code);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    Log.e("ExpressView", "render suc:" + (System.currentTimeMillis() - loadStartTime));
                    //返回view的宽高 单位 dp
                    adContainer.removeAllViews();
                    adContainer.addView(view);
                }
            });

            // false selects the SDK dislike callback path rather than the custom dialog.
            setupDislike(ad, false);

            // Ads that are not download-type need no download listener, so setup ends here.
            if (ad.getInteractionType() != TTAdConstant.INTERACTION_TYPE_DOWNLOAD) {
                return;
            }
            ad.setDownloadListener(new TTAppDownloadListener() {
                @Override
                public void onIdle() {
                }

                @Override
                public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                    if (!downloadActive) {
                        downloadActive = true;
                    }
                }

                @Override
                public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                    TToast.showWithDuration(activity, "下载暂停，点击继续", Toast.LENGTH_LONG);
                }

                @Override
                public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                    TToast.showWithDuration(activity, "下载失败，点击重新下载", Toast.LENGTH_LONG);
                }

                @Override
                public void onDownloadFinished(long totalBytes, String fileName, String appName) {

                }

                @Override
                public void onInstalled(String fileName, String appName) {

                }

            });

        }

        private void setupDislike(TTNativeExpressAd ad, boolean customStyle) {
            // The custom style builds a DislikeDialog from the ad's filter words and installs
            // nothing when there are none. Either path clears adContainer once the user dismisses
            // the ad.
            if (customStyle) {
                // 定制dislike弹出框示例
                DislikeInfo info = ad.getDislikeInfo();
                if (info == null || info.getFilterWords() == null || info.getFilterWords().isEmpty()) {
                    return;
                }
                DislikeDialog dislikeDialog = new DislikeDialog(activity, info);
                dislikeDialog.setOnDislikeItemClick(new DislikeDialog.OnDislikeItemClick() {
                    @Override
                    public void onItemClick(FilterWord filterWord) {
                        adContainer.removeAllViews();
                    }
                });
                ad.setDislikeDialog(dislikeDialog);
                return;
            }
            ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onShow() {
                }

                @Override
                public void onSelected(int position, String value, boolean enforce) {
                    adContainer.removeAllViews();
                }

                @Override
                public void onCancel() {

                }
            });
        }

        /**
         * Requests one template ad for adCodeId, sized to the screen width in dp with height 0. On
         * success the first ad gets its listeners, loadStartTime is stamped and rendering starts,
         * and onRenderSuccess later places the view.
         */
        private void loadExpressAd(String adCodeId) {
            adContainer.setVisibility(View.VISIBLE);
            // Cleared first so that a previous ad does not stay visible while the new one loads.
            adContainer.removeAllViews();
            //创建参数对象，宽度为屏幕宽度，高度为0
            float expressViewWidth = 0;
            float expressViewHeight = 0;
            expressViewWidth = ScreenUtil.getScreenWidthDp(activity);
            ttAdNative = TTAdManagerHolder.get().createAdNative(activity);
            AdSlot adSlot = new AdSlot.Builder()
                    .setCodeId(adCodeId)//广告位id
                    .setSupportDeepLink(true)
                    .setAdCount(1)                      //请求广告数量
                    .setExpressViewAcceptedSize(expressViewWidth, expressViewHeight) //期望模板广告view的size,单位dp
                    .build();

            ttAdNative.loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
                @Override
                public void onError(int code, String message) {
                    // After a load error the container stays visible but empty.
                    adContainer.removeAllViews();
                }

                @Override
                public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                    // A null or empty result leaves the container empty with nothing rendered.
                    if (ads == null || ads.size() == 0) {
                        return;
                    }
                    ttExpressAd = ads.get(0);
                    setupExpressAd(ttExpressAd);
                    loadStartTime = System.currentTimeMillis();
                    ttExpressAd.render();
                }
            });
        }

        /**
         * Loads one express ad at full width and automatic height, with videos auto-playing muted
         * on any network. The previous ad view is destroyed first, and the container is hidden
         * when there is no ad, when rendering fails or when the ad is closed.
         */
        public void loadGdtExpressAd() {

            if(expressAdView != null) {
                expressAdView.destroy();
                expressAdView = null;
            }

            adContainer.setVisibility(View.VISIBLE);

            NativeExpressAD.NativeExpressADListener expressAdListener = new NativeExpressAD.NativeExpressADListener() {
                @Override
                public void onADLoaded(List<NativeExpressADView> list) {
                    if(list != null && list.size() > 0) {
                        // Destroys any view still held before taking the first new ad, then clears
                        // the container so that only one ad view remains in it.
                        if(expressAdView != null) {
                            expressAdView.destroy();
                        }
                        expressAdView = list.get(0);
                        if (adContainer.getChildCount() > 0) {
                            adContainer.removeAllViews();
                        }
                        adContainer.addView(expressAdView);
                        expressAdView.render();
                    }
                }

                @Override
                public void onRenderFail(NativeExpressADView nativeExpressADView) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADExposure(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClicked(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADClosed(NativeExpressADView nativeExpressADView) {
                    // Closing both empties and hides the container, so the row takes no space for
                    // the ad.
                    adContainer.removeAllViews();
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onNoAD(AdError adError) {
                    adContainer.setVisibility(View.GONE);
                }

                @Override
                public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {

                }

                @Override
                public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {

                }

            };
            // The ad unit id comes from MasterCenter; the listener above receives the load and
            // render results.
            NativeExpressAD gdtNativeAd = new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                    MasterCenter.getInstance().getGdtNativeID(), expressAdListener);
            VideoOption videoOption = new VideoOption.Builder()
                    .setAutoPlayPolicy(VideoOption.AutoPlayPolicy.ALWAYS) // 任何网络环境下都自动播放视频
                    .setAutoPlayMuted(true) // 自动播放时为静音
                    .build();

            gdtNativeAd.setVideoOption(videoOption);
            // 拉取 1 条广告
            gdtNativeAd.loadAD(1);
        }
    }

    /**
     * Its item view must be an ATNativeAdView, as onCreateContentViewHolder builds it. Each holder
     * creates its own renderer, which is passed to renderNativeAd.
     */
    public static class ToponAdViewHolder extends ContentViewHolder {
        ATNativeAdView adView;
        NativeToponRender toponRender;
        ViewGroup adContainer;
        ToponAdViewHolder(View itemView) {
            super(itemView);
            adView = (ATNativeAdView) itemView;
            adContainer = itemView.findViewById(R.id.ad_container);
            toponRender = new NativeToponRender(itemView.getContext());
        }
    }

    /**
     * Throws IndexOutOfBoundsException when position is outside the list. After removal it signals
     * both the single removal and a full data change, so the bound rows are rebound and their
     * click listeners get current positions.
     */
    public void removeItem(int position) {
        this.items.remove(position);
        notifyItemRemoved(position);
        notifyDataSetChanged();
    }
}
