// Stands in for com.google.android.gms.wallet.PaymentsClient (Google Pay, play-services-wallet, not
// served): the readiness check. Without Google Pay on the device it answers that Google Pay can't be
// used, so the screens offer their card forms instead.
package com.google.android.gms.wallet;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {
    private final Context context;
    private final int environment;

    PaymentsClient(Context context, int environment) {
        this.context = context;
        this.environment = environment;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        return Tasks.forResult(false);
    }
}
