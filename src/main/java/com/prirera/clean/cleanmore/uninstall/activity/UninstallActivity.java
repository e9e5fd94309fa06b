/*
 * Shows a screen with a title bar, a download icon and a one-page pager whose only page is an
 * EmptyFragment, with its tab strip hidden. On creation it may report an analytics event taken
 * from intent extras, then sets up the views before the pager, because the pager's listener hides
 * the icon that initViews stores. Tapping the title or pressing back calls openHome(true). Tapping
 * the download icon calls PushManager's saveToDatabase and then opens DownloadManagerActivity.
 */
package com.prirera.clean.cleanmore.uninstall.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.clean.cleanmore.phonemanager.activity.DownloadManagerActivity;
import com.prirera.clean.cleanmore.uninstall.fragment.EmptyFragment;
import com.prirera.clean.cleanmore.uninstall.model.AppInfo;
import com.prirera.clean.cleanmore.uninstall.model.UninstallAppInfo;
import com.prirera.clean.cleanmore.utils.C;
import com.prirera.killbackground.download.PushManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UninstallActivity extends ImmersiveActivity {
	/**
	 * Request code passed when DownloadManagerActivity is started for a result.
	 */
	private static final int DOWNLOAD_REQUEST_CODE = 1;
	private ImageView adImageView;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uninstall);
		addActivity(this);
		// Both extras are optional. The event is sent only when this first extra is present, with
		// "statistics_key" as the event ID and this value as the only map entry.
		String statisticsValue = getIntent().getStringExtra("365手机卫士");
        String statisticsKey= getIntent().getStringExtra("statistics_key");
        if (statisticsValue != null) {
            final Map<String, String> map = new HashMap<>();
            map.put("365手机卫士", statisticsValue);
			MobclickAgent.onEvent(this, statisticsKey, map);
        }
        initViews();
		initViewPager();
	}

	private void initViews() {
		virtualStatusBar(findViewById(R.id.ll_title));
		TextView textView = findViewById(R.id.junk_title_txt);
		textView.setText(getString(R.string.soft_manager));
		textView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				openHome(true);
			}
		});
		// Kept in a field because the page listener set up in initViewPager hides it later.
		adImageView = findViewById(R.id.iv_clean_advertisement);
		Drawable downloadDrawable = getResources().getDrawable(R.drawable.download);
		adImageView.setImageDrawable(downloadDrawable);
		adImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openDownloadManager();
			}
		});
	}

	public static List<AppInfo> getAppList() {
		return UninstallAppInfo.getAppInfoList();
	}

	private void initViewPager() {
		ViewPager viewPager = findViewById(R.id.viewPager);
		final FragmentPagerAdapter adapter = new UninstallFragmentPagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		TabLayout tabLayout = findViewById(R.id.tabLayout);
		tabLayout.setVisibility(View.GONE);
		tabLayout.setupWithViewPager(viewPager);
		tabLayout.getTabAt(0);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Any page selection hides the download icon, and nothing in this class shows it
				// again.
				adImageView.setVisibility(View.GONE);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * From API 26, asks AppOpsManager whether this app may read usage stats and opens the system
	 * usage-access settings screen if it may not. On older versions it does nothing.
	 */
	private void checkUsageStatsPermission(){
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			AppOpsManager appOpsManager = (AppOpsManager) getSystemService(Context.APP_OPS_SERVICE);
			int mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
					android.os.Process.myUid(), getPackageName());
			if (mode != AppOpsManager.MODE_ALLOWED) {
				startActivity(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS));
			}
		}
	}
	private  void  openDownloadManager(){
		Log.d("uninstallactivity","startActivity保存到数据库");
		// The save runs before the download manager activity is started.
		PushManager.getInstance(C.getContext()).saveToDatabase();
		Intent intent = new Intent(this, DownloadManagerActivity.class);
		startActivityForResult(intent, DOWNLOAD_REQUEST_CODE);
	}
	public class UninstallFragmentPagerAdapter extends FragmentPagerAdapter {
		/**
		 * The array length sets the page count (one here), and each entry is the title of its tab.
		 */
		private String[] pageTitles = {"软件卸载"};

		public UninstallFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public int getCount() {
			return pageTitles.length;
		}

		public Fragment getItem(int pos) {
			// Builds a new EmptyFragment for any position.
			return new EmptyFragment();
		}

		@Override
		public CharSequence getPageTitle(int position) {
			/**
			 * 此方法用来显示tab上的名字
			 */
			return pageTitles[position];
		}

		/**
		 * Because this override does not call super, pages are not detached when they leave the
		 * pager's offscreen range.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

		}
	}

	public void finish() {
		super.finish();
	}

	/**
	 * Back does not fall through to the default finish; it calls openHome(true) instead.
	 */
	public void onBackPressed() {
		openHome(true);
	}
}
