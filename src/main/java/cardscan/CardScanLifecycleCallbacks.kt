/*
 * Watches other fragments on the same manager, restarting the scanner's camera when one detaches
 * and stopping it when another resumes, in both cases only while the scan fragment is visible.
 */
package cardscan

import androidx.camera.view.PreviewView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import fragments.FragmentLifecycleCallbacks

class CardScanLifecycleCallbacks(val cardScanFragment: ScanCardFragment) : FragmentLifecycleCallbacks() {
    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        val scanFragment = cardScanFragment
        if (scanFragment.isVisible) {
            val hasPermission = scanFragment.hasCameraPermission()
            // The isCameraBound check avoids binding again when the camera is already running; 0
            // is View.VISIBLE.
            if (hasPermission && !scanFragment.isCameraBound) {
                val binding = scanFragment.binding!!
                (binding.extraContent as PreviewView).setVisibility(0)
                scanFragment.startCamera()
            }
        }
    }

    override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
        val scanFragment = cardScanFragment
        // The reference check keeps the scanner's own resume from stopping its camera.
        if (f !== scanFragment && scanFragment.isVisible) {
            scanFragment.stopCamera()
        }
    }
}
