/*
 * Builds a notification that, when imageUrl is set, downloads the image on the calling thread,
 * decodes it to a bitmap and uses it in a picture style captioned with imageCaption. If the URL is
 * malformed, reading fails or the data cannot be decoded, it logs the error and falls back to a
 * text style that carries the caption. NotificationTask reads the cancelled flag and
 * notificationId and calls b() from its background method, which keeps this network read off the
 * main thread.
 */
package app.misc;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.E_2;
import androidx.core.app.y_2;
import androidx.core.app.z_2;
import androidx.core.graphics.drawable.IconCompat;

import logging.LogHelper;
import styles.NotificationStyle;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public final class ImageNotificationBuilder extends E_2 {
   public final Context appContext;
   public boolean cancelled;
   public String imageCaption;
   public String imageUrl;
   public int notificationId;

   public ImageNotificationBuilder(Context context, String channelId) {
      super(context, channelId);
      this.appContext = context;
   }

   @Override
   public final Notification b() {
      NotificationStyle style = null;
      if (this.imageUrl != null) {
         try {
            // This is a blocking connect and read, so b() must not run on the main thread.
            URLConnection connection = (new URL(this.imageUrl)).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap;
            try {
               bitmap = BitmapFactory.decodeStream(input);
            } finally {
               input.close();
            }
            // BitmapFactory.decodeStream returns null when the bytes are not a decodable image.
            // That case is only logged and leaves style null for the fallback.
            if (bitmap == null) {
               LogHelper.error("IterableNotification", "Notification image could not be loaded from url: " + this.imageUrl);
            } else {
               y_2 pictureStyle = new y_2();
               pictureStyle.e = IconCompat.a(bitmap);
               pictureStyle.k();
               pictureStyle.d = E_2.c(this.imageCaption);
               pictureStyle.a = true;
               this.g(bitmap);
               style = pictureStyle;
            }
         } catch (MalformedURLException e) {
            LogHelper.error("IterableNotification", e.toString());
         } catch (IOException e) {
            LogHelper.error("IterableNotification", e.toString());
         }
      }

      // Without a loaded image the caption is shown as plain text.
      if (style == null) {
         z_2 textStyle = new z_2(0);
         style = textStyle;
         textStyle.f = E_2.c(this.imageCaption);
      }

      // The chosen style is applied before super.b(), so the parent builds the notification with
      // it.
      this.i(style);
      return super.b();
   }
}
