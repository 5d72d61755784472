// Stand-in for the Firebase measurement service host (the object a bound measurement component
// hands out) as the merged classes type it; only held, never called into here.
package app.tasks

interface MeasurementHost
