package app.di2;

import android.content.Context;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.WorkerParameters;

import eu.garlatra.customer.background.VouchersBackgroundWorker;

/**
 * Keeps the given ServiceFactory; it is the assisted factory the worker factory asks for a
 * VouchersBackgroundWorker, which gets a new RepositoryHolder from the graph.
 */
public final class SubComponentHolder implements WorkerAssistedFactory<VouchersBackgroundWorker> {
    public final ServiceFactory subComponent;

    public SubComponentHolder(ServiceFactory serviceFactory) {
        this.subComponent = serviceFactory;
    }

    @Override
    public VouchersBackgroundWorker create(Context appContext, WorkerParameters workerParameters) {
        return new VouchersBackgroundWorker(ApplicationComponent.createStore(subComponent.getApplicationComponent()), appContext, workerParameters);
    }
}
