/*
 * Maps each Status constant's ordinal to a switch case number: SUCCESS to 1, ERROR to 2, and any
 * other status to 0.
 */
package app.store;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] map = new int[Status.values().length];
        try {
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = map;
    }
}
