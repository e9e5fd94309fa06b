/*
 * Builds a one-screen list of the downloads PushManager has saved. Each saved {title, status} pair
 * becomes one text line of the title and a status label, shown in a plain ListView. When nothing
 * is saved, a single text view is shown instead. The list is read once in onCreate, so it does not
 * change while the screen stays open.
 */
package com.prirera.clean.cleanmore.phonemanager.activity;

import android.app.DownloadManager;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.ImmersiveActivity;
import com.prirera.killbackground.download.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the downloads saved in the database: title and status.
 */
public class DownloadManagerActivity extends ImmersiveActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> rows = new ArrayList<>();
        for (Object[] download : PushManager.getInstance(this).getDownloads()) {
            // Each entry is {title, status} with the status stored as an Integer, hence the cast;
            // the label comes from statusText.
            rows.add(download[0] + "  " + statusText((Integer) download[1]));
        }
        if (rows.isEmpty()) {
            TextView empty = new TextView(this);
            empty.setText(R.string.no_downloads);
            setContentView(empty);
            return;
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        setContentView(list);
    }

    private static String statusText(int status) {
        switch (status) {
            case DownloadManager.STATUS_PENDING:
                return "等待中";
            case DownloadManager.STATUS_RUNNING:
                return "下载中";
            case DownloadManager.STATUS_PAUSED:
                return "已暂停";
            case DownloadManager.STATUS_SUCCESSFUL:
                return "已完成";
            default:
                // Any status not matched above, such as STATUS_FAILED, gets this failure label.
                return "失败";
        }
    }
}
