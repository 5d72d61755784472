/*
 * Holds the arguments of one of eight composable calls and replays them as a Function2 that takes
 * a Composer and an integer. Each call uses three objects, a boolean, a Modifier and two integers.
 * Six constructors each fix a kind, and a general constructor that takes the kind as an argument
 * is the only way to build kinds 2 and 5. invoke casts first, second and third to the types that
 * kind's target needs and passes them in that target's parameter order. The two captured integers,
 * the Composer and the incoming integer always come last. All fields are final, so an instance
 * always replays the same call.
 */
package com.stripe.android.customersheet.ui;

import app.frameclock.Composer;

import ui.Modifier;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.link.ui.wallet.WalletScreenKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentsheet.PaymentSheet;
import com.stripe.android.paymentsheet.paymentdatacollection.ach.USBankAccountFormKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodEmbeddedLayoutUIKt;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.ui.core.FormUIKt;
import com.stripe.android.ui.core.elements.CardDetailsSectionController;
import com.stripe.android.ui.core.elements.CardDetailsSectionElementUIKt;
import com.stripe.android.ui.core.elements.CvcController;
import com.stripe.android.uicore.elements.AddressController;
import com.stripe.android.uicore.elements.IdentifierSpec;
import com.stripe.android.uicore.elements.SameAsShippingElement;
import com.stripe.android.uicore.elements.SectionFieldErrorController;
import com.stripe.android.uicore.elements.SectionUIKt;
import com.stripe.android.uicore.elements.TextFieldController;
import com.stripe.android.uicore.elements.TextFieldUIKt;

import java.util.List;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import layout.PaymentMethodEmbeddedState;

public final class ComposeSectionLambda implements Function2 {

    // Selects which composable function invoke() forwards to.
    public final int kind;
    /**
     * Boolean forwarded to every target: first for kinds 2 and 5, second for kinds 0 and 4, third
     * for kind 3 and the default target, and fourth for kinds 1 and 6.
     */
    public final boolean flag;
    /**
     * Passed to every target, usually fifth, but third for kinds 0 and 6, fourth for kind 3 and
     * first for the default target.
     */
    public final Modifier modifier;
    /**
     * The two captured integers are always forwarded as a pair, this one first, right before the
     * Composer; invoke reads them into locals named changedFlags2 and changedFlags3 because its
     * local changedFlags holds p2.
     */
    public final int changedFlags;
    public final int changedFlags2;

    /**
     * Three slots whose runtime types depend on kind, for example CustomerSheetViewState,
     * Function1, Function1 for kind 0 or Set, List, IdentifierSpec for kind 4; a mismatch shows up
     * only as a ClassCastException in invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Fixes kind 0; second receives onRemoveRequested and third receives onEditRequested, and case
     * 0 forwards them in that order after the modifier.
     */
    public ComposeSectionLambda(
            CustomerSheetViewState viewState,
            boolean showDropdownFlow,
            Modifier screenModifier,
            Function1 onRemoveRequested,
            Function1 onEditRequested,
            int bits,
            int bits2
    ) {
        this.kind = 0;
        this.first = viewState;
        this.flag = showDropdownFlow;
        this.modifier = screenModifier;
        this.second = onRemoveRequested;
        this.third = onEditRequested;
        this.changedFlags = bits;
        this.changedFlags2 = bits2;
    }

