/*
 * Builds titleless dialogs from a caller-supplied layout. The layout must contain the
 * tv_dialog_title, iv_dialog_icon, tv_dialog_message, btn_dialog_ok and btn_dialog_cancel views,
 * or the casts and setters below fail.
 */
package com.prirera.clean.cleanmore.wechat;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.prirera.clean.R;

public class DialogFactory {

    /** A dialog from the given layout: title, icon, message and two buttons. */
    public static Dialog createIconDialog(Context context, int layout, String title, Drawable icon, CharSequence message,
                                          String okText, String cancelText, View.OnClickListener okListener,
                                          View.OnClickListener cancelListener) {
        Dialog dialog = new Dialog(context);
        // The window title feature must be removed before setContentView, or requestWindowFeature
        // throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent, so the root's layout params from the XML are ignored and the
        // dialog sizes the view itself.
        View view = LayoutInflater.from(context).inflate(layout, null);
        ((TextView) view.findViewById(R.id.tv_dialog_title)).setText(title);
        ((ImageView) view.findViewById(R.id.iv_dialog_icon)).setImageDrawable(icon);
        ((TextView) view.findViewById(R.id.tv_dialog_message)).setText(message);
        Button ok = view.findViewById(R.id.btn_dialog_ok);
        ok.setText(okText);
        // Listeners are set as given; a click does not dismiss the dialog unless the listener does
        // so.
        ok.setOnClickListener(okListener);
        Button cancel = view.findViewById(R.id.btn_dialog_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(cancelListener);
        dialog.setContentView(view);
        // The dialog is returned without being shown; the caller calls show.
        return dialog;
    }
}
