package app.giftcard3

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.quanomex.valueclubcard.R
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans a gift card barcode with the camera. A code that starts with the gift card prefix goes on
 * to the add-to-app form (GiftCardPrefixCoroutine); the buttons open the form empty or the buy flow.
 */
class GiftCardFragment : BaseHiltFragment() {

    /** The screen's views: camera preview and the scan frame the barcode is held in. */
    class Binding(val root: View, val viewFinder: View, val footerView: View)

    var binding: Binding? = null

    /** Runs the barcode analysis off the main thread; shut down with the view. */
    var executor: ExecutorService? = null

    // Without camera access the user is told to allow it in the device settings.
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            lifecycleScope.launch { StartCameraCoroutine(this@GiftCardFragment).run() }
        } else {
            Toast.makeText(requireContext(), "Please allow access to camera in device settings.", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_gift_card_scan, container, false)
        binding = Binding(
            view,
            view.findViewById(R.id.view_finder_gift_card_scan),
            view.findViewById(R.id.frame_gift_card_scan)
        )
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        executor = Executors.newSingleThreadExecutor()
        view.findViewById<View>(R.id.action_gift_card_scan_manual).setOnClickListener(GiftCardClickListener(this, 0))
        view.findViewById<View>(R.id.action_gift_card_scan_buy).setOnClickListener(GiftCardClickListener(this, 1))
        cameraPermission.launch(android.Manifest.permission.CAMERA)
    }

    override fun onDestroyView() {
        executor?.shutdown()
        executor = null
        binding = null
        super.onDestroyView()
    }

    companion object {
        /** Target resolution of preview and analysis (the long side of the frames, in px). */
        const val SCAN_SIZE = 1280

        /**
         * Binds preview and barcode analysis to the fragment's view lifecycle. Each frame's
         * barcodes are read by the analyzer that AnalysisBindCoroutine sets and passed to
         * GiftCardPrefixCoroutine, which accepts gift card numbers only.
         */
        @JvmStatic
        fun setUpCamera(fragment: GiftCardFragment) {
            val context = fragment.requireContext()
            val providerFuture = ProcessCameraProvider.getInstance(context)
            providerFuture.addListener({
                val previewView = fragment.binding?.viewFinder as PreviewView? ?: return@addListener
                val executor = fragment.executor ?: return@addListener
                val provider = providerFuture.get()
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(previewView.surfaceProvider)
                val analysis = ImageAnalysis.Builder()
                    .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .build()
                // Each frame's barcodes go to ResultCallback2 kind 3 (GiftCardPrefixCoroutine).
                fragment.lifecycleScope.launch { AnalysisBindCoroutine(analysis, executor, fragment).run() }
                provider.unbindAll()
                provider.bindToLifecycle(fragment.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            }, ContextCompat.getMainExecutor(context))
        }

    }
}
