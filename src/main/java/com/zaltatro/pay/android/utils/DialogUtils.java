/*
 * Stateless static helpers that mix dialog display with small I/O tasks. The dialog helpers build
 * an Android dialog, configure it and show it at once, while the others read a stream into text or
 * start a shell chmod. No state is shared, so the call order does not matter.
 */
package com.zaltatro.pay.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class DialogUtils {

    /*
     * 生成一个进度条
     * @param ctx 使用这个对话框的Context
     * @param title 对话框的标题
     * @param msg 对话框显示的消息
     */
    public static ProgressDialog showProgressDialog(Context ctx, CharSequence title,
                                                    CharSequence msg, boolean indeterminate, boolean cancelable) {
        ProgressDialog pd = new ProgressDialog(ctx);
        pd.setTitle(title);
        pd.setMessage(msg);
        // The dialog is already showing when returned.
        pd.setIndeterminate(indeterminate);
        pd.setCancelable(cancelable);
        pd.show();

        return pd;
    }

    /**
     * Reads line by line and appends the lines without separators, so "a\nb" comes back as "ab".
     * On an IOException the text read so far is returned, and the stream is closed in the finally
     * block either way.
     */
    public static String readStream(InputStream is) {

        BufferedReader bf = new BufferedReader(new InputStreamReader(is));
        String line = "";
        StringBuilder sb = new StringBuilder();

        try {
            while ((line = bf.readLine()) != null) {
                sb.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    public static void showAlert(Activity context, String title, String message,
                                 int icon) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setIcon(icon);
        builder.setTitle(title);
        builder.setMessage(message);
        // The positive button has no listener, so pressing it only dismisses the dialog.
        builder.setPositiveButton("确定", null);
        builder.show();
    }


    public static void ignore(String key, String val) {
    }

    /**
     * The mode and path are joined with spaces into one command string. exec returns without
     * waiting for the process, and a failure to start it is only printed.
     */
    public static void chmod(String mode, String path) {
        try {
            String arg = "chmod " + mode + " " + path;
            Runtime.getRuntime().exec(arg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
