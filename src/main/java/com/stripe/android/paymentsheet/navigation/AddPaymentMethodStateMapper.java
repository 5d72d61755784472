/*
 * Wraps the static d of either PaymentSheetScreen.AddAnotherPaymentMethod or
 * PaymentSheetScreen.AddFirstPaymentMethod as a Function1 over AddPaymentMethodInteractor.State,
 * passing the two booleans captured at construction ahead of the state.
 */
package com.stripe.android.paymentsheet.navigation;

import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;

import kotlin.jvm.functions.Function1;

public final class AddPaymentMethodStateMapper implements Function1 {

    // 0 maps for AddAnotherPaymentMethod, anything else for AddFirstPaymentMethod.
    public final int kind;
    /**
     * Both booleans are forwarded unchanged in this order, flag1 then flag2, to whichever d is
     * selected, and are fixed for the life of the instance.
     */
    public final boolean flag1;
    public final boolean flag2;

    public AddPaymentMethodStateMapper(int kind, boolean flag1, boolean flag2) {
        this.kind = kind;
        this.flag1 = flag1;
        this.flag2 = flag2;
    }

    /**
     * p1 must be an AddPaymentMethodInteractor.State or a ClassCastException is thrown; any kind
     * other than 0, such as 1 or -5, takes the default branch.
     */
    @Override
    public final Object invoke(Object p1) {
        switch (kind) {
            case 0: {
                AddPaymentMethodInteractor.State state = (AddPaymentMethodInteractor.State) p1;
                return PaymentSheetScreen.AddAnotherPaymentMethod.d(
                        flag1,
                        flag2,
                        state
                );
            }
            default: {
                AddPaymentMethodInteractor.State state = (AddPaymentMethodInteractor.State) p1;
                return PaymentSheetScreen.AddFirstPaymentMethod.d(
                        flag1,
                        flag2,
                        state
                );
            }
        }
    }
}
