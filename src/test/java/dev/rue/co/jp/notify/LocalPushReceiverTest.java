/*
 * Tests LocalPushReceiver by sending it real broadcasts under Robolectric and then reading what
 * the shadow notification manager holds. Each test pushes through the helper, which idles the main
 * looper so the receiver has finished before any assertion reads the manager field.
 */
package dev.rue.co.jp.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushReceiverTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private final ShadowNotificationManager notifications =
			shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

	/**
	 * Only the title and key vary between calls, while the message, sub text and info stay fixed.
	 * A null key leaves the KEY extra out, so the receiver's default id is used.
	 */
	private void push(String title, Integer key) {
		Intent intent = new Intent(app, LocalPushReceiver.class)
				.putExtra("TITLE", title).putExtra("MESSAGE", "Your stamina is full")
				.putExtra("SUB", "Stamina").putExtra("INFO", "3");
		if (key != null) {
			intent.putExtra("KEY", key);
		}
		app.sendBroadcast(intent);
		// Robolectric delivers broadcasts on a paused main looper, so without this idle the
		// receiver would not yet have posted anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void broadcastPostsNotificationThatOpensTheGame() throws Exception {
		push("Come back!", 7);

		Notification n = notifications.getNotification(7);
		assertNotNull(n);
		assertEquals("Come back!", n.tickerText.toString());
		assertEquals("Come back!", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("Your stamina is full", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("Stamina", n.extras.getCharSequence(Notification.EXTRA_SUB_TEXT).toString());
		assertEquals("3", n.extras.getCharSequence(Notification.EXTRA_INFO_TEXT).toString());
		assertEquals("push_icon", app.getResources().getResourceEntryName(n.getSmallIcon().getResId()));
		Drawable large = n.getLargeIcon().loadDrawable(app);
		assertEquals(48, large.getIntrinsicWidth());
		assertEquals(Notification.FLAG_AUTO_CANCEL, n.flags & Notification.FLAG_AUTO_CANCEL);
		assertEquals(Notification.DEFAULT_ALL, n.defaults);

		// Firing the content intent and idling again records the started activity, which shows
		// that a tap opens the engine's activity.
		n.contentIntent.send();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("com.unity3d.player.UnityPlayerActivity",
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void newPushClearsTheLastAndMissingKeyPostsUnderZero() {
		push("first", 1);
		push("second", null);

		// Key 1 is gone and only one notification remains, so the second push replaced the first
		// rather than adding to it. With no KEY, it was posted under id 0.
		assertNull(notifications.getNotification(1));
		assertEquals(1, notifications.size());
		assertEquals("second", notifications.getNotification(0).tickerText.toString());
	}
}
