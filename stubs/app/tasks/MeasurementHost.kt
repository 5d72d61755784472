// Stand-in for the Firebase measurement service host (the object a bound measurement component
// hands out) as the merged classes type it; only held, never called into here.
package app.tasks

interface MeasurementHost {
    /** Its flag config (app.tasks.TypedLruCache kind 0 reads the populate-from-database flag). */
    val config: MeasurementConfig get() = MeasurementConfig()
}
