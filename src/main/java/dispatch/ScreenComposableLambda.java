/*
 * Captures one object, a modifier and two int values and, when invoked with a composer and flags,
 * passes them to one of eleven composables chosen by kind. Both constructors fill the same five
 * fields and differ only in parameter order. Kinds 0 to 9 have their own branch and any other
 * value goes to the default.
 */
package dispatch;

import app.frameclock.Composer;

import app.ui.Modifier;

import com.stripe.android.customersheet.CustomerSheetViewState;
import com.stripe.android.customersheet.ui.CustomerSheetScreenKt;
import com.stripe.android.link.ui.menu.LinkMenuItem;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.link.ui.verification.VerificationDialogKt;
import com.stripe.android.link.ui.verification.VerificationViewModel;
import com.stripe.android.paymentsheet.addresselement.AddressUtilsKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingViewModel;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodInteractor;
import com.stripe.android.paymentsheet.ui.AddPaymentMethodKt;
import com.stripe.android.paymentsheet.ui.GooglePayButtonKt;
import com.stripe.android.paymentsheet.ui.PrimaryButton;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutInteractor;
import com.stripe.android.paymentsheet.verticalmode.PaymentMethodVerticalLayoutUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateElementUIKt;
import com.stripe.android.ui.core.elements.AuBecsDebitMandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextElement;
import com.stripe.android.ui.core.elements.MandateTextUIKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

// Composable lambda capturing a modifier and one value, dispatched to a screen composable by kind.
public final class ScreenComposableLambda implements Function2 {
    /**
     * Selects the branch in invoke; values outside 0 to 9 fall to the mandate text default.
     */
    public final int kind;
    /**
     * Typed as Modifier, so only first needs a cast per branch. A mismatch between kind and first
     * shows up as a ClassCastException at invoke time.
     */
    public final Modifier modifier;
    public final Object first;
    /**
     * Passed through unchanged after the modifier and first arguments in every branch.
     */
    public final int changed;
    public final int changed2;

    public ScreenComposableLambda(Modifier modifier, Object first, int changed, int changed2, int kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.first = first;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Same fields as the previous constructor with first and modifier swapped in the parameter
     * list; which one a caller uses doesn't affect dispatch.
     */
    public ScreenComposableLambda(Object first, Modifier modifier, int changed, int changed2, int kind) {
        this.kind = kind;
        this.first = first;
        this.modifier = modifier;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Composer is cast to Composer and flags to Integer, because the Function2 signature delivers
     * them as Object. Most branches pass first before modifier, but kinds 2, 3 and 7 put modifier
     * first.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                return LinkMenuKt.c((LinkMenuItem) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 1:
                return CustomerSheetScreenKt.e((CustomerSheetViewState.UpdatePaymentMethod) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 2:
                return VerificationDialogKt.a(this.modifier, (VerificationViewModel) this.first, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 3:
                return AddressUtilsKt.a(this.modifier, (Function3) this.first, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 4:
                // Kinds 4 and 5 both target PollingScreenKt but call different functions, one
                // taking a Function0 and the other a PollingViewModel as first.
                return PollingScreenKt.f((Function0) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 5:
                return PollingScreenKt.a((PollingViewModel) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 6:
                return AddPaymentMethodKt.c((AddPaymentMethodInteractor) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 7:
                return GooglePayButtonKt.d(this.modifier, (PrimaryButton.State) this.first, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 8:
                return PaymentMethodVerticalLayoutUIKt.d((PaymentMethodVerticalLayoutInteractor) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 9:
                // Kind 9 reads first as an AuBecsDebitMandateTextElement, while the default reads
                // it as a MandateTextElement, so the kind must match the element type stored.
                return AuBecsDebitMandateElementUIKt.a((AuBecsDebitMandateTextElement) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            default:
                return MandateTextUIKt.a((MandateTextElement) this.first, this.modifier, this.changed, this.changed2, (Composer) composer, (Integer) flags);
        }
    }
}
