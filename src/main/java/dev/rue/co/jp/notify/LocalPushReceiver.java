/*
 * Builds and posts a notification when a broadcast arrives, taking its title, body, sub text and
 * info text from the TITLE, MESSAGE, SUB and INFO extras and its id from KEY. Tapping the
 * notification opens the app's launch activity. Before posting, every notification the app already
 * shows is cancelled.
 */
package dev.rue.co.jp.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

/*********************
* ローカルプッシュ受信
*********************/
public class LocalPushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		Log.i("Unity", "Start!_onReceive");
		// 受信設定を取得
		String tickerText =  intent.getStringExtra("TITLE");
		String bodyText =  intent.getStringExtra("MESSAGE");
		String subText = intent.getStringExtra("SUB");
		String infoText = intent.getStringExtra("INFO");
		// If KEY is absent the id falls back to 0.
		int key = intent.getIntExtra("KEY", 0);
		// Pendingintentの引き数はContext,請求コード,インテント,フラグの順番
		PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
				context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()),
				PendingIntent.FLAG_CANCEL_CURRENT);
		// Meta取得
		PackageManager pm = context.getPackageManager();
		try {
			// Only checks that the app's own package can be looked up; on failure the receive ends
			// and nothing is posted.
			pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return;
		}

		NotificationCompat.Builder bld = new NotificationCompat.Builder(context.getApplicationContext());
		// インテント
		bld.setContentIntent(pendingIntent);
		// タイトル
		bld.setTicker(tickerText);
		// テキスト
		bld.setContentTitle(tickerText);
		bld.setContentText(bodyText);
		// サブテキスト
		bld.setSubText(subText);
		bld.setContentInfo(infoText);
		// 表示時間
		bld.setWhen(System.currentTimeMillis());

		// アイコン
		Resources res = context.getResources();
		// Drawables are found by name in the running package's resources; a name that is not found
		// yields 0.
		int smallIcon = res.getIdentifier("push_icon", "drawable", context.getPackageName());
		bld.setSmallIcon(smallIcon);

		// 大きい画像
		int bigIcon = res.getIdentifier("app_icon", "drawable", context.getPackageName());
		Bitmap icon = BitmapFactory.decodeResource(res, bigIcon);
		bld.setLargeIcon(icon);

		// 背景色
		bld.setColor(0xFFFFDD43);

		// 音+振動+ライト
		bld.setDefaults(Notification.DEFAULT_ALL);
		// 消せるようにする
		bld.setAutoCancel(true);
		//Notificationを作成
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Cancelling all first leaves just the newly posted notification visible.
		nm.cancelAll();
		nm.notify(key, bld.build());
		Log.i("Unity", "Finish!_onReceive");
	}
}
