/*
 * Shows the float window's shortcuts as a four-column grid: a RecyclerView built in code, laid out
 * by a GridLayoutManager with span count 4 and filled by FloatWindowHeadAdapter, becomes the whole
 * content view.
 */
package com.prirera.clean.cleanmore.phonemanager.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.clean.cleanmore.phonemanager.adapter.FloatWindowHeadAdapter;

/**
 * The float window's shortcuts.
 */
public class FloatWindowActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView shortcuts = new RecyclerView(this);
        shortcuts.setLayoutManager(new GridLayoutManager(this, 4));
        shortcuts.setAdapter(new FloatWindowHeadAdapter(this));
        setContentView(shortcuts);
    }
}
