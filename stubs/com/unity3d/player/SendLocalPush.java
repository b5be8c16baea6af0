/*
 * Stand-in for the game engine sending a local push: the engine itself is not rebuilt here. Run under
 * Robolectric by `mvn -q test -Dtest=SendLocalPush -DTITLE=… -DMESSAGE=… -DSUB=… -DINFO=… -DKEY=…`, it
 * sends one broadcast to the receiver with each extra given, and prints each notification then posted.
 */
package com.unity3d.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import dev.rue.co.jp.notify.LocalPushReceiver;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SendLocalPush {
	@Test
	public void send() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent intent = new Intent(app, LocalPushReceiver.class);
		for (String name : new String[] {"TITLE", "MESSAGE", "SUB", "INFO"}) {
			if (System.getProperty(name) != null) {
				intent.putExtra(name, System.getProperty(name));
			}
		}
		if (System.getProperty("KEY") != null) {
			intent.putExtra("KEY", Integer.parseInt(System.getProperty("KEY")));
		}
		app.sendBroadcast(intent);
		shadowOf(Looper.getMainLooper()).idle();

		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (StatusBarNotification posted : nm.getActiveNotifications()) {
			Notification n = posted.getNotification();
			Bundle extras = n.extras;
			Drawable large = n.getLargeIcon().loadDrawable(app);
			n.contentIntent.send();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("notification " + posted.getId()
					+ "\n  ticker:     " + n.tickerText
					+ "\n  title:      " + extras.getCharSequence(Notification.EXTRA_TITLE)
					+ "\n  text:       " + extras.getCharSequence(Notification.EXTRA_TEXT)
					+ "\n  sub text:   " + extras.getCharSequence(Notification.EXTRA_SUB_TEXT)
					+ "\n  info:       " + extras.getCharSequence(Notification.EXTRA_INFO_TEXT)
					+ "\n  small icon: " + app.getResources().getResourceEntryName(n.getSmallIcon().getResId())
					+ "\n  large icon: " + large.getIntrinsicWidth() + "x" + large.getIntrinsicHeight()
					+ "\n  tap opens:  " + shadowOf(app).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
