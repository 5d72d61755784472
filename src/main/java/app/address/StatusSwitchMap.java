package app.address;

import eu.garlatra.customer.domain.models.Status;

// Maps Status ordinals to the case labels of switch statements over Status.
public abstract class StatusSwitchMap {
    public static final int[] $SwitchMap$eu$garlatra$customer$domain$models$Status;

    static {
        int[] mapping = new int[Status.values().length];
        // Each entry is guarded, so a constant absent at runtime leaves its slot at 0, which
        // matches no case.
        try {
            mapping[Status.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            mapping[Status.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$eu$garlatra$customer$domain$models$Status = mapping;
    }
}
