/*
 * Stores a kind number, three captured objects and two int values, and when invoked with a
 * composer and flags forwards them to one of ten composable functions chosen by kind. The
 * constructors fill the same six fields from different parameter orders, so a caller uses the
 * overload that puts each value in the slot its branch reads. Invoke computes nothing: it casts
 * the stored objects and passes them on.
 */
package dispatch;

import app.frameclock.Composer;

import app.ui.ImageClickListener;
import app.ui.Modifier;

import com.stripe.android.link.ui.ErrorTextKt;
import com.stripe.android.link.ui.ErrorTextStyle;
import com.stripe.android.link.ui.menu.LinkMenuKt;
import com.stripe.android.link.ui.wallet.PaymentDetailsKt;
import com.stripe.android.model.ConsumerPaymentDetails;
import com.stripe.android.paymentelement.embedded.form.FormActivityStateHelper;
import com.stripe.android.paymentelement.embedded.form.FormActivityUIKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationFormKt;
import com.stripe.android.paymentsheet.paymentdatacollection.bacs.BacsMandateConfirmationViewState;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingScreenKt;
import com.stripe.android.paymentsheet.paymentdatacollection.polling.PollingUiState;
import com.stripe.android.paymentsheet.ui.PaymentMethodIconKt;
import com.stripe.android.paymentsheet.ui.SavedPaymentMethodTabKt;
import com.stripe.android.uicore.elements.CenteredTextLayoutKt;

import app.icons.IconModel;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.favorites.FavoriteAddContinuation;

// Composable lambda that forwards its captured arguments to one of several composables, chosen by kind.
public final class ComposableLambdaDispatch implements Function2 {
    /**
     * Picks the branch in invoke and is fixed at 7 by the first constructor. Any value outside 0
     * to 8, negative ones included, reaches the default branch.
     */
    public final int kind;
    /**
     * Passed through as an int by every branch; it leads the argument list only in kind 7.
     */
    public final int changed;
    /**
     * The object slots are untyped, so storing the wrong type for a kind only fails with a
     * ClassCastException once invoke runs.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changed2;

    // Always dispatches to the payment method icon composable.
    public ComposableLambdaDispatch(int changed, IconModel icon, ImageClickListener listener, Modifier modifier, int changed2) {
        this.kind = 7;
        this.changed = changed;
        this.first = icon;
        this.second = listener;
        this.third = modifier;
        this.changed2 = changed2;
    }

    /**
     * Suits branches that read second as a function and third as a modifier, such as kind 0 (a
     * List and a Function1) or kind 8 (a String and a Function0).
     */
    public ComposableLambdaDispatch(Object first, Function function, Modifier modifier, int changed, int changed2, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = function;
        this.third = modifier;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Apart from the kind 7 overload, this is the only constructor whose second parameter isn't
     * typed as a function. That matches kinds 1 to 3, which read second as an ErrorTextStyle or a
     * payment details value.
     */
    public ComposableLambdaDispatch(Object first, Modifier modifier, Object second, int changed, int changed2, int kind) {
        this.kind = kind;
        this.first = first;
        this.third = modifier;
        this.second = second;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Lets third hold something other than a modifier, which kind 4 needs: there third is read as
     * a FormActivityStateHelper.State and both first and second as Function0.
     */
    public ComposableLambdaDispatch(Object third, Object first, Function function, int changed, int changed2, int kind) {
        this.kind = kind;
        this.third = third;
        this.first = first;
        this.second = function;
        this.changed = changed;
        this.changed2 = changed2;
    }

    /**
     * Function2 hands both arguments over as Object; composer is cast to Composer and flags to
     * Integer, and the chosen composable's result is returned as is.
     */
    @Override
    public final Object invoke(Object composer, Object flags) {
        switch (this.kind) {
            case 0:
                // Modifier leads here, so the slots are passed as third, first, second.
                return LinkMenuKt.a((Modifier) this.third, (List) this.first, (Function1) this.second, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 1:
                return ErrorTextKt.a((String) this.first, (Modifier) this.third, (ErrorTextStyle) this.second, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 2:
                return PaymentDetailsKt.d((FavoriteAddContinuation) this.first, (Modifier) this.third, (ConsumerPaymentDetails.PaymentDetails) this.second, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 3:
                return PaymentDetailsKt.c((FavoriteAddContinuation) this.first, (Modifier) this.third, (ConsumerPaymentDetails.BankAccount) this.second, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 4:
                return FormActivityUIKt.b((FormActivityStateHelper.State) this.third, (Function0) this.first, (Function0) this.second, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 5:
                return BacsMandateConfirmationFormKt.c((BacsMandateConfirmationViewState) this.first, (Function1) this.second, (Modifier) this.third, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 6:
                return PollingScreenKt.g((PollingUiState) this.first, (Function0) this.second, (Modifier) this.third, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            case 7:
                return PaymentMethodIconKt.a(this.changed, (IconModel) this.first, (ImageClickListener) this.second, (Modifier) this.third, this.changed2, (Composer) composer, (Integer) flags);
            case 8:
                return SavedPaymentMethodTabKt.a((String) this.first, (Function0) this.second, (Modifier) this.third, this.changed, this.changed2, (Composer) composer, (Integer) flags);
            default:
                // Reached for any kind other than 0 to 8; both first and second must then be
                // Function2 values.
                return CenteredTextLayoutKt.a((Function2) this.first, (Function2) this.second, (Modifier) this.third, this.changed, this.changed2, (Composer) composer, (Integer) flags);
        }
    }
}
