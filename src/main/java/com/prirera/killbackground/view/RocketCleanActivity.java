/*
 * Opens a screen whose only content is set by the inherited showTitleScreen with the
 * phone_accelerate string resource.
 */
package com.prirera.killbackground.view;

import android.os.Bundle;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;

/**
 * The phone-accelerate screen; its cleaning is not part of this code.
 */
public class RocketCleanActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleScreen(R.string.phone_accelerate);
    }
}
