/*
 * SUCCESS maps to 1 and ERROR to 2; every other Status keeps the array's default 0, a value
 * neither case uses.
 */
package app.hilt.fragments;

import eu.garlatra.customer.domain.models.Status;

/** Maps Status constants to the case indices used by switch statements. */
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] is = new int[Status.values().length];
        // Each NoSuchFieldError catch leaves that slot at 0 if the constant is missing from the
        // Status class at run time.
        try {
            is[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = is;
    }
}
