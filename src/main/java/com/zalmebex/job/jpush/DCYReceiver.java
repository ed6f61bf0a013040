/*
 * Receives JPush broadcasts and stores each pushed custom message or delivered notification as an
 * XiTongMessage in the local database through DataBaseUtils. For a custom message it also posts
 * its own status bar notification, which opens MessageCenter when tapped. For a delivered
 * notification it only records the title and alert text. The title of a custom message comes from
 * the "title" key of the JSON extras, or stays the fixed default.
 */
package com.zalmebex.job.jpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalmebex.job.R;
import com.zalmebex.job.app.AppContext;
import com.zalmebex.job.app.MessageCenter;
import com.zalmebex.job.model.XiTongMessage;
import com.zalmebex.job.utils.DataBaseUtils;

import org.json.JSONObject;

public class DCYReceiver extends BroadcastReceiver{
	
	NotificationManager nm; 
	/**
	 * Built when the receiver is created, from AppContext.mContext rather than the context passed
	 * to onReceive, so AppContext.mContext must already be set by then.
	 */
	DataBaseUtils dbutils = new DataBaseUtils(AppContext.mContext);

	@Override
	public void onReceive(Context mContext, Intent intent) {
		
		Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) 
        {
        	String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        	String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
        	String title = "系统消息";
        	// A missing or empty extra skips parsing. If the JSON does not parse or has no "title"
        	// key, the default title stays.
        	if(extra != null && !extra.equals(""))
        	{
	        	try {
	        		JSONObject ex = new JSONObject(extra);        		
	        		title = ex.getString("title");
				} catch (Exception e) {
					// keep the default title
				}
        	}
        	XiTongMessage msg = new XiTongMessage();
        	// Both branches store the same fixed id, empty time and state 0, so the two message
        	// kinds differ only in where title and content come from.
        	msg.setId(0);
        	msg.setTitle(title);
        	msg.setContent(content);
        	msg.setTime("");
        	msg.setState(0);
        	dbutils.insertMessage(msg);
        	nm = (NotificationManager)mContext.getSystemService(Context.NOTIFICATION_SERVICE); 
    		Notification notification = new Notification(R.drawable.ic_launcher, content, System.currentTimeMillis()); 
    		// Auto cancel removes the notification once the user taps it.
    		notification.flags = Notification.FLAG_AUTO_CANCEL; 
    		Intent intent1 = new Intent(mContext, MessageCenter.class); 
            // NEW_TASK is required because the activity is started from a receiver context, not an
            // activity. CLEAR_TOP reuses an open MessageCenter and closes the activities above it.
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The request code and the notification id on the notify call are both
            // R.string.app_name. A new message therefore replaces the previous notification
            // instead of stacking, and FLAG_UPDATE_CURRENT updates the existing PendingIntent.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, R.string.app_name, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
            notification.setLatestEventInfo(mContext, title, content, pendingIntent);
            notification.defaults = Notification.DEFAULT_SOUND;
            nm.notify(R.string.app_name, notification);
        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
        	String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			Log.d("jpush", content);
			XiTongMessage msg = new XiTongMessage();
        	msg.setId(0);
        	msg.setTitle(title);
        	msg.setContent(content);
        	msg.setTime("");
        	msg.setState(0);
        	dbutils.insertMessage(msg);
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
        	boolean isRunning = AppContext.isRunning;
        } 
	}
}
