/*
 * The nested adapter base splits positions into content rows, supplied by a subclass, and footer
 * rows placed after them. Positions below the content count go to the subclass's type, create and
 * bind methods. Later positions reach the footers through negative view types, and footers are
 * only created, never bound.
 */
package com.prirera.clean.cleanmore.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView whose adapters put footer rows after their content rows.
 */
public class RecyclerViewPlus extends RecyclerView {

    public RecyclerViewPlus(Context context) {
        super(context);
    }

    public RecyclerViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Content rows come first, then the footers. Footers take negative view types, so content
     * view types are zero or more.
     */
    public abstract static class HeaderFooterItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Kept in the order added; the footer at index i is given view type -1-i.
         */
        private final List<ViewHolderWrapper> footers = new ArrayList<>();

        public abstract int getContentItemCount();

        protected int getContentItemViewType(int position) {
            return 0;
        }

        protected abstract void onBindContentViewHolder(ContentViewHolder holder, int position);

        public abstract ContentViewHolder onCreateContentViewHolder(ViewGroup parent, int type);

        /** The number of content rows, footers left out. */
        public int getDataCount() {
            return getContentItemCount();
        }

        public void addFooter(ViewHolderWrapper footer) {
            footers.add(footer);
            // The whole list is redrawn, because every footer's position depends on the content
            // count.
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return getContentItemCount() + footers.size();
        }

        @Override
        public int getItemViewType(int position) {
            int contentCount = getContentItemCount();
            // For example, with 5 content rows, position 6 is footer index 1 and gets type -2.
            return position < contentCount ? getContentItemViewType(position) : -1 - (position - contentCount);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType < 0) {
                // Reverses the mapping above: type -2 gives footer index 1.
                return new FooterViewHolder(footers.get(-1 - viewType).createView(parent));
            }
            return onCreateContentViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // Footer holders are skipped, since createView already builds their whole view.
            if (holder instanceof ContentViewHolder) {
                onBindContentViewHolder((ContentViewHolder) holder, position);
            }
        }

        public static class ContentViewHolder extends RecyclerView.ViewHolder {
            public ContentViewHolder(View itemView) {
                super(itemView);
            }
        }

        private static class FooterViewHolder extends RecyclerView.ViewHolder {
            FooterViewHolder(View itemView) {
                super(itemView);
            }
        }

        /**
         * Gives a footer its view. It runs whenever RecyclerView needs a new holder for that
         * footer's type.
         */
        public abstract static class ViewHolderWrapper {
            protected abstract View createView(ViewGroup parent);
        }
    }
}
