/*
 * Hosts a single NewsItemFragment, created with the "all" and "short_cut_news" arguments, in a
 * FrameLayout built in code.
 */
package com.prirera.clean.cleanmore.phonemanager.activity;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.clean.cleanmore.phonemanager.mainfragment.NewsItemFragment;

/**
 * The news shortcut's screen: the news feed alone.
 */
public class PureNewsActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        // The container needs the fl_news id so the fragment transaction can find it.
        container.setId(R.id.fl_news);
        setContentView(container);
        // On recreation the fragment manager restores the fragment itself, so adding it again here
        // would stack a second copy.
        if (savedInstanceState == null) {
            NewsItemFragment news = NewsItemFragment.newInstance("all", "short_cut_news", true);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_news, news).commit();
            // Marks the fragment as visible to the user right away; nothing else in this screen
            // does so.
            news.setUserVisibleHint(true);
        }
    }
}
