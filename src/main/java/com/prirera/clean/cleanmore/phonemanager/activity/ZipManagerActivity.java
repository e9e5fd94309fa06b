/*
 * Hosts the compressed-file cleaning screen. onCreate sends an optional analytics event taken from
 * the launching intent, finds the top bar views, places a ZipManagerFragment into R.id.fl_content
 * and wires the back button and the select-all checkbox. The select-all click calls the fragment's
 * selectAll, and public methods let other code relabel, check, show or hide the top bar controls.
 * A sticky EventBus event decides whether the floating ad image gets a click handler. Clicking the
 * ad opens a web page for result, and the image is hidden when that page returns.
 */
package com.prirera.clean.cleanmore.phonemanager.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.commonlibrary.utils.ShareDataUtils;
import com.umeng.analytics.MobclickAgent;
import com.prirera.clean.MarketApplication;
import com.prirera.clean.R;
import com.prirera.clean.SplashActivity;
import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.clean.cleanmore.phonemanager.fragment.ZipManagerFragment;
import com.prirera.clean.cleanmore.redpackage.RedPackageUtil;
import com.prirera.clean.cleanmore.utils.C;
import com.prirera.clean.cleanmore.web.WebHtmlActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZipManagerActivity extends ImmersiveActivity implements View.OnClickListener {

    /**
     * Filled lazily by newInstance and returned on each later call; onCreate never assigns it.
     */
    private static ZipManagerActivity instance;
    protected View headerView;
    protected View footerView;

    private ImageView adImage;
    private TextView titleView;
    private CheckBox selectAllBox;
    private View backButton;
    /**
     * Starts false and is overwritten by the sticky event in onEvent; topSelectAllVisible wires up
     * the ad image only when it is true.
     */
    private boolean floatToolbarVisible = false;
    /**
     * Request code for the ad web page; onActivityResult matches it to hide the ad image.
     */
    private static final int adRequestCode = 15;
    /**
     * Built in initAdvertisement with MarketApplication.verify appended as the device id, and sent
     * as the "html" extra when the ad is clicked.
     */
    private String htmlContent; // 保存 WebView 页面的地址
    private RedPackageUtil redPackageUtil;

    private void showZipFragment() {
        ZipManagerFragment fragment = ZipManagerFragment.newInstance();
        // replace, not add, so at most one fragment sits in fl_content. The commit is queued, so
        // the fragment's views are created after this method returns.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment, "pm_manager").commit();
    }

    /**
     * Must run after initView, because both views are looked up there.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(this);
        selectAllBox.setOnClickListener(this);
        selectAllBox.setVisibility(View.VISIBLE);
    }

    private void initAdvertisement() {
        adImage = findViewById(R.id.iv_clean_advertisement);
        // Reads the last ad click time, which onClick writes under the same file name and key.
        long lastClick = ShareDataUtils.getLong(C.get(), "floatad_data_zip", "last_click_time");
        long currentTime = System.currentTimeMillis();
        long timeSinceLastClick = currentTime - lastClick;
        adImage.setOnClickListener(this);
        htmlContent = "https://engine.tuiaaag.com/index/activity?appKey=YOUR_APP_KEY&adslotId=YOUR_ADSLOT_ID&deviceId=" + MarketApplication.verify;
    }

    private void initView() {
        // 设置沉浸式滑动--高出一部分
        virtualStatusBar(findViewById(R.id.top_menu));

        // 顶部导航栏控件初始化
        backButton = findViewById(R.id.iv_top_back);
        titleView = findViewById(R.id.tv_base_title);
        titleView.setText(R.string.zip_clean);
        selectAllBox = findViewById(R.id.cb_top_select_all);
    }

    /**
     * Returns the cached static instance, creating it with new on the first call only.
     */
    public static ZipManagerActivity newInstance() {
        if(instance == null) {
            instance = new ZipManagerActivity();
        }
        return instance;
    }

    public void cbTopState() {
        // The label follows the current state: a checked box shows R.string.no_zh and an unchecked
        // one shows R.string.select_all.
        selectAllBox.setText(selectAllBox.isChecked() ? getResources().getString(R.string.no_zh) : getResources().getString(R.string.select_all));
    }

    public void checkChanged(boolean flag) {
        // setChecked does not fire the click listener, so this updates the box without calling
        // selectAll back on the fragment.
        selectAllBox.setChecked(flag);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hides the ad whatever the result code. adImage is set here because only a click on it,
        // wired in initAdvertisement, starts this request code.
        if (requestCode == adRequestCode) {
            adImage.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_top_back:
                finish();
                break;
            case R.id.cb_top_select_all:
                try {
                    // A CheckBox toggles before its click listener runs, so isChecked already
                    // gives the new state passed to selectAll.
                    ZipManagerFragment.getInstance().selectAll(selectAllBox.isChecked());
                } catch (Exception e) {

                }
                break;
            case R.id.iv_clean_advertisement:
                // Stores the click time before leaving, under the key that initAdvertisement
                // reads.
                ShareDataUtils.setLong(C.get(), "floatad_data_zip", "last_click_time", System.currentTimeMillis());
                Intent webIntent = new Intent(C.get(), WebHtmlActivity.class);
                webIntent.putExtra("html", htmlContent);
                webIntent.putExtra("flag", 22);
                webIntent.putExtra("365手机卫士", "压缩包ToolBar");
                webIntent.putExtra("statistics_key", "float_ad");
                startActivityForResult(webIntent, adRequestCode);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.documents_fragment_item);
        EventBus.getDefault().register(this);
        // The label and the event id come from the launching intent; the analytics event is sent
        // only when the label extra is present.
        String home = getIntent().getStringExtra("365手机卫士");
        String stat = getIntent().getStringExtra("statistics_key");
        if (home != null){
            Map<String, String> map = new HashMap<>();
            map.put("365手机卫士", home);
            MobclickAgent.onEvent(C.get(), stat, map);
        }
        // Views are looked up before the fragment is placed and listeners are bound, since
        // bindClickListeners dereferences them.
        initView();
        showZipFragment();
        bindClickListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(SplashActivity.MessageEventB message) {
        this.floatToolbarVisible = message.floatToolbar;
        Log.d("SplashActivity", "mFloatToolbar_wech:"+ floatToolbarVisible);
    }

    /**
     * Takes a View visibility constant such as View.VISIBLE or View.GONE. Each call made while the
     * flag is true runs the ad setup again.
     */
    public void topSelectAllVisible(int isVisible) {
        selectAllBox.setVisibility(isVisible);
        if (this.floatToolbarVisible) {
            initAdvertisement();
        }
    }

    public void topTitleState(String title) {
        titleView.setText(title);
    }
}
