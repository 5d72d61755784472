/*
 * Maps each DeepLinkResult.Status ordinal to a case number: FOUND gives 1, NOT_FOUND gives 2, and
 * any other status gives 0.
 */
package app.di2;

import com.appsflyer.deeplink.DeepLinkResult;

public abstract class DeepLinkStatusSwitchMap {
    public static final int[] $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status;

    static {
        int[] statusMap = new int[DeepLinkResult.Status.values().length];
        // If a constant is missing at runtime, NoSuchFieldError is raised, and the catch leaves
        // only that entry at 0.
        try {
            statusMap[DeepLinkResult.Status.FOUND.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            statusMap[DeepLinkResult.Status.NOT_FOUND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$appsflyer$deeplink$DeepLinkResult$Status = statusMap;
    }
}
