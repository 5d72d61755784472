/*
 * Maps each Status ordinal to a branch number: SUCCESS to 1, ERROR to 2, and every other status to
 * the default 0.
 */
package app.giftcard2;

import eu.garlatra.customer.domain.models.Status;

public abstract class GiftCardStatusSwitchMap {
    public static final int[] WHEN_MAPPINGS;

    static {
        int[] mapping = new int[Status.values().length];
        // Constants missing at runtime are skipped
        try {
            mapping[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        WHEN_MAPPINGS = mapping;
    }
}
