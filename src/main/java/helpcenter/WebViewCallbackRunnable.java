/*
 * Runnable that carries a help-center web view interface and a data map. On run it passes both to
 * one of two static methods on HelpCenterWebViewInterface: b for actionId 0, and a for any other
 * id.
 */
package helpcenter;

import io.intercom.android.sdk.helpcenter.webview.HelpCenterWebViewInterface;

import java.util.Map;

public final class WebViewCallbackRunnable implements Runnable {
   public final int actionId;
   public final HelpCenterWebViewInterface webViewInterface;
   public final Map data;

   public WebViewCallbackRunnable(HelpCenterWebViewInterface webViewInterface, Map data, int actionId) {
      this.actionId = actionId;
      this.webViewInterface = webViewInterface;
      this.data = data;
   }

   public final void run() {
      switch(this.actionId) {
         case 0:
            HelpCenterWebViewInterface.b(this.webViewInterface, this.data);
            break;
         default:
            HelpCenterWebViewInterface.a(this.webViewInterface, this.data);
      }

   }
}
