// Stand-in for a CameraX session component that updates its config on its own executor.
package capture

import java.util.concurrent.Executor

interface SessionConfigurator {
    val executor: Executor
}
