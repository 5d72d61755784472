/*
 * Defers a call to one of seven screen functions, each given the same stored Function1, and
 * chooses the target by kind when invoked with no arguments.
 */
package com.stripe.android.customersheet.ui;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ScreenStateSupplier implements Function0 {

    // Selects which screen callback invoke() forwards to.
    public final int kind;
    public final Function1 function;

    public ScreenStateSupplier(Function1 callback, int kind) {
        this.kind = kind;
        this.function = callback;
    }

    /**
     * Kinds 0 and 1 go to CustomerSheetScreenKt$CustomerSheetScreen$5 and kinds 2 to 5 go to
     * CustomerSheetScreenKt; any other value, for example 6 or -1, falls through to
     * CustomerSheetScreenKt.f.
     */
    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CustomerSheetScreenKt$CustomerSheetScreen$5.a(this.function);
            case 1:
                return CustomerSheetScreenKt$CustomerSheetScreen$5.b(this.function);
            case 2:
                return CustomerSheetScreenKt.m(this.function);
            case 3:
                return CustomerSheetScreenKt.h(this.function);
            case 4:
                return CustomerSheetScreenKt.d(this.function);
            case 5:
                return CustomerSheetScreenKt.k(this.function);
            default:
                return CustomerSheetScreenKt.f(this.function);
        }
    }
}