    /**
     * Fixes kind 1, matching case 1, which passes the payment details, text field controller and
     * CVC controller to WalletScreenKt.j, then the flag and the modifier.
     */
    public ComposeSectionLambda(
            ConsumerPaymentDetails.PaymentDetails selectedPaymentDetails,
            TextFieldController textFieldController,
            CvcController cvcController,
            boolean isProcessing,
            Modifier modifier,
            int changed,
            int changed1
    ) {
        this.kind = 1;
        this.first = selectedPaymentDetails;
        this.second = textFieldController;
        this.third = cvcController;
        this.flag = isProcessing;
        this.modifier = modifier;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Fixes kind 4, matching case 4, which forwards the Set, the flag, the List and the
     * IdentifierSpec to FormUIKt.c in that order, then the modifier.
     */
    public ComposeSectionLambda(
            Set set,
            boolean included,
            List list,
            IdentifierSpec identifierSpec,
            Modifier modifier,
            int changed,
            int changed1
    ) {
        this.kind = 4;
        this.first = set;
        this.flag = included;
        this.second = list;
        this.third = identifierSpec;
        this.modifier = modifier;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Fixes kind 3; rowStyle goes into third even though it is the last constructor parameter,
     * because case 3 passes it after the modifier.
     */
    public ComposeSectionLambda(
            PaymentMethodEmbeddedState embeddedState,
            PaymentMethodVerticalLayoutInteractor interactor,
            boolean showInitialValidation,
            Modifier modifier,
            PaymentSheet.Appearance.Embedded.RowStyle rowStyle,
            int changed,
            int changed1
    ) {
        this.kind = 3;
        this.first = embeddedState;
        this.second = interactor;
        this.flag = showInitialValidation;
        this.modifier = modifier;
        this.third = rowStyle;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Fixes kind 7, which has no case of its own, so invoke handles it in the default branch,
     * where first must be a TextFieldController and second an Integer.
     */
    public ComposeSectionLambda(
            Modifier modifier,
            TextFieldController cardElement,
            boolean showCheckbox,
            Integer checkboxLabel,
            Function2 formElement,
            int changed,
            int changed1
    ) {
        this.kind = 7;
        this.modifier = modifier;
        this.first = cardElement;
        this.flag = showCheckbox;
        this.second = checkboxLabel;
        this.third = formElement;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Takes the kind explicitly. For kind 2, invoke expects an AddressController in first, an
     * IdentifierSpec in second and a SameAsShippingElement in third. For kind 5, it expects a
     * CardDetailsSectionController, a Set and an IdentifierSpec. The declared parameter types here
     * do not enforce these casts.
     */
    public ComposeSectionLambda(
            boolean includeCheckbox,
            SectionFieldErrorController mandateController,
            Object mandateText,
            Object linkController,
            Modifier modifier,
            int changed,
            int changed1,
            int kind
    ) {
        this.kind = kind;
        this.flag = includeCheckbox;
        this.first = mandateController;
        this.second = mandateText;
        this.third = linkController;
        this.modifier = modifier;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Fixes kind 6; titleResourceId stays a boxed Integer in first and is cast back to Integer in
     * case 6, and the Function2 in third is the last object argument passed to SectionUIKt.d.
     */
    public ComposeSectionLambda(
            Integer titleResourceId,
            String fieldsText,
            Modifier modifier,
            boolean iconOnly,
            Function2 onDisplayHandler,
            int changed,
            int changed1
    ) {
        this.kind = 6;
        this.first = titleResourceId;
        this.second = fieldsText;
        this.modifier = modifier;
        this.flag = iconOnly;
        this.third = onDisplayHandler;
        this.changedFlags = changed;
        this.changedFlags2 = changed1;
    }

    /**
     * Casts p1 to the Composer and unboxes p2 as an int, so a null p2 throws NullPointerException.
     * Each branch passes the captured objects, the flag and the modifier in its target's order,
     * then this.changedFlags, this.changedFlags2, the Composer and p2.
     */
    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (kind) {
            case 0: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return CustomerSheetScreenKt.a(
                        ((CustomerSheetViewState) first),
                        this.flag,
                        this.modifier,
                        ((Function1) second),
                        ((Function1) third),
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            case 1: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;

                ConsumerPaymentDetails.PaymentDetails paymentDetails =
                        (ConsumerPaymentDetails.PaymentDetails) first;

                Modifier modifier = this.modifier;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return WalletScreenKt.j(
                        paymentDetails,
                        ((TextFieldController) second),
                        ((CvcController) third),
                        this.flag,
                        modifier,
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            // Flag-first layout built by the general constructor with kind 2.
            case 2: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return USBankAccountFormKt.k(
                        this.flag,
                        ((AddressController) first),
                        ((IdentifierSpec) second),
                        ((SameAsShippingElement) third),
                        this.modifier,
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            case 3: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return PaymentMethodEmbeddedLayoutUIKt.c(
                        (PaymentMethodEmbeddedState) first,
                        (PaymentMethodVerticalLayoutInteractor) second,
                        this.flag,
                        this.modifier,
                        (PaymentSheet.Appearance.Embedded.RowStyle) this.third,
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            case 4: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return FormUIKt.c(
                        (Set) first,
                        this.flag,
                        (List) second,
                        (IdentifierSpec) this.third,
                        this.modifier,
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            // Shares case 2's flag-first layout, but with a CardDetailsSectionController, a Set
            // and an IdentifierSpec, as built by the general constructor with kind 5.
            case 5: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return CardDetailsSectionElementUIKt.a(
                        this.flag,
                        ((CardDetailsSectionController) first),
                        ((Set) second),
                        ((IdentifierSpec) this.third),
                        this.modifier,
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            case 6: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return SectionUIKt.d(
                        ((Integer) this.first),
                        ((String) second),
                        this.modifier,
                        this.flag,
                        ((Function2) third),
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
            // Handles kind 7 from its dedicated constructor and any value outside 0 to 6, for
            // example 9, passing the modifier as the first argument to TextFieldUIKt.x.
            default: {
                Composer composer = (Composer) p1;
                int changedFlags = (Integer) p2;
                int changedFlags2 = this.changedFlags;
                int changedFlags3 = this.changedFlags2;

                return TextFieldUIKt.x(
                        this.modifier,
                        ((TextFieldController) first),
                        this.flag,
                        ((Integer) second),
                        ((Function2) third),
                        changedFlags2,
                        changedFlags3,
                        composer,
                        changedFlags
                );
            }
        }
    }
}
