/*
 * Builds, once at class load, the lookup that turns an OrderSummaryControlMode into the case
 * number a switch statement uses. Each constant's ordinal indexes the array, and the stored value
 * is the case label.
 */
package adapters;

import app.types.OrderSectionType;

import eu.garlatra.customer.domain.models.OrderSummaryControlMode;

// Switch lookup tables; the published table is the one for OrderSummaryControlMode.
public abstract class OrderSummarySwitchMaps {
    /**
     * Values are 1 for PLUS_MINUS, 2 for CHECKBOX and 3 for NONE. Any other ordinal holds 0 and
     * reaches the switch's default branch.
     */
    public static final int[] $SwitchMap$Sc$s;

    static {
        int[] sectionMapping = new int[OrderSectionType.values().length];
        try {
            sectionMapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[1] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[2] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[3] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[4] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[5] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[6] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            sectionMapping[7] = 8;
        } catch (NoSuchFieldError ignored) {}
        // Sizing by values().length gives one slot per constant present at run time, so added
        // constants cannot index past the end.
        int[] controlModeMapping = new int[OrderSummaryControlMode.values().length];
        try {
            // If the named constant no longer exists, NoSuchFieldError is swallowed and its slot
            // stays 0 instead of failing class initialization.
            controlModeMapping[OrderSummaryControlMode.PLUS_MINUS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            controlModeMapping[OrderSummaryControlMode.CHECKBOX.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            controlModeMapping[OrderSummaryControlMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$Sc$s = controlModeMapping;
    }
}
