package com.prirera.clean;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.prirera.clean.cleanmore.constants.MasterCenter;
import com.prirera.clean.cleanmore.home.HomeActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Launcher: hands the float-toolbar switch on as a sticky event, then opens the home screen.
 */
public class SplashActivity extends AppCompatActivity {

    /**
     * Carries the float_toolbar flag. It is posted sticky, so a subscriber that registers after
     * this activity has finished still gets the last value.
     */
    public static class MessageEventB {
        public final boolean floatToolbar;

        public MessageEventB(boolean floatToolbar) {
            this.floatToolbar = floatToolbar;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This may be MasterCenter's first use, which reads the raw config file.
        EventBus.getDefault().postSticky(new MessageEventB(MasterCenter.getInstance().isFloatToolbar()));
        startActivity(new Intent(this, HomeActivity.class));
        // finish() takes the splash off the back stack, so back from home does not return to it.
        finish();
    }
}
