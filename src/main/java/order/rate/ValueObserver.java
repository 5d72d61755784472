/*
 * Kotlin function that forwards each Resource it receives to one of the RateOrderViewModel's
 * events: mode 0 sets it on the error event, and any other mode on the navigation event.
 */
package order.rate;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.resource.Resource;

public final class ValueObserver implements Function1 {
    public final int mode;
    public final RateOrderViewModel viewModel;

    public ValueObserver(RateOrderViewModel rateOrderViewModel, int i) {
        this.mode = i;
        this.viewModel = rateOrderViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // A non-Resource argument makes this cast throw ClassCastException; every successful call
        // returns Unit.
        Resource resource = (Resource) obj;
        switch (mode) {
            case 0:
                this.viewModel.getErrorEvent().setValue(resource);
                return Unit.INSTANCE;
            default:
                this.viewModel.getNavigationEvent().setValue(resource);
                return Unit.INSTANCE;
        }
    }
}
