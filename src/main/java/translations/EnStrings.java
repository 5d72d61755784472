/*
 * Looks up "en" strings in two static maps: an override under a key joined from the string key,
 * "|" and the qualifier, otherwise the default stored under the string key itself.
 */
package translations;

import app.callbacks.StringBuilderHelper;
import java.util.HashMap;
import localization.LocaleStrings;
import localization.StringKey;

public final class EnStrings implements LocaleStrings {

    public static final HashMap defaults = new HashMap();

    public static final HashMap overrides = new HashMap();

    public EnStrings() {
    }

    @Override
    public final String get(Enum key, String qualifier) {
        StringKey stringKey = (StringKey) key;
        String lookupKey = StringBuilderHelper.join(stringKey, new StringBuilder(), "|", qualifier);
        HashMap hashMap = overrides;
        // containsKey lets a stored null override win. A key absent from both maps yields null.
        if (hashMap.containsKey(lookupKey)) {
            return (String) hashMap.get(lookupKey);
        }
        return (String) defaults.get(stringKey);
    }

    @Override
    public final String getName() {
        return "en";
    }
}
