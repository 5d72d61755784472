/*
 * Supplies a new tc.f_2 on every get() and never reuses an instance.
 */
package app.di2;

public final class FactorySupplier implements xc.i_2 {
    @Override // xc.i_2
    public final Object get() {
        return new tc.f_2();
    }
}
