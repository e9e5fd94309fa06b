/*
 * Scans shared storage recursively for .zip files, lists each by name and formatted size in a
 * multiple-choice ListView, and deletes the checked ones when the clean button is tapped. Every
 * change to the checks goes through syncTopBar, which tells ZipManagerActivity whether all
 * archives are checked and asks it to refresh its select-all box. showArchives also sets the
 * activity's title count and the visibility of select-all. The archives list and the ListView
 * positions run in parallel, so position i always refers to archives.get(i).
 */
package com.prirera.clean.cleanmore.phonemanager.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.phonemanager.activity.ZipManagerActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the zip archives on shared storage with a checkbox each, keeps ZipManagerActivity's top
 * bar in step, and deletes the checked archives.
 */
public class ZipManagerFragment extends Fragment {
    /**
     * Set in onCreate to the most recently created fragment; getInstance returns null until one
     * has been created.
     */
    private static ZipManagerFragment instance;
    private final List<File> archives = new ArrayList<>();
    private ListView listView;

    public static ZipManagerFragment newInstance() {
        return new ZipManagerFragment();
    }

    /** The fragment now shown. */
    public static ZipManagerFragment getInstance() {
        return instance;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_zip_manager, container, false);
        listView = view.findViewById(R.id.lv_zip);
        // Multiple-choice mode makes the ListView track checked positions, which syncTopBar and
        // cleanChecked read back.
        listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        listView.setOnItemClickListener((parent, row, position, id) -> syncTopBar());
        view.findViewById(R.id.btn_clean).setOnClickListener(v -> cleanChecked());
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        showArchives();
    }

    private void showArchives() {
        // Cleared first so a rescan after deleting does not keep stale entries.
        archives.clear();
        findArchives(Environment.getExternalStorageDirectory());
        List<String> rows = new ArrayList<>();
        for (File archive : archives) {
            rows.add(archive.getName() + "  " + Formatter.formatFileSize(getContext(), archive.length()));
        }
        // Old checks are cleared because their positions referred to the previous archive list.
        listView.clearChoices();
        listView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, rows));
        ZipManagerActivity activity = (ZipManagerActivity) requireActivity();
        // Example: with no archives, the select-all control is hidden and the title reads the
        // zip_clean text followed by (0).
        activity.topSelectAllVisible(archives.isEmpty() ? View.GONE : View.VISIBLE);
        activity.topTitleState(getString(R.string.zip_clean) + "(" + archives.size() + ")");
        syncTopBar();
    }

    private void findArchives(File dir) {
        File[] files = dir.listFiles();
        // listFiles returns null for a path that is not a readable directory or on an I/O error;
        // such directories are skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            // Directories are searched recursively. Files match on a lower-cased ".zip" ending
            // taken in the root locale, so "A.ZIP" counts.
            if (file.isDirectory()) {
                findArchives(file);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".zip")) {
                archives.add(file);
            }
        }
    }

    /**
     * Checks or unchecks every row, then asks the activity to refresh its select-all box; unlike
     * syncTopBar, it does not call checkChanged.
     */
    public void selectAll(boolean checked) {
        for (int i = 0; i < archives.size(); i++) {
            listView.setItemChecked(i, checked);
        }
        ((ZipManagerActivity) requireActivity()).cbTopState();
    }

    /** The select-all box is checked exactly when every archive is. */
    private void syncTopBar() {
        ZipManagerActivity activity = (ZipManagerActivity) requireActivity();
        // Example: 3 archives with 3 checked gives true, 2 of 3 gives false, and an empty list
        // always gives false.
        activity.checkChanged(!archives.isEmpty() && listView.getCheckedItemCount() == archives.size());
        activity.cbTopState();
    }

    private void cleanChecked() {
        SparseBooleanArray checked = listView.getCheckedItemPositions();
        for (int i = 0; i < archives.size(); i++) {
            if (checked.get(i)) {
                // A file that is not deleted stays on disk and shows up again in the rescan below.
                archives.get(i).delete();
            }
        }
        // The rescan rebuilds the list, which also clears the checks and resyncs the top bar.
        showArchives();
    }
}
