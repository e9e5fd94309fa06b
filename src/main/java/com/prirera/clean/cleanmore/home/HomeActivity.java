/*
 * The home list is built from the parallel arrays in FileManagerInfo, and tapping an entry opens
 * that entry's activity. Unless no_topon is set, a TopOn ad is requested, and when it arrives it
 * is inserted at the top of the same list the adapter reads. On first creation the news fragment
 * is added into fl_news below the list.
 */
package com.prirera.clean.cleanmore.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.clean.cleanmore.customview.RecyclerViewPlus;
import com.prirera.clean.cleanmore.phonemanager.filemanager.adapter.FileManagerAdapter;
import com.prirera.clean.cleanmore.phonemanager.filemanager.base.FileManagerBean;
import com.prirera.clean.cleanmore.phonemanager.filemanager.base.FileManagerInfo;
import com.prirera.clean.cleanmore.phonemanager.mainfragment.NewsItemFragment;
import com.prirera.clean.cleanmore.wechat.listener.RecyclerViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home: the app's managers, with a TopOn ad row unless the config turns TopOn off, above the news.
 */
public class HomeActivity extends BaseHomeActivity implements RecyclerViewClickListener {
    /**
     * Holds FileManagerBean entries and TopOn NativeAd objects together. FileManagerAdapter reads
     * this same list, so changing it and notifying the adapter is enough.
     */
    private final List<Object> items = new ArrayList<>();
    private FileManagerAdapter adapter;
    private ATNative toponNative;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        reportStatistics();
        // The arrays are read with one index, so each must be at least as long as titles, which
        // sets the count.
        for (int i = 0; i < FileManagerInfo.titles.length; i++) {
            items.add(new FileManagerBean(FileManagerInfo.icons[i], FileManagerInfo.titles[i],
                    FileManagerInfo.descriptions[i], FileManagerInfo.manageTexts[i], FileManagerInfo.activities[i]));
        }
        RecyclerViewPlus functionList = findViewById(R.id.rv_function);
        functionList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FileManagerAdapter(items, this);
        adapter.setOnItemClickListener(this);
        functionList.setAdapter(adapter);
        if (!MasterCenter.getInstance().isNoTopon()) {
            loadToponAd();
        }
        // Only on first creation: after a recreate, the fragment manager restores the fragment
        // already in fl_news, and adding again would put a second one on top.
        if (savedInstanceState == null) {
            NewsItemFragment news = NewsItemFragment.newInstance("all", "HotNews", true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news, news).commit();
            // Marks the fragment visible from the start.
            news.setUserVisibleHint(true);
        }
    }

    private void loadToponAd() {
        // The callback reads toponNative, so the field is assigned before makeAdRequest is called.
        toponNative = new ATNative(this, MasterCenter.getInstance().getTopOnNativePID(), new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                NativeAd nativeAd = toponNative.getNativeAd();
                if (nativeAd != null) {
                    // Inserting at 0 moves every manager entry down one, and onClick reads items
                    // at the shifted position.
                    items.add(0, nativeAd);
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
                // On failure the list simply stays without an ad row.
                Log.e("HomeActivity", "topon native ad: " + adError.getFullErrorInfo());
            }
        });
        toponNative.makeAdRequest();
    }

    @Override
    public void onClick(View view, int position) {
        Object item = items.get(position);
        // An ad row is not a bean, so tapping it starts nothing.
        if (item instanceof FileManagerBean) {
            startActivity(new Intent(this, ((FileManagerBean) item).getActivity()));
        }
    }

    @Override
    public void selectButton(Map<Integer, Boolean> adapterSelectMap, int position) {
    }

    @Override
    public void selectState(long id, boolean bool, int position) {
    }
}
