/*
 * Opens a screen whose only content is set by the inherited showTitleScreen with the wechat_clear
 * string resource.
 */
package com.prirera.clean.cleanmore.wechat;

import android.os.Bundle;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;

/**
 * The WeChat-clean screen; its cleaning is not part of this code.
 */
public class WeChatActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showTitleScreen(R.string.wechat_clear);
    }
}
