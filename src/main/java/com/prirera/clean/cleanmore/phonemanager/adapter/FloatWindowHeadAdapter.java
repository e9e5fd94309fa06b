/*
 * Supplies a fixed four-row shortcut list for a floating window. Each row shows an icon and a
 * title taken from two parallel resource arrays at the same index. A click on a row starts one of
 * four screens, chosen by its position, with the new-task flag and a label plus a statistics key
 * as extras. The Context given to the constructor is used for inflating rows, reading resources
 * and starting activities.
 */
package com.prirera.clean.cleanmore.phonemanager.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.prirera.clean.R;
import com.prirera.clean.cleanmore.home.HomeActivity;
import com.prirera.clean.cleanmore.junk.SilverActivity;
import com.prirera.clean.cleanmore.wechat.WeChatActivity;
import com.prirera.killbackground.view.RocketCleanActivity;

public class FloatWindowHeadAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Parallel to titleIds: index i of both arrays describes row i. getItemCount uses this array's
     * length, so the two arrays must stay the same length.
     */
    private int[] iconIds = {
        R.drawable.home_notification, R.drawable.onekeyclean,
        R.drawable.brush, R.drawable.wechat_notification
    };

    private int[] titleIds = {
        R.string.home, R.string.phone_accelerate,
        R.string.rubbish_clean, R.string.wechat_clear
    };

    /**
     * The context need not be an Activity, since every launch adds FLAG_ACTIVITY_NEW_TASK.
     */
    public FloatWindowHeadAdapter (Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return iconIds.length;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns HeadViewHolder, so this branch covers every row.
        if (holder instanceof FloatWindowHeadAdapter.HeadViewHolder) {
            FloatWindowHeadAdapter.HeadViewHolder headViewHolder = (FloatWindowHeadAdapter.HeadViewHolder) holder;
            headViewHolder.iconView.setImageResource(iconIds[position]);
            headViewHolder.titleView.setText(context.getResources().getString(titleIds[position]));
            headViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the index captured at bind time; with a fixed list, 0 to 3
                    // follow the same order as the icon and title arrays.
                    switch (position) {
                        case 0: // 主页面
                            Intent intentHome = new Intent(context, HomeActivity.class);
                            intentHome.putExtra("365手机卫士", "主页面");
                            // Each launch carries the label extra and statistics_key
                            // "floatwindow", the same pair that ZipManagerActivity.onCreate reads
                            // to send an analytics event.
                            intentHome.putExtra("statistics_key", "floatwindow");
                            // Starting an activity from a non-Activity context requires
                            // FLAG_ACTIVITY_NEW_TASK; the flag is applied even when the context is
                            // an Activity.
                            intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentHome);
                            break;
                        case 1: // 手机加速
                            Intent intentAccelerate = new Intent(context, RocketCleanActivity.class);
                            intentAccelerate.putExtra("365手机卫士", "手机加速");
                            intentAccelerate.putExtra("statistics_key", "floatwindow");
                            intentAccelerate.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentAccelerate);
                            break;
                        case 2: // 垃圾清理
                            Intent intentJunk = new Intent(context, SilverActivity.class);
                            intentJunk.putExtra("365手机卫士", "垃圾清理");
                            intentJunk.putExtra("statistics_key", "floatwindow");
                            intentJunk.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentJunk);
                            break;
                        case 3: // 微信清理
                            Intent intentWechat = new Intent(context, WeChatActivity.class);
                            intentWechat.putExtra("365手机卫士", "微信清理");
                            intentWechat.putExtra("statistics_key", "floatwindow");
                            intentWechat.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intentWechat);
                            break;
                        default:
                            break;
                    }
                }
            });
        }

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the row the parent's layout
        // params without attaching it; RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_float_window_head, parent,false);
        return new HeadViewHolder(view);
    }

    /**
     * Caches the icon and title views once per row, so binding needs no further view lookups.
     */
    class HeadViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView titleView;

        HeadViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_icon);
            titleView = view.findViewById(R.id.tv_function);
        }
    }
}
