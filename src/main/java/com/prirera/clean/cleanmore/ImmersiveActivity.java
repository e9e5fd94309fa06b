/*
 * Every screen extends this class. Because onCreate makes the status bar translucent, layouts call
 * virtualStatusBar to keep their top bar clear of it. One static list, shared by all instances,
 * holds the screens registered with addActivity. A screen leaves that list in its own onDestroy,
 * and openHome(true) finishes whatever is still listed.
 */
package com.prirera.clean.cleanmore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.utils.C;
import com.prirera.clean.cleanmore.utils.OnekeyField;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the app's screens: content is drawn under a translucent status bar, and the screens
 * kept by addActivity are closed together when openHome(true) goes home.
 */
public class ImmersiveActivity extends AppCompatActivity {
    /**
     * Static, so it outlives any one screen. It holds each registered screen until that screen is
     * destroyed or the list is cleared.
     */
    private static final List<Activity> openScreens = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        openScreens.remove(this);
    }

    /** Pads the given top bar by the status bar's height. */
    public void virtualStatusBar(View bar) {
        // Reads the platform's status_bar_height dimen. If that dimen is missing, the id is 0 and
        // no padding is added.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        // Adds to the existing top padding, so calling this twice on one bar pads it twice.
        bar.setPadding(bar.getPaddingLeft(), bar.getPaddingTop() + height, bar.getPaddingRight(), bar.getPaddingBottom());
    }

    public void addActivity(Activity activity) {
        openScreens.add(activity);
    }

    /** Opens the home screen; when closeScreens is true the kept screens are finished. */
    public void openHome(boolean closeScreens) {
        startActivity(new Intent(this, HomeActivity.class));
        if (closeScreens) {
            // A copy is walked because a finished screen's onDestroy removes it from openScreens.
            for (Activity activity : new ArrayList<>(openScreens)) {
                activity.finish();
            }
            // Cleared now, so the list is empty even before the finished screens reach onDestroy.
            openScreens.clear();
        }
    }

    /** Reports the starting intent's analytics extras, as ZipManagerActivity does. */
    protected void reportStatistics() {
        // Nothing is sent unless the intent has the APP_NAME_PREFIX extra. The event id comes from
        // the STATISTICS_KEY_NAME extra.
        String value = getIntent().getStringExtra(OnekeyField.APP_NAME_PREFIX);
        if (value != null) {
            Map<String, String> map = new HashMap<>();
            map.put(OnekeyField.APP_NAME_PREFIX, value);
            MobclickAgent.onEvent(C.get(), getIntent().getStringExtra(OnekeyField.STATISTICS_KEY_NAME), map);
        }
    }

    /** A plain screen that shows its title and reports the analytics extras. */
    protected void showTitleScreen(int titleRes) {
        TextView title = new TextView(this);
        title.setText(titleRes);
        title.setTextSize(20);
        title.setGravity(Gravity.CENTER);
        // The content is set before reporting, so the screen shows even while analytics runs.
        setContentView(title);
        reportStatistics();
    }
}
