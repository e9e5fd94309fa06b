/*
 * TopOn calls this renderer to draw a native ad. createView builds a centred white-on-dark
 * TextView, and renderAdView fills it in.
 */
package com.prirera.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

/**
 * Draws a TopOn native ad as a plain block with the ad's title.
 */
public class NativeToponRender implements ATNativeAdRenderer<CustomNativeAd> {
    /**
     * The context is not kept, because createView is given its own.
     */
    public NativeToponRender(Context context) {
    }

    @Override
    public View createView(Context context, int networkType) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(0xFF37474F);
        return view;
    }

    /**
     * Expects the view made by createView, since it casts it to TextView.
     */
    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        ((TextView) view).setText(ad.getTitle());
    }
}
