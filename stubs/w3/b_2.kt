// Stands in for the Hilt application's ComponentSupplier under its R8 name w3.b: get() builds the
// singleton component, app.di2.ApplicationComponent, with the app module G8.F_2.
package w3

import app.di2.ApplicationComponent

class b_2 {
    fun get(): Any = ApplicationComponent(G8.F_2())
}
