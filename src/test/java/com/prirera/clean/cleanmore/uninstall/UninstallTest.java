/*
 * Robolectric tests for the software manager screens: UninstallActivity with its single pager
 * page, DownloadManagerActivity fed from Robolectric's DownloadManager, PushManager's saving of
 * downloads, and the installed-app list. Downloads are put in place through enqueue, and installed
 * apps through the shadow package manager, before any activity or PushManager reads them. So each
 * test prepares the system state first, then checks what the code shows or returns.
 */
package com.prirera.clean.cleanmore.uninstall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.phonemanager.activity.DownloadManagerActivity;
import com.prirera.clean.cleanmore.uninstall.activity.UninstallActivity;
import com.prirera.clean.cleanmore.uninstall.model.AppInfo;
import com.prirera.killbackground.download.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UninstallTest {
    /**
     * The Robolectric application, used to reach system services and as the context handed to
     * PushManager.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Enqueues a download titled with the file name, already marked STATUS_SUCCESSFUL on the
     * shadow request so that readers see it as finished. The loopback URI only gives the request a
     * valid target.
     */
    private void enqueue(String title) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse("http://127.0.0.1/" + title)).setTitle(title);
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        ((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * The single view the activity set as content. The casts in the tests expect a ListView when
     * downloads exist and a TextView when there are none.
     */
    private static View content(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void opensOnOnePageAndItsDownloadButtonListsTheDownloads() {
        enqueue("game.apk");
        UninstallActivity activity = Robolectric.buildActivity(UninstallActivity.class).setup().get();
        assertEquals("软件管理", ((TextView) activity.findViewById(R.id.junk_title_txt)).getText().toString());
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // One page, titled "软件卸载"; with only that page the tab layout is GONE.
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("软件卸载", pager.getAdapter().getPageTitle(0));
        assertEquals(View.GONE, activity.findViewById(R.id.tabLayout).getVisibility());

        // The ad button opens DownloadManagerActivity for a result. Building that activity with
        // the captured intent shows the finished download as its title, two spaces and "已完成".
        activity.findViewById(R.id.iv_clean_advertisement).performClick();
        Intent downloads = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(DownloadManagerActivity.class.getName(), downloads.getComponent().getClassName());
        DownloadManagerActivity list = Robolectric.buildActivity(DownloadManagerActivity.class, downloads).setup().get();
        assertEquals("game.apk  已完成", ((ListView) content(list)).getItemAtPosition(0));

        // Tapping the title opens HomeActivity and finishes this screen.
        activity.findViewById(R.id.junk_title_txt).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void savingAgainKeepsOneRowPerDownloadAndNoneShowsAnEmptyList() {
        // With nothing enqueued, the content is a TextView reading "暂无下载" rather than an empty
        // list.
        DownloadManagerActivity empty = Robolectric.buildActivity(DownloadManagerActivity.class).setup().get();
        assertEquals("暂无下载", ((TextView) content(empty)).getText().toString());
        enqueue("game.apk");
        enqueue("music.apk");
        // Saving twice still leaves 2 entries, not 4, so a repeated save adds no second row for a
        // download already saved. Entries keep enqueue order, and index 0 of each holds the title.
        PushManager.getInstance(app).saveToDatabase();
        PushManager.getInstance(app).saveToDatabase();
        assertEquals(2, PushManager.getInstance(app).getDownloads().size());
        assertEquals("music.apk", PushManager.getInstance(app).getDownloads().get(1)[0]);
    }

    @Test
    public void theAppListHasTheInstalledApps() {
        // A package with a fixed label. nonLocalizedLabel is what the label lookup returns when
        // set, so the app name is expected to be "Game".
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(app.getPackageManager()).installPackage(game);
        boolean listed = false;
        // Other installed packages may be listed too, so the loop only asks that some entry match
        // both the package name and the label.
        for (AppInfo info : UninstallActivity.getAppList()) {
            listed |= info.getPackageName().equals("com.example.game") && info.getAppName().equals("Game");
        }
        assertTrue(listed);
    }
}
