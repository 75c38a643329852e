/*
 * Starts LockScreenService when a broadcast with the action arui.alarm.action arrives. Every
 * received broadcast is logged, and any other action does nothing more.
 */
package com.telmevia.lock.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.telmevia.lock.services.LockScreenService;

public class Alarmreceiver extends BroadcastReceiver {
		

	    @Override
	    public void onReceive(Context context, Intent intent) {
	        Log.i("nie","onReceiveonReceiveonReceive");
	          if (intent.getAction().equals("arui.alarm.action")) {
	              // An explicit Intent naming the service class, so only LockScreenService is
	              // started.
	              Intent i = new Intent();
	              i.setClass(context, LockScreenService.class);
	              context.startService(i);
	          }
	    }
	
}
