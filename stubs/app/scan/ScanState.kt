// Stand-in for the ViewModel class the merged holder looks up for a fragment's host.
package app.scan

import androidx.lifecycle.ViewModel

open class ScanState : ViewModel()
