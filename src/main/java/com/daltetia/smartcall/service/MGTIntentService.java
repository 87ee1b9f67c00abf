/*
 * Receives push-SDK callbacks and turns each non-null message payload into a system notification.
 * onReceiveMessageData decodes the payload bytes into a string with the platform default charset
 * and parses it into a Push. If parsing yields an object, its Android message text goes to
 * sendNotifycation. sendNotifycation picks a title and small icon from F.apptag, then builds a
 * high-priority, vibrating, auto-cancelling notification and posts it. The other callbacks do
 * nothing or only log the client id.
 */
package com.daltetia.smartcall.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.daltetia.smartcall.F;
import com.daltetia.smartcall.R;
import com.daltetia.smartcall.views.Push;

public class MGTIntentService extends GTIntentService {

	@Override
	public void onReceiveServicePid(Context context, int pid) {
	}

	@Override
	public void onReceiveClientId(Context context, String clientid) {
		// The client id is only logged here; this class does not store it.
		Log.e("GTIntentService", "onReceiveClientId -> " + "clientid = " + clientid);
	}

	@SuppressWarnings("static-access")
	@Override
	public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
		byte[] payload = msg.getPayload();
		if (payload != null) {
			String data = new String(payload);
			Log.d("GetuiSdkDemo", "Got Payload:" + data);
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>" + data);
			// Any exception while parsing or posting is logged, and a malformed payload shows
			// nothing.
			try {
				Push push = new Push().getData(data);
				if (push != null) {
					// The notification body is the push's Android message field. The Push object
					// is also passed along, but sendNotifycation does not read it.
					sendNotifycation(context, push.getMsg_android(), push);
				}
			} catch (Exception e) {
				Log.e("GTIntentService", "push payload not shown: " + data, e);
			}
		}
	}

	@Override
	public void onReceiveOnlineState(Context context, boolean online) {
	}

	@Override
	public void onReceiveCommandResult(Context context,
			GTCmdMessage gtCmdMessage) {
	}

	/**
	 * Builder(Context) and PRIORITY_HIGH belong to the deprecated pre-channel notification API,
	 * which is why the deprecation warning is suppressed.
	 */
	@SuppressWarnings("deprecation")
	private void sendNotifycation(Context context, String info, Push push) {

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				context);
		// title and icon depend on the branded build
		switch (F.apptag) {
		case 1:
			mBuilder.setContentTitle("Demo App 1");
			mBuilder.setSmallIcon(R.mipmap.icon512);
			break;
		case 2:
			mBuilder.setContentTitle("Demo App 2");
			mBuilder.setSmallIcon(R.mipmap.icon4);
			break;
		case 3:
			mBuilder.setContentTitle("Demo App 3");
			mBuilder.setSmallIcon(R.mipmap.icon3);
			break;
		case 4:
			mBuilder.setContentTitle("Demo App 4");
			mBuilder.setSmallIcon(R.mipmap.icon14);
			break;
		case 5:
			mBuilder.setContentTitle("Demo App 5");
			mBuilder.setSmallIcon(R.mipmap.newicon512);
			break;
		case 6:
			mBuilder.setContentTitle("Demo App 6");
			mBuilder.setSmallIcon(R.mipmap.icon5);
			break;
		case 7:
			mBuilder.setContentTitle("Demo App 7");
			mBuilder.setSmallIcon(R.mipmap.icon6);
			break;
		case 8:
			mBuilder.setContentTitle("Demo App 8");
			mBuilder.setSmallIcon(R.mipmap.icon8);
			break;
		case 9:
			mBuilder.setContentTitle("Demo App 9");
			mBuilder.setSmallIcon(R.mipmap.icon7);
			break;
		case 10:
			mBuilder.setContentTitle("Demo App 10");
			mBuilder.setSmallIcon(R.mipmap.icon9);
			break;
		case 11:
			mBuilder.setContentTitle("Demo App 11");
			mBuilder.setSmallIcon(R.mipmap.icon10);
			break;
		case 12:
			mBuilder.setContentTitle("Demo App 12");
			mBuilder.setSmallIcon(R.mipmap.icon11);
			break;
		case 13:
			mBuilder.setContentTitle("Demo App 13");
			mBuilder.setSmallIcon(R.mipmap.icon12);
			break;
		case 14:
			mBuilder.setContentTitle("Demo App 14");
			mBuilder.setSmallIcon(R.mipmap.icon13);
			break;
		case 15:
			mBuilder.setContentTitle("Demo App 15");
			mBuilder.setSmallIcon(R.mipmap.icon_yzyh);
			break;
		}
		// Body text, priority, timestamp and vibration are set after the switch, so every branded
		// variant shares them.
		mBuilder.setContentText(info);
		mBuilder.setPriority(Notification.PRIORITY_HIGH);
		mBuilder.setWhen(System.currentTimeMillis());
		mBuilder.setDefaults(Notification.DEFAULT_VIBRATE);
		Intent intent = new Intent();
		// Request code 0 with FLAG_ONE_SHOT means this PendingIntent can be sent only once.
		PendingIntent mPendingIntent = PendingIntent.getActivity(context, 0,
				intent, PendingIntent.FLAG_ONE_SHOT);
		mBuilder.setContentIntent(mPendingIntent);
		Notification notification = mBuilder.build();
		// Assigning rather than OR-ing replaces any flags that build() set, leaving only
		// FLAG_AUTO_CANCEL, so tapping the notification removes it.
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		// Because the id is fixed at 0, each new push replaces the notification already shown
		// instead of adding another.
		notificationManager.notify(0, notification);
	}
}
