/*
 * Tracks foreground time in the current session and, once it passes one minute, offers to put a
 * news shortcut on the home screen. onResume and onPause must be called in pairs. A resume marks a
 * start time and clears the total after a long gap, and a pause adds the time since that mark. The
 * single shared instance holds the totals, the open dialog and one finish listener for all
 * callers.
 */
package com.prirera.clean.cleanmore.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.prirera.clean.R;
import com.prirera.clean.cleanmore.home.BaseHomeActivity;
import com.prirera.clean.cleanmore.phonemanager.activity.PureNewsActivity;
import com.prirera.clean.cleanmore.phonemanager.fragmentcontroller.ShortcutManager;
import com.prirera.clean.cleanmore.wechat.DialogFactory;

import java.util.HashMap;

public class StatisticUseTimeTotal implements IStatisticUseTime {
	private static StatisticUseTimeTotal instance;
	/**
	 * Held so the button handlers can dismiss it; either button sets it back to null.
	 */
	private Dialog dialog;
	/**
	 * Only one listener is kept, and each call to showShortcutIfUsedLongEnough replaces it.
	 */
	private  OnFinishClickListener finishClickListener;
	private  long totalUsageTime;
    /**
     * Time of the last resume or pause, 0 until the first resume.
     */
    private long lastActiveTime;

	/**
	 * Created on the first call and reused after that.
	 */
	public static StatisticUseTimeTotal getInstance() {
		if (null == instance) {
			instance = new StatisticUseTimeTotal();
		}
		return instance;
	}

	/**
	 * 显示桌面快捷方式创建对话框
	 */
    private void showShortcutDialog(final BaseHomeActivity activity) {
    	// Both buttons dismiss and clear the dialog, then notify the finish listener. Only the
    	// confirm button adds the shortcut, logs a "home" event and stores "shortcut_news" as
    	// true.
    	dialog = DialogFactory.createIconDialog(activity, R.layout.dialog_filedelete_withicon, "温馨提示",
    			activity.getResources().getDrawable(R.mipmap.news_launcher),
    			new SpannableString("是否在桌面生成新闻快捷方式"),
    			"确定", "取消", new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					ShortcutManager.getInstance().addShortcut(R.string.news_label, R.mipmap.news_launcher, PureNewsActivity.class);

    					HashMap<String, String> map = new HashMap<>();
    					map.put(OnekeyField.APP_NAME_PREFIX, "创建今日热点快捷方式");
    					MobclickAgent.onEvent(activity, "home", map);

    					SharedPreferencesUtil.putBoolean("shortcut_news", true);
    	                dialog.dismiss();
    					dialog = null;
    					if(null!=finishClickListener){
    						finishClickListener.onFinishClick();
	    				}
    				}
    			}, new View.OnClickListener() {
    				@Override
    				public void onClick(View v) {
    					dialog.dismiss();
    					dialog = null;
    					if(null!=finishClickListener){
    						finishClickListener.onFinishClick();
    					}
    				}
    			});


		// isDestroyed exists from API 17 on. Returning here skips both showing the dialog and
		// writing the timestamp.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (activity.isDestroyed()) {
				return;
			}
		}

		// A finishing activity gets no dialog, but the timestamp below is still written.
		if(!activity.isFinishing()){
			dialog.show();
		}

		SharedPreferencesUtil.putLong("shortcutDialog", System.currentTimeMillis());
	}

	 // A gap of more than 30 seconds since the last pause starts a new session
	 private void refreshUsageSession() {
		 long currentTimeMillis = System.currentTimeMillis();
		 // The pause sets lastActiveTime, so the gap is the time away. For example, a resume at
		 // 100000 ms after a pause at 60000 ms is a 40000 ms gap, which clears the total.
		 if (currentTimeMillis - lastActiveTime > 30000) {
			 totalUsageTime = 0;
		 }
		 lastActiveTime = currentTimeMillis;

	 }

    private void accumulateUsageTime() {
          // Before the first resume there is no start mark, so a pause adds nothing. For example,
          // a resume at 10000 and a pause at 50000 add 40000 and move the mark to 50000.
          if (lastActiveTime != 0) {
             totalUsageTime += System.currentTimeMillis() - lastActiveTime;
             lastActiveTime = System.currentTimeMillis();
          }
    }


    /**
     * No setup is needed; all state lives in this instance's fields.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * 使用时间决定是否显示快捷方式对话框
     */
	public void showShortcutIfUsedLongEnough(BaseHomeActivity activity, OnFinishClickListener onFinishClickListener) {
		// Only the total added at the last pause is checked; time since the latest resume is not
		// counted. For example, visits of 40000 and 25000 ms with 5000 ms between them give 65000,
		// which passes. A 31000 ms gap between them would clear the first 40000, leaving 25000.
		if (this.totalUsageTime > 60000) {
	    	setFinishClickListener(onFinishClickListener);
	    	showShortcutDialog(activity);
		}
	}

	public void setFinishClickListener(OnFinishClickListener finishClickListener) {
		this.finishClickListener = finishClickListener;
	}

	@Override
	public void onPause() {
		accumulateUsageTime();
	}

	@Override
	public void onResume() {
		refreshUsageSession();
	}

	/**
	 * Called after either dialog button has been handled.
	 */
	public interface OnFinishClickListener {
		void onFinishClick();
	}
}
