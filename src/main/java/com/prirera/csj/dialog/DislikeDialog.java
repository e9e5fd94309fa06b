/*
 * Shows an ad's filter words as a list. A tap passes the matching FilterWord to the registered
 * listener, if one is set, and then closes the dialog.
 */
package com.prirera.csj.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bytedance.sdk.openadsdk.DislikeInfo;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the ad's filter words; picking one tells the listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> words;
    private OnDislikeItemClick onDislikeItemClick;

    public DislikeDialog(Activity activity, DislikeInfo info) {
        super(activity);
        // The words are read once here, and the list's positions match this list's indices, which
        // the click handler relies on.
        words = info.getFilterWords();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<String> names = new ArrayList<>();
        for (FilterWord word : words) {
            names.add(word.getName());
        }
        ListView list = new ListView(getContext());
        list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // With no listener set, a tap only closes the dialog.
            if (onDislikeItemClick != null) {
                onDislikeItemClick.onItemClick(words.get(position));
            }
            dismiss();
        });
        setContentView(list);
    }

    /**
     * Can be set before or after the dialog is shown, since the click handler reads the field on
     * each tap.
     */
    public void setOnDislikeItemClick(OnDislikeItemClick onDislikeItemClick) {
        this.onDislikeItemClick = onDislikeItemClick;
    }

    public interface OnDislikeItemClick {
        void onItemClick(FilterWord filterWord);
    }
}
