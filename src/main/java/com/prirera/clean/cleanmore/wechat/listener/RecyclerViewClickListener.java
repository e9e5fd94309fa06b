/*
 * Declares the callbacks a list adapter fires: a row tap, a select-button change carrying the
 * adapter's position-to-checked map, and one item's selection state.
 */
package com.prirera.clean.cleanmore.wechat.listener;

import android.view.View;

import java.util.Map;

/**
 * Row taps and selection changes of a list.
 */
public interface RecyclerViewClickListener {
    void onClick(View view, int position);

    void selectButton(Map<Integer, Boolean> adapterSelectMap, int position);

    void selectState(long id, boolean bool, int position);
}
