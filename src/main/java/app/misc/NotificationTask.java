/*
 * Posts a notification off the main thread. It takes the first builder from the parameters, skips
 * it when null or cancelled, builds it with b() and hands it to NotificationManager under the
 * builder's notificationId.
 */
package app.misc;

import android.app.NotificationManager;
import android.os.AsyncTask;

public final class NotificationTask extends AsyncTask {
   @Override
   public final Object doInBackground(Object[] params) {
      ImageNotificationBuilder[] builders = (ImageNotificationBuilder[])params;
      if (builders != null) {
         ImageNotificationBuilder builder = builders[0];
         if (builder != null && !builder.cancelled) {
            ((NotificationManager)builder.appContext.getSystemService("notification")).notify(builder.notificationId, builder.b());
         }
      }

      return null;
   }
}
