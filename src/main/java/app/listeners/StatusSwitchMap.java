/*
 * Built once at class load: the SUCCESS ordinal maps to 1, ERROR to 2, and every other ordinal to
 * 0.
 */
package app.listeners;

import eu.garlatra.customer.domain.models.Status;

public abstract class StatusSwitchMap {
    /** Maps Status ordinals to switch case labels. */
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] ordinals = new int[Status.values().length];
        // Separate try blocks let a missing constant leave only its own slot at 0 rather than
        // abort class setup.
        try {
            ordinals[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = ordinals;
    }
}
