// Stands in for Stripe's CoalescingOrchestrator (a newer Stripe SDK than the served 20.47.3) whose
// lambda a copied branch of the merged DispatchingFunction names: a hands its value back.
package com.stripe.android.common.coroutines;

public final class CoalescingOrchestrator {
    private CoalescingOrchestrator() {
    }

    public static Object a(Object value) {
        return value;
    }
}
