/*
 * Robolectric tests for ZipManagerActivity, the archive cleaning screen. Each test writes dummy
 * files under the emulated external storage, opens the activity with the extras it reads, and
 * drives its views by clicks. The first test checks three things: only names ending in zip, in any
 * case and in any folder, are listed; the select-all box follows single-row clicks; and cleaning
 * deletes only the checked files. The second test covers a screen with no archives. The third
 * covers the floating ad shown after a sticky EventBus message.
 */
package com.prirera.clean.cleanmore.phonemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.example.commonlibrary.utils.ShareDataUtils;
import com.prirera.clean.R;
import com.prirera.clean.SplashActivity;
import com.prirera.clean.cleanmore.phonemanager.activity.ZipManagerActivity;
import com.prirera.clean.cleanmore.web.WebHtmlActivity;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ZipManagerTest {

    /**
     * Writes 2048 zero bytes to a file under Robolectric's external storage directory, creating
     * missing folders first. The content is no real archive, so what the tests expect to be listed
     * cannot rest on archive content, only on the name.
     */
    private static File file(String path) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[2048]);
        }
        return file;
    }

    /**
     * setup() creates, starts and resumes the activity with the two extras it reads. The first
     * test checks that these extras reach the analytics event as event id "home" and a one-entry
     * map.
     */
    private static ZipManagerActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ZipManagerActivity.class)
                .putExtra("365手机卫士", "压缩包清理").putExtra("statistics_key", "home");
        return Robolectric.buildActivity(ZipManagerActivity.class, intent).setup().get();
    }

    /** The row showing the given file name. */
    private static int row(ListView list, String name) {
        // Rows are strings that begin with the file name and two spaces. Matching on the name plus
        // that separator keeps one name from matching a longer name that starts with it. A name
        // that is not listed fails the test with an AssertionError.
        for (int i = 0; i < list.getCount(); i++) {
            if (((String) list.getItemAtPosition(i)).startsWith(name + "  ")) {
                return i;
            }
        }
        throw new AssertionError(name + " not listed");
    }

    @Test
    public void listsTheArchivesSelectsThemAndCleansTheCheckedOnes() throws IOException {
        // Two archives, one in a subfolder with an upper-case extension, and one non-archive that
        // must be neither listed nor deleted.
        File top = file("backup.zip");
        File nested = file("Download/photos.ZIP");
        File other = file("notes.txt");
        ZipManagerActivity activity = open();
        // The stub MobclickAgent logs the event id, a space and the map's toString. So this
        // asserts that the activity reported event "home" with the extra pair as its values.
        assertTrue(ShadowLog.getLogsForTag(MobclickAgent.TAG).get(0).msg.startsWith("home {365手机卫士=压缩包清理}"));
        ListView list = activity.findViewById(R.id.lv_zip);
        CheckBox selectAll = activity.findViewById(R.id.cb_top_select_all);
        // Title and row count agree: 2 archives give "压缩包清理(2)". The select-all box shows because
        // the list is not empty.
        assertEquals(2, list.getCount());
        assertEquals("压缩包清理(2)", ((TextView) activity.findViewById(R.id.tv_base_title)).getText().toString());
        assertEquals(View.VISIBLE, selectAll.getVisibility());

        // Select-all checks every row, 2 of 2, and the box's label switches to "全不选".
        selectAll.performClick();
        assertEquals(2, list.getCheckedItemCount());
        assertEquals("全不选", selectAll.getText().toString());

        // The first click on photos.ZIP unchecks it, so with 1 of 2 checked the box clears and
        // reads "全选". A second click makes it 2 of 2 and the box checks itself again. The third
        // click leaves only backup.zip checked.
        int nestedRow = row(list, "photos.ZIP");
        list.performItemClick(list.getChildAt(nestedRow), nestedRow, nestedRow);
        assertFalse(selectAll.isChecked());
        assertEquals("全选", selectAll.getText().toString());
        list.performItemClick(list.getChildAt(nestedRow), nestedRow, nestedRow);
        assertTrue(selectAll.isChecked());
        list.performItemClick(list.getChildAt(nestedRow), nestedRow, nestedRow);

        // Cleaning deletes only the checked file: backup.zip goes, while photos.ZIP and notes.txt
        // stay. The list drops to 1 row and no checked state carries over to it.
        activity.findViewById(R.id.btn_clean).performClick();
        assertFalse(top.exists());
        assertTrue(nested.exists());
        assertTrue(other.exists());
        assertEquals(1, list.getCount());
        assertEquals(0, list.getCheckedItemCount());
    }

    @Test
    public void withNoArchivesTheSelectAllBoxHidesAndBackFinishes() throws IOException {
        file("notes.txt");
        // Only a non-archive exists, so the select-all box is GONE, not merely unchecked. The back
        // arrow finishes the activity.
        ZipManagerActivity activity = open();
        assertEquals(View.GONE, activity.findViewById(R.id.cb_top_select_all).getVisibility());
        activity.findViewById(R.id.iv_top_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFloatToolbarAdStoresTheClickOpensTheWebPageAndHidesOnReturn() throws IOException {
        file("backup.zip");
        // The message is posted sticky before the activity exists, so it is delivered when the
        // activity subscribes during setup.
        EventBus.getDefault().postSticky(new SplashActivity.MessageEventB(true));
        ZipManagerActivity activity = open();
        View ad = activity.findViewById(R.id.iv_clean_advertisement);
        // Clicking the ad records a last click time above 0 in the "floatad_data_zip" preferences.
        // It also opens WebHtmlActivity for a result, with the page in the "html" extra.
        ad.performClick();
        assertTrue(ShareDataUtils.getLong(activity, "floatad_data_zip", "last_click_time") > 0);
        Intent web = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(WebHtmlActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("html").startsWith("https://engine.tuiaaag.com/index/activity"));
        // receiveResult hands the captured intent back through onActivityResult. Even a cancelled
        // return must hide the ad.
        shadowOf(activity).receiveResult(web, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, ad.getVisibility());
    }
}
