/*
 * Builds, without showing it, an AlertDialog with a cancel button and a download button, and
 * routes each button to the matching method of OnDownloadDialogBtnClickListener.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.DrawAdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

public final class UnionSDKDialog {

    /**
     * Receives the user's answer: onCancel for the negative button and onDownload for the positive
     * one.
     */
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /**
     * A plain dialog that asks before a download ad's app is downloaded: cancel or download. It is
     * made on the current activity when there is one; the caller shows it.
     */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, DrawAdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // An activity is preferred because showing a dialog from a non-activity context fails on
        // Android; the given context is used only when no activity is currently tracked. A null
        // adInfo gives a dialog with no title.
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(adInfo != null ? adInfo.title : null)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
