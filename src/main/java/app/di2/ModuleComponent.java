/*
 * Ties a ModuleComponent to its ApplicationComponent and holds fProvider, built once per instance
 * by xc.c.c over a FactorySupplier.
 */
package app.di2;

public final class ModuleComponent implements uc.a_2, uc.e_2, wc.a_2 {
    public final ApplicationComponent applicationComponent;
    public final xc.i_2 fProvider;
    public final ModuleComponent self = this;

    public ModuleComponent(ApplicationComponent applicationComponent) {
        this.applicationComponent = applicationComponent;
        this.fProvider = xc.c.c(new FactorySupplier());
    }
}
