/*
 * Lookup table from a Status ordinal to a switch case number: SUCCESS gives 1, ERROR gives 2, and
 * any other status 0.
 */
package order.rate;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] map = new int[Status.values().length];
        // Each try skips a constant missing from the runtime enum instead of failing class
        // initialisation.
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = map;
    }
}
