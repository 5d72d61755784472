package app.giftcard3

import Da.a_2
import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans a gift card barcode with the camera. A code that starts with the gift card prefix goes on
 * to the add-to-app form (GiftCardPrefixCoroutine); the buttons open the form empty or the buy flow.
 */
class GiftCardFragment : BaseFragment() {

    /** The screen's views: camera preview and the scan frame the barcode is held in. */
    class Binding(val root: View, val viewFinder: View, val footerView: View)

    var binding: Binding? = null

    /** Runs the barcode analysis off the main thread; shut down with the view. */
    var executor: ExecutorService? = null

    // Without camera access the user is told to allow it in the device settings.
    private val cameraPermission = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            setUpCamera(this)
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
        view.findViewById<View>(R.id.action_gift_card_scan_manual).setOnClickListener {
            AnalyticsManager.dispatchEvent(LogEvent("Add gift card (clicks)", mapOf("Action" to "I cant scan my card")))
            (getHostActivity() as QuanomexGiftCardActivity).openAddToApp(null, false)
        }
        view.findViewById<View>(R.id.action_gift_card_scan_buy).setOnClickListener {
            (getHostActivity() as QuanomexGiftCardActivity).openBuyFlow()
        }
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
         * luminance plane is decoded with ZXing; a decoded text is passed to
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
                val reader = MultiFormatReader()
                analysis.setAnalyzer(executor) { image ->
                    val text = decode(reader, image)
                    image.close()
                    if (text != null) {
                        fragment.lifecycleScope.launch {
                            GiftCardPrefixCoroutine(analysis, fragment, listOf(a_2(text))).run()
                        }
                    }
                }
                provider.unbindAll()
                provider.bindToLifecycle(fragment.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            }, ContextCompat.getMainExecutor(context))
        }

        /** The text of a barcode in the frame's luminance (Y) plane, or null when none is found. */
        private fun decode(reader: MultiFormatReader, image: ImageProxy): String? {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val source = PlanarYUVLuminanceSource(
                data, plane.rowStride, image.height, 0, 0, image.width, image.height, false
            )
            return try {
                reader.decodeWithState(BinaryBitmap(HybridBinarizer(source))).text
            } catch (e: NotFoundException) {
                null
            } finally {
                reader.reset()
            }
        }
    }
}
