/*
 * Maps Status ordinals to case numbers for switching: SUCCESS to 1, ERROR to 2, and any other
 * status to 0, the array default.
 */
package app.base2;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMapHolder {
    // Maps Status ordinals to switch case numbers
    public static final int[] STATUS_SWITCH_MAP;

    static {
        int[] map = new int[Status.values().length];
        try {
            // If the constant is missing when the class loads, the catch leaves its slot at 0 and
            // the map is still built.
            map[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            map[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        STATUS_SWITCH_MAP = map;
    }
}
