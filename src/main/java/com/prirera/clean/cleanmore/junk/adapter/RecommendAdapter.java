/*
 * Turns a mixed feed list into content rows for the footer-capable adapter: news beans of four
 * kinds, plus ad objects. Each item's view type follows from its class. CSJ and GDT express ads
 * share a FrameLayout holder, and TopOn ads get an ATNativeAdView of the size given to the
 * constructor. The list is held by reference, so additions by the caller show after a notify, and
 * removals made here change the caller's list too.
 */
package com.prirera.clean.cleanmore.junk.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.NativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.prirera.ad.NativeToponRender;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.customview.RecyclerViewPlus;
import com.prirera.clean.cleanmore.wechat.listener.RecyclerViewClickListener;
import com.prirera.retrofit2service.bean.NewsDataVO;
import com.prirera.retrofit2service.bean.NewsInformation;
import com.prirera.retrofit2service.bean.UcNewsItem;
import com.prirera.retrofit2service.bean.ViawebListItem;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The news feed: a row per news item (title and time) and one per feed ad (CSJ express view, GDT
 * express view, TopOn native ad).
 */
public class RecommendAdapter extends RecyclerViewPlus.HeaderFooterItemAdapter {
    /** Where each GDT ad view was last bound, so a closed one can be removed. */
    public static Map<NativeExpressADView, Integer> adPositions = new HashMap<>();
    private static final int TYPE_NEWS = 0;
    private static final int TYPE_EXPRESS_AD = 1;
    private static final int TYPE_TOPON_AD = 2;
    /**
     * Pixel size used only for TopOn ad rows; news rows and express ad rows size themselves.
     */
    private final int itemWidth;
    private final int itemHeight;
    /**
     * A raw List, because news beans and ad objects share it.
     */
    private final List items;
    private final Activity activity;
    private RecyclerViewClickListener clickListener;

    public RecommendAdapter(int itemWidth, int itemHeight, List items, Activity activity) {
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
        this.items = items;
        this.activity = activity;
    }

    public void setClickListener(RecyclerViewClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    @Override
    protected int getContentItemViewType(int position) {
        Object item = items.get(position);
        // Both express ad kinds share one type, since each ends up as a View inside a FrameLayout.
        if (item instanceof TTNativeExpressAd || item instanceof NativeExpressADView) {
            return TYPE_EXPRESS_AD;
        }
        // Any other class, known news bean or not, falls to TYPE_NEWS.
        return item instanceof NativeAd ? TYPE_TOPON_AD : TYPE_NEWS;
    }

    @Override
    public ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int type) {
        if (type == TYPE_TOPON_AD) {
            ATNativeAdView adView = new ATNativeAdView(activity);
            adView.setLayoutParams(new RecyclerView.LayoutParams(itemWidth, itemHeight));
            return new ContentViewHolder(adView);
        }
        if (type == TYPE_EXPRESS_AD) {
            FrameLayout container = new FrameLayout(activity);
            // Full width and wrapped height, so the ad view inside decides the row height.
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new ContentViewHolder(container);
        }
        return new NewsHolder(LayoutInflater.from(activity).inflate(R.layout.item_news, parent, false));
    }

    @Override
    protected void onBindContentViewHolder(ContentViewHolder holder, final int position) {
        Object item = items.get(position);
        if (holder instanceof NewsHolder) {
            bindNews((NewsHolder) holder, item);
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onClick(v, position);
                }
            });
        } else if (item instanceof NativeAd) {
            NativeAd nativeAd = (NativeAd) item;
            ATNativeAdView adView = (ATNativeAdView) holder.itemView;
            // Pressing the ad's close button removes the ad from the shared list and redraws
            // everything.
            nativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {
                    items.remove(nativeAd);
                    notifyDataSetChanged();
                }
            });
            // The ad is drawn into adView with NativeToponRender, and prepare follows on the same
            // view.
            nativeAd.renderAdView(adView, new NativeToponRender(activity));
            nativeAd.prepare(adView);
        } else {
            // A TTNativeExpressAd hands out its view through getExpressAdView, while a GDT item is
            // itself the view.
            View adView = item instanceof TTNativeExpressAd ? ((TTNativeExpressAd) item).getExpressAdView() : (View) item;
            if (item instanceof NativeExpressADView) {
                // Keeps the latest bound position, so removeAdView can be called with it when the
                // ad closes. Binding at a new position overwrites the entry.
                adPositions.put((NativeExpressADView) item, position);
            }
            FrameLayout container = (FrameLayout) holder.itemView;
            container.removeAllViews();
            // A View can have only one parent, and addView throws IllegalStateException otherwise.
            // So the ad leaves any container it still sits in, and this recycled container is
            // emptied first.
            if (adView.getParent() != null) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            container.addView(adView);
        }
    }

    private void bindNews(NewsHolder holder, Object item) {
        // Each news kind shows its title and a second line: publish time, source name, source, or
        // date.
        if (item instanceof NewsInformation.DataBean) {
            NewsInformation.DataBean bean = (NewsInformation.DataBean) item;
            holder.show(bean.getTitle(), bean.getPublish_time());
        } else if (item instanceof UcNewsItem) {
            UcNewsItem bean = (UcNewsItem) item;
            holder.show(bean.getTitle(), bean.getSource_name());
        } else if (item instanceof ViawebListItem) {
            ViawebListItem bean = (ViawebListItem) item;
            holder.show(bean.getTitle(), bean.getSource());
        } else if (item instanceof NewsDataVO) {
            NewsDataVO bean = (NewsDataVO) item;
            holder.show(bean.getTitle(), bean.getDate());
        }
    }

    /** Removes a closed GDT ad from the list. */
    public void removeAdView(int position, NativeExpressADView adView) {
        // Removes by index, so position must still point at adView within items.
        items.remove(position);
        adPositions.remove(adView);
        notifyDataSetChanged();
    }

    /**
     * Subclassing ContentViewHolder lets onBindContentViewHolder tell news rows apart from ad
     * containers.
     */
    private static class NewsHolder extends ContentViewHolder {
        private final TextView titleView;
        private final TextView timeView;

        NewsHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.tv_news_title);
            timeView = view.findViewById(R.id.tv_news_time);
        }

        void show(String title, String time) {
            titleView.setText(title);
            timeView.setText(time);
        }
    }
}
