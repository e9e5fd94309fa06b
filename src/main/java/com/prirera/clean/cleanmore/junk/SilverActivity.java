/*
 * Its whole content is the rubbish_clean title. showTitleScreen also sends the analytics extras
 * from the launch intent.
 */
package com.prirera.clean.cleanmore.junk;

import android.os.Bundle;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;

/**
 * The junk-clean screen; its cleaning is not part of this code.
 */
public class SilverActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleScreen(R.string.rubbish_clean);
    }
}
