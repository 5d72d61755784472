/*
 * Reads a notification button from JSON, using the optString and optBoolean defaults. A missing
 * identifier, title or inputPlaceholder becomes an empty string, buttonType becomes "default" and
 * openApp becomes true. A nested action object is wrapped in a BiometricCallback.
 */
package app.misc;

import biometric.BiometricCallback;

import org.json.JSONObject;

public final class NotificationButton {
   public final BiometricCallback action;
   public final String buttonType;
   public final String identifier;
   public final String inputPlaceholder;
   public final boolean openApp;
   public final String title;

   public NotificationButton(JSONObject json) {
      this.identifier = json.optString("identifier");
      this.title = json.optString("title");
      this.buttonType = json.optString("buttonType", "default");
      this.openApp = json.optBoolean("openApp", true);
      json.optBoolean("requiresUnlock", true);
      json.optInt("icon", 0);
      this.inputPlaceholder = json.optString("inputPlaceholder");
      json.optString("inputTitle");
      JSONObject actionJson = json.optJSONObject("action");
      // optJSONObject returns null when the key is absent or not an object, so action stays null
      // then.
      if (actionJson != null) {
         this.action = new BiometricCallback(actionJson);
      } else {
         this.action = null;
      }
   }
}
