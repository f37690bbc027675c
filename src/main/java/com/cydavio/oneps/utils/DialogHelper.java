/*
 * Builds the app's popup dialogs with one recipe: an AlertDialog themed with MyDialog, a layout
 * inflated without a parent, click handlers on the layout's views, then show(), the cancel flags,
 * setContentView and the window's gravity and size. setContentView comes after show() so the
 * inflated view replaces the layout AlertDialog installs when first shown, and the window size is
 * set last so it applies to the shown window. The two guide dialogs and the long-press menu close
 * on an outside touch, while the confirm, update and progress dialogs do not. Only the progress
 * dialog is returned to the caller.
 */
package com.cydavio.oneps.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydavio.oneps.R;

/**
 * Dialog相关
 */
public class DialogHelper {
    /**
     * 下载提示弹窗
     */
    public static void showDownGuideDialog(Context context) {
        // The theme wrapper styles the dialog window, but the layout is inflated from the plain
        // context, so the content's theme attributes come from the caller's context.
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        // Inflated with a null root, so the layout root's own layout params are dropped; the
        // window size set at the end decides width and height.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_down_guide, null);
        TextView tvKnow = view.findViewById(R.id.tvKnow);
        tvKnow.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        // Top gravity with full width and wrapped height places the guide as a strip across the
        // top of the screen.
        dialog.getWindow().setGravity(Gravity.TOP);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Long-press menu callbacks; each runs only after the dialog has been dismissed.
     */
    public interface WallpaperLongClickListener {
        void onSetAsWallpaper();

        void delete();
    }

    /**
     * 长按壁纸弹窗
     */
    public static void showWallpaperLongClickDialog(Context context, WallpaperLongClickListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_wallpaper_long_click, null);
        LinearLayout llSetAsWallpaper = view.findViewById(R.id.llSetAsWallpaper);
        LinearLayout llDelete = view.findViewById(R.id.llDelete);
        // Dismissing before the callback means the callback always sees the dialog already closed.
        llSetAsWallpaper.setOnClickListener(v -> {
            dialog.dismiss();
            listener.onSetAsWallpaper();
        });
        llDelete.setOnClickListener(v -> {
            dialog.dismiss();
            listener.delete();
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 更新弹窗监听器
     */
    public interface UpdateDialogListener {
        /**
         * Both callbacks receive the dialog itself, because the update dialog's buttons never
         * dismiss it; an implementation must call dismiss when it wants the dialog closed.
         */
        void onConfirm(AlertDialog dialog);

        void onCancel(AlertDialog dialog);
    }

    /**
     * 更新弹窗，返回键不会关闭
     */
    public static void showUpdateDialog(Context context, String msg, UpdateDialogListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
        TextView tv_confirm_msg = view.findViewById(R.id.tv_confirm_msg);
        TextView tv_confirm_cancel = view.findViewById(R.id.tv_confirm_cancel);
        TextView tv_confirm_sure = view.findViewById(R.id.tv_confirm_sure);
        tv_confirm_msg.setText(msg);
        tv_confirm_cancel.setOnClickListener(view1 -> {
            listener.onCancel(dialog);
        });
        tv_confirm_sure.setOnClickListener(view1 -> {
            listener.onConfirm(dialog);
        });
        // Swallows the back key, so although setCancelable(true) is set below and outside touch is
        // disabled, the dialog closes only when a listener callback dismisses it.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 确认弹窗监听器
     */
    public interface ConfirmDialogListener {
        /**
         * No dialog argument is passed because the confirm dialog dismisses itself before calling
         * either method.
         */
        void onConfirm();

        void onCancel();
    }

    /**
     * 确认弹窗
     */
    public static void showConfirmDialog(Context context, String title, String msg, String sure, String cancel, ConfirmDialogListener listener) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_confirm, null);
        TextView tv_confirm_title = view.findViewById(R.id.tv_confirm_title);
        TextView tv_confirm_msg = view.findViewById(R.id.tv_confirm_msg);
        TextView tv_confirm_cancel = view.findViewById(R.id.tv_confirm_cancel);
        TextView tv_confirm_sure = view.findViewById(R.id.tv_confirm_sure);
        // A null or empty title, sure or cancel text leaves the layout's default text in place,
        // while the message is always set.
        if (!TextUtils.isEmpty(title)) {
            tv_confirm_title.setText(title);
        }
        tv_confirm_msg.setText(msg);
        if (!TextUtils.isEmpty(cancel)) {
            tv_confirm_cancel.setText(cancel);
        }
        if (!TextUtils.isEmpty(sure)) {
            tv_confirm_sure.setText(sure);
        }
        tv_confirm_cancel.setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onCancel();
        });
        tv_confirm_sure.setOnClickListener(view1 -> {
            dialog.dismiss();
            listener.onConfirm();
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    /**
     * 热门界面引导弹窗
     */
    public static void showHotGuideDialog(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_hot_guide, null);
        FrameLayout flGuideView = view.findViewById(R.id.flGuideView);
        // A tap anywhere on the guide frame closes it; with MATCH_PARENT in both directions the
        // guide fills the whole window.
        flGuideView.setOnClickListener(view1 -> {
            dialog.dismiss();
        });
        dialog.show();
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * 加载进度Dialog
     */
    public static AlertDialog createProgressDialog(Context context) {
        // The returned dialog is already showing and the caller owns it and must dismiss it; it
        // has no buttons, so only the back key (cancelable) or the caller can close it, not an
        // outside touch.
        View inflate = LayoutInflater.from(context).inflate(R.layout.dialog_progress, null);
        final AlertDialog dialog = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyDialog)).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();
        dialog.setContentView(inflate);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Wrap content in both directions keeps the window at the layout's own size, unlike the
        // full-width windows of the other dialogs.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }
}
