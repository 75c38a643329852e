/*
 * Helpers for showing fragments. One swaps a fragment into a container view. The other opens
 * ArbitraryFragmentActivity to host a fragment class, turning boolean flags in the argument Bundle
 * into Intent flags and choosing between startActivity and startActivityForResult. Most of the
 * string constants are those Bundle keys.
 */
package com.telmevia.lock.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.telmevia.lock.base.ArbitraryFragmentActivity;

public class FragmentUtils
{
    /**
     * 不保留历史
     */
    public static final String ARGUMENTS_KEY_NO_BACK_STACK = "noBackStack";
    /**
     * 新任务
     */
    public static final String ARGUMENTS_KEY_NEW_TASK = "FLAG_ACTIVITY_NEW_TASK";
    /**
     * 出现动画
     */
    public static final String ARGUMENTS_KEY_SHOW_ANIMATION = "showAnimation";
    /**
     * 销毁之前的任务
     */
    public static final String FLAG_ACTIVITY_CLEAR_TOP = "FLAG_ACTIVITY_CLEAR_TOP";
    /**
     * act 结果
     */
    public static final String ARGUMENTS_KEY_ACTIVITY_RESULT = "ARGUMENTS_KEY_ACTIVITY_RESULT";

    /**
     * 替换Fragment
     *
     * @param containerViewId 容器
     * @param fragmentManager Fragment父类
     * @param fragment        目标Fragment
     * @param arguments       参数
     */
    public static void replaceFragment(int containerViewId, FragmentManager fragmentManager,
                                       Fragment fragment, Bundle arguments)
    {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Arguments are attached only when non-null, so a null Bundle leaves the fragment's
        // existing arguments as they were.
        if (arguments != null)
        {
            fragment.setArguments(arguments);
        }
        // The fragment is tagged with its class name so it can be found again by that name.
        // executePendingTransactions then runs the commit at once, so the new fragment is in place
        // when the method returns.
        fragmentTransaction.replace(containerViewId, fragment, fragment.getClass().getName());
        fragmentTransaction.commit();
        fragmentManager.executePendingTransactions();
    }

    /**
     * 新Activity 跳转
     *
     * @param activity 原activity
     * @param tClass   目标Fragment
     * @param args     参数
     */
    public static void navigateToInNewActivity(Activity activity, Class<?> tClass, Bundle args)
    {
        Intent intent = new Intent(activity, ArbitraryFragmentActivity.class);
        // Missing keys read as false, and a null Bundle sets no flags at all.
        if ((args != null) && args.getBoolean(ARGUMENTS_KEY_NO_BACK_STACK))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if ((args != null) && args.getBoolean(ARGUMENTS_KEY_NO_BACK_STACK))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        if ((args != null) && args.getBoolean(ARGUMENTS_KEY_NEW_TASK))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        // The key named FLAG_ACTIVITY_CLEAR_TOP actually adds NEW_TASK with CLEAR_TASK, which
        // empties the target task. The NEW_TASK key above is the one that adds CLEAR_TOP.
        if ((args != null) && args.getBoolean(FLAG_ACTIVITY_CLEAR_TOP))
        {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // The host activity receives the fragment's class name and the original Bundle, possibly
        // null, under these two extra keys.
        intent.putExtra("com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_FRAGMENT_CLASS_NAME", tClass.getName());
        intent.putExtra("com.telmevia.base.ArbitraryFragmentActivity.EXTRAS_BUNDLE", args);

        // When the result key is set, the activity is started for a result with request code 0;
        // otherwise it is a plain start.
        if ((args != null) && args.getBoolean(ARGUMENTS_KEY_ACTIVITY_RESULT))
        {
            activity.startActivityForResult(intent, 0);
        }
        else
        {
            activity.startActivity(intent);
        }
    }

    /**
     * Activity动画
     *
     * @param activity
     * @param args
     */
    public static void activityAnimate(Activity activity, Bundle args)
    {
        // 没有动画
        if (args != null && args.getBoolean("noAnimation"))
        {
            return;
        }
        // 垂直向上动画
        if (args != null && args.getBoolean("ANIMATION_UP"))
        {
            return;
        }
        // 淡入淡出动画
        if (args != null && args.getBoolean("ANIMATION_FADE"))
        {
            return;
        }
    }
}
