package app.component

import androidx.work.WorkerFactory

/**
 * The worker factory BaseApplication builds for the singleton graph; GarlatraApplication hands it
 * to WorkManager.
 */
typealias AppComponent = WorkerFactory
