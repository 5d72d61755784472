/*
 * Packs the arguments of one of nine composable calls into a single Function2, so that the call
 * can be made later with only a Composer and an integer. A constructor stores two objects, a
 * boolean, an integer and a kind selector. invoke casts the two objects to the types that kind
 * expects, then forwards them with the stored boolean, the stored integer, the Composer and the
 * incoming integer. Every field is final, so repeated invokes on one instance forward the same
 * captured values. If the stored objects do not match the kind, the ClassCastException appears
 * only inside invoke, never at construction.
 */
package com.stripe.android.customersheet.ui;

import app.frameclock.Composer;

import android.content.Context;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.ui.LinkAppBarKt;
import com.stripe.android.link.ui.verification.VerificationScreenKt;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentsheet.ui.PrimaryButtonNewKt;
import com.stripe.android.paymentsheet.ui.PrimaryButtonProcessingState;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.UpdatePaymentMethodUIKt;
import com.stripe.android.uicore.elements.TextFieldIcon;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import layout.FavoriteAddContinuation;

public final class ComposeLambdaDispatcher implements Function2 {

    // Selects which composable function invoke() forwards to.
    public final int kind;
    /**
     * Boolean forwarded to every target, at a position that depends on kind: first for kind 2,
     * third for kinds 0 and 1, and second for all others.
     */
    public final boolean flag;
    /**
     * Integer captured at construction and passed as each target's fourth argument, just before
     * the Composer; it is separate from the integer that invoke receives as p2, which always goes
     * last.
     */
    public final int changedFlags;

    /**
     * Slot whose required runtime type depends on kind, for example a
     * CustomerSheetViewState.AddPaymentMethod for kind 0 or a String for kind 3; nothing checks it
     * until invoke casts it.
     */
    public final Object first;
    /**
     * Holds a Function0, Function1 or Function3 for most kinds, but a String for kind 1 and a
     * Context for kind 6.
     */
    public final Object second;

    /**
     * Accepts any kind, including values outside 0 to 7, which invoke routes to the default
     * branch; the caller must store objects of the types that kind's branch casts to.
     */
    public ComposeLambdaDispatcher(
            Object first,
            Object second,
            boolean flag,
            int changedFlags,
            int kind
    ) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.changedFlags = changedFlags;
    }

    /**
     * Stores the same fields as the first constructor; the two overloads differ only in taking the
     * boolean second instead of third.
     */
    public ComposeLambdaDispatcher(
            Object first,
            boolean flag,
            Object second,
            int changedFlags,
            int kind
    ) {
        this.kind = kind;
        this.first = first;
        this.flag = flag;
        this.second = second;
        this.changedFlags = changedFlags;
    }

    /**
     * Fixes kind to 2 and stores navHost in first and viewCallback in second, which matches the
     * casts in case 2 (Function0 from first, Function1 from second) even though the parameters
     * arrive in the opposite order.
     */
    public ComposeLambdaDispatcher(
            boolean captured,
            Function1 viewCallback,
            Function0 navHost,
            int changedFlags
    ) {
        this.kind = 2;
        this.flag = captured;
        this.second = viewCallback;
        this.first = navHost;
        this.changedFlags = changedFlags;
    }

    /**
     * Treats p1 as the Composer and unboxes p2 as an int, so a null p2 throws NullPointerException
     * and a non-Integer p2 throws ClassCastException. In each branch the local changedFlags holds
     * p2 and shadows the field, which is read explicitly as this.changedFlags into updatedChanged.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int updatedChanged = this.changedFlags;

                return CustomerSheetScreenKt.j(
                        (CustomerSheetViewState.AddPaymentMethod) first,
                        ((Function1) second),
                        this.flag,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            case 1: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int updatedChanged = this.changedFlags;

                FavoriteAddContinuation continuation = (FavoriteAddContinuation) first;
                String targetParam = (String) second;

                return LinkAppBarKt.b(
                        continuation,
                        targetParam,
                        this.flag,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            // This is the only branch that passes the flag as the first argument.
            case 2: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;

                Function0 navHost = (Function0) first;
                int updatedChanged = this.changedFlags;

                return LinkAppBarKt.e(
                        this.flag,
                        ((Function1) second),
                        navHost,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            case 3: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;

                int updatedChanged = this.changedFlags;

                return VerificationScreenKt.d(
                        (String) first,
                        this.flag,
                        ((Function0) second),
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            case 4: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int updatedChanged = this.changedFlags;

                return WalletScreenKt.g(
                        (ConsumerPaymentDetails.PaymentDetails) first,
                        this.flag,
                        (Function0) second,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            case 5: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;

                PrimaryButtonProcessingState state = (PrimaryButtonProcessingState) first;

                int updatedChanged = this.changedFlags;

                return PrimaryButtonNewKt.b(
                        state,
                        this.flag,
                        (Function3) second,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            case 6: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;

                Context context = (Context) second;

                int updatedChanged = this.changedFlags;

                return UpdatePaymentMethodUIKt.e(
                        (UpdatePaymentMethodInteractor) first,
                        this.flag,
                        context,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            // Requires the narrower TextFieldIcon.Dropdown in first, while the default branch
            // accepts any TextFieldIcon in the same argument layout.
            case 7: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int updatedChanged = this.changedFlags;

                return TextFieldUIKt.n(
                        (TextFieldIcon.Dropdown) this.first,
                        this.flag,
                        (Function1) this.second,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
            // Reached for any kind other than 0 to 7, for example 8 or -1, so an out-of-range
            // selector forwards to TextFieldUIKt.q rather than throwing.
            default: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int updatedChanged = this.changedFlags;

                return TextFieldUIKt.q(
                        (TextFieldIcon) this.first,
                        this.flag,
                        (Function1) this.second,
                        updatedChanged,
                        composer,
                        changedFlags
                );
            }
        }
    }
}
