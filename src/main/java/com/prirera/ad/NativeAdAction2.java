/*
 * Which network loads is decided once, from ad_first; any value other than csj or gdt loads
 * nothing. Each loader builds its request from the slot id in MasterCenter and hands the SDK a
 * listener. Those callbacks run later and write straight into the container passed in, so each
 * success replaces whatever the container held.
 */
package com.prirera.ad;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.example.commonlibrary.utils.ScreenUtil;
import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.csj.config.TTAdManagerHolder;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.util.AdError;

import java.util.List;

/**
 * Loads one native express ad into a container: CSJ when the config puts CSJ first, GDT when it
 * puts GDT first. A failed load leaves the container empty.
 */
public class NativeAdAction2 {
    /**
     * Used as the SDK context and, for CSJ, to measure the screen width.
     */
    private final Activity activity;

    public NativeAdAction2(Activity activity) {
        this.activity = activity;
    }

    public void loadAd(ViewGroup container) {
        // Both checks read the same key, so at most one branch runs.
        if (MasterCenter.isCsjFirst()) {
            loadCsjAd(container);
        } else if (MasterCenter.isGdtFirst()) {
            loadGdtAd(container);
        }
    }

    private void loadCsjAd(final ViewGroup container) {
        // The width is the screen width in dp, e.g. 360 for a 1080 px screen at density 3, and the
        // height is passed as 0.
        AdSlot adSlot = new AdSlot.Builder().setCodeId(MasterCenter.getInstance().getCsjNativeID())
                .setAdCount(1).setExpressViewAcceptedSize(ScreenUtil.getScreenWidthDp(activity), 0).build();
        TTAdManagerHolder.get().createAdNative(activity).loadNativeExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int code, String message) {
                container.removeAllViews();
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                // A null or empty result ends the load and leaves the container as it was.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                // Only the first ad is used, matching the count of 1 asked for.
                TTNativeExpressAd ad = ads.get(0);
                ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                    @Override
                    public void onAdClicked(View view, int type) {
                    }

                    @Override
                    public void onAdShow(View view, int type) {
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // The view is added only once it has rendered, so a failed render keeps
                        // the earlier content.
                        container.removeAllViews();
                        container.addView(view);
                    }
                });
                // render() comes after the listener is set, because the listener is what moves the
                // rendered view into the container.
                ad.render();
            }
        });
    }

    private void loadGdtAd(final ViewGroup container) {
        // The GDT view is sized to the full width with automatic height. loadAD(1) at the end of
        // this expression starts the request for one ad.
        new NativeExpressAD(activity, new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT),
                MasterCenter.getInstance().getGdtNativeID(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                // Expects a non-empty list. The view is placed in the container before render() is
                // called on it.
                container.removeAllViews();
                container.addView(list.get(0));
                list.get(0).render();
            }

            @Override
            public void onNoAD(AdError adError) {
                container.removeAllViews();
            }

            @Override
            public void onADClosed(NativeExpressADView view) {
                // Closing the ad empties the container as well.
                container.removeAllViews();
            }

            @Override
            public void onRenderFail(NativeExpressADView view) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView view) {
            }

            @Override
            public void onADExposure(NativeExpressADView view) {
            }

            @Override
            public void onADClicked(NativeExpressADView view) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView view) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView view) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView view) {
            }
        }).loadAD(1);
    }
}
