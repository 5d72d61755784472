/*
 * Sets up the application's component graph. workerFactory supplies the singleton component
 * through c() and generatedComponent(). onCreate uses that component once to fill two fields of a
 * GarlatraApplication before super.onCreate() runs.
 */
package app.di2;

import G9.M0_2;
import G9.z_2;

import app.cart2.ForceUpdateService;

import app.holder.TaggedHolder;

import android.app.Application;

import eu.garlatra.customer.GarlatraApplication;

public abstract class BaseApplication extends Application implements wc.b_2, dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * The flag is set before any wiring, so onCreate wires at most once per instance, even if the
     * wiring throws part way through.
     */
    public boolean initialized = false;
    public final uc.f_2 workerFactory;

    public BaseApplication() {
        this.workerFactory = new uc.f_2(new w3.b_2());
    }

    @Override // wc.b_2
    public final Object c() {
        return this.workerFactory.c();
    }

    // Hilt's entry points (EntryPoints.get) reach the singleton component through this name.
    @Override // dagger.hilt.internal.GeneratedComponentManager
    public final Object generatedComponent() {
        return c();
    }

    @Override // android.app.Application
    public void onCreate() {
        if (!this.initialized) {
            this.initialized = true;
            // Slot 0 takes the worker class name, and slot 1 takes the dependencyF provider, which
            // is assigned inside the z_2.d argument list. M0_2.f then gets this array with a count
            // of 1.
            Object[] objArr = new Object[2];
            AppSingletonComponent singletonComponent = (AppSingletonComponent) this.workerFactory.c();
            // These casts throw ClassCastException unless this is a GarlatraApplication and the
            // component is an ApplicationComponent.
            GarlatraApplication garlatraApplication = (GarlatraApplication) this;
            ApplicationComponent applicationComponent = (ApplicationComponent) singletonComponent;
            objArr[0] = "eu.garlatra.customer.background.VouchersBackgroundWorker";
            garlatraApplication.mBackgroundRequestManager = new TaggedHolder(applicationComponent.createSettings(), new TaggedHolder((ForceUpdateService) applicationComponent.dependencyD.get()));
            z_2.d("eu.garlatra.customer.background.VouchersBackgroundWorker", objArr[1] = applicationComponent.dependencyF);
            M0_2 workerMap = M0_2.f(1, objArr, null);
            garlatraApplication.appComponent = new U2.a_2(workerMap);
        }
        // Runs on every call, after the wiring the first time and alone after that.
        super.onCreate();
    }
}
