/*
 * Keeps a screen-off receiver registered for as long as the service lives and schedules a
 * repeating broadcast to Alarmreceiver every minute from creation. START_STICKY asks the system to
 * recreate the service after it is killed, which runs onCreate again: the receiver is registered
 * anew and the alarm reset.
 */
package com.telmevia.lock.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.telmevia.lock.fragments.LockScreenFragment;
import com.telmevia.lock.receiver.Alarmreceiver;

/**
 * 锁屏服务: while it runs, the screen going off opens the lock screen; a repeating alarm
 * ("arui.alarm.action", Alarmreceiver) starts it again.
 */
public class LockScreenService extends Service {
    /**
     * 60 * 1000 ms, one minute, used both as the first delay and as the repeat interval.
     */
    private static final long ALARM_INTERVAL = 60 * 1000;

    private BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // LockScreenFragment.isShow keeps the lock screen from being started again while it is
            // already showing.
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction()) && !LockScreenFragment.isShow) {
                Intent lock = new Intent(context, LockScreenFragment.class);
                // Needed because the start comes from a receiver context, which has no activity
                // task of its own.
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Screen-off is delivered only to receivers registered in code, so it is registered here
        // and removed in onDestroy.
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        Intent alarm = new Intent("arui.alarm.action");
        alarm.setClass(this, Alarmreceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on each onCreate,
        // so setRepeating replaces the earlier alarm instead of adding another.
        PendingIntent pi = PendingIntent.getBroadcast(this, 0, alarm,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + ALARM_INTERVAL,
                ALARM_INTERVAL, pi);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }
}
