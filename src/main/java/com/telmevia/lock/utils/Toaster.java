package com.telmevia.lock.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

/**
 * Keeps one shared Toast, so rapid calls replace the text instead of queueing several.
 */
public class  Toaster    {

    /**
     * 之前显示的内容
     */
    private static  Toast toast = null;

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param resId
     */
    public static void shortToast(Context context, int resId) {
        // Checked here because getString would fail on a null context before toast() could check
        // it.
        if (context != null) {
            toast(context, context.getString(resId), Toast.LENGTH_SHORT, 0);
        }
    }

    /**
     * 短时间显示Toast
     *
     * @param context
     * @param msg
     */
    public static void shortToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_SHORT, 0);
    }

    /**
     * 短时间显示Toast 有ICON
     *
     * @param context
     * @param msg
     * @param iconId
     */
    public static void shortToast(Context context, String msg, int iconId) {
        toast(context, msg, Toast.LENGTH_SHORT, iconId);
    }

    /**
     * 长时间显示Toast
     *
     * @param context
     * @param msg
     */
    public static void longToast(Context context, String msg) {
        toast(context, msg, Toast.LENGTH_LONG, 0);
    }


    /**
     * 显示Toast
     *
     * @param context
     * @param message
     * @param duration
     * @param iconId
     */
    public static void toast(Context context, CharSequence message, int duration, int iconId) {


        if (context != null) {
            // Centred gravity is set on creation; a reused toast takes each call's text and
            // duration.
            if (toast == null) {
                toast  = Toast.makeText(context, message, duration);
                //改变默认居中全部
                toast.setGravity(Gravity.CENTER, 0, 0);
            }
            else {
                //不释放重复使用
                toast.setText(message);
                toast.setDuration(duration);

            }
            if(iconId!=0)
            {
                // Assumes the toast view is a LinearLayout. The icon goes at index 0, before the
                // text, in place of an earlier icon.
                LinearLayout ll = (LinearLayout) toast.getView();
                if(ll.getChildCount()>1){
                    ll.removeViewAt(0);
                }
                ImageView iv = new ImageView(context);

                iv.setImageResource(iconId);
                ll.addView(iv, 0);

            }else
            {
                LinearLayout ll = (LinearLayout) toast.getView();
                // With no icon requested, a view at index 0 next to the text is taken as an
                // earlier icon and removed.
                if(ll.getChildCount()>1){
                    ll.removeViewAt(0);
                }

            }


            toast.show();

        }
    }




}
