/*
 * Posts a message as a system notification on the MESSAGE_CENTER channel, which createChannel
 * registers on Android 8 and later. show chooses the screen a tap opens, attaches the message id
 * and title as extras, and posts under one fixed id.
 */
package zalrolia.notifies;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import java.net.MalformedURLException;
import java.net.URL;

public class MessageNotification {

  public static void createChannel(Context context) {
    // Channels exist only from API 26, and older versions need none.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
      return;
    }
    try {
      CharSequence name = "Message Center";
      int importance = NotificationManager.IMPORTANCE_HIGH;
      NotificationChannel channel = new NotificationChannel("MESSAGE_CENTER", name, importance);
      NotificationManager manager = context.getSystemService(NotificationManager.class);
      manager.createNotificationChannel(channel);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public static void show(Context context, Message message) {
    Intent intent;
    try {
      // A body that parses as a URL opens the detail screen, which loads it; anything else opens
      // MessageCenterActivity.
      new URL(message.getBody());
      intent = new Intent(context, MessageDetailActivity.class);
    } catch (MalformedURLException e) {
      intent = new Intent(context, MessageCenterActivity.class);
    }
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    // The detail screen reads pibs_title for its title and pibs_id to pick the row it loads.
    intent.putExtra("from_noti", true);
    intent.putExtra("pibs_title", message.getTitle());
    intent.putExtra("pibs_id", message.getId());
    // One number serves as both the PendingIntent request code and the notification id. Each new
    // notification therefore replaces the previous one, and FLAG_UPDATE_CURRENT rewrites the
    // existing intent's extras.
    int requestCode = 100519;
    PendingIntent pendingIntent = PendingIntent.getActivity(
        context,
        requestCode,
        intent,
        PendingIntent.FLAG_UPDATE_CURRENT
    );

    String title = message.getTitle();
    String notiTitle = message.getNotiTitle();
    // The title falls back to the pibs_noti_title string when the message has no notification
    // title, and the message title becomes the text. A force-click message is ongoing, so it
    // cannot be swiped away but still cancels on tap.
    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context,
        "MESSAGE_CENTER")
        .setSmallIcon(Util.getDrawableId(context, "pibs_ic_noti"))
        .setContentTitle(
            TextUtils.isEmpty(notiTitle) ?
              context.getString(Util.getStringId(context, "pibs_noti_title")) : notiTitle)
        .setContentText(title)
        .setAutoCancel(true)
        .setOngoing(message.getForceClick())
        .setContentIntent(pendingIntent);
    Notification notification = notificationBuilder.build();
    NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
    notificationManager.notify(requestCode, notification);
  }
}
