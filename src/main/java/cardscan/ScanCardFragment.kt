package cardscan

import analytics.AnalyticsManager
import analytics.LogEvent
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.result.ActivityResultHandler
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.NotFoundException
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import fragments.BaseActivityFragment
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans the club card's barcode with the camera during the club registration: each frame's
 * luminance is decoded with ZXing; the first number with the club card prefix
 * (R.string.card_prefix_number) stops the camera and goes to the registration screen
 * (QuanomexTelmeNiaRegistrationActivity.onCardNumberScanned). Without the camera permission it is
 * asked for; when it is refused a hint is shown (CameraPermissionCoroutine).
 */
class ScanCardFragment : BaseActivityFragment() {

    /** The screen's views: extraContent is the camera preview. */
    class Views(val root: View, val extraContent: PreviewView)

    var binding: Views? = null
    var cameraProvider: ProcessCameraProvider? = null
    var cameraExecutor: ExecutorService? = null
    var isCameraBound = false

    // The answer goes to ActivityResultHandler kind 22, which runs CameraPermissionCoroutine.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultHandler<Boolean>(this, 22)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_scan_card, container, false)
        binding = Views(view, view.findViewById(R.id.preview_scan_card))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        if (hasCameraPermission()) {
            // Starts the camera once the preview is laid out.
            lifecycleScope.launch(block = CameraPermissionCoroutine(this))
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroyView() {
        stopCamera()
        cameraExecutor?.shutdown()
        cameraExecutor = null
        binding = null
        super.onDestroyView()
    }

    fun hasCameraPermission(): Boolean =
        ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

    /** The screen the scanned number goes to. */
    fun requireCallbackActivity(): FragmentActivity = requireActivity()

    /** Binds the preview and the barcode analysis to the view's lifecycle. */
    fun startCamera() {
        val context = requireContext()
        val providerFuture = ProcessCameraProvider.getInstance(context)
        providerFuture.addListener({
            val previewView = binding?.extraContent ?: return@addListener
            val executor = cameraExecutor ?: return@addListener
            val provider = providerFuture.get()
            cameraProvider = provider
            val rotation = previewView.display?.rotation ?: 0
            @Suppress("DEPRECATION")
            val preview = Preview.Builder().setTargetResolution(TARGET_RESOLUTION).setTargetRotation(rotation).build()
            @Suppress("DEPRECATION")
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .setTargetRotation(rotation)
                .setTargetResolution(TARGET_RESOLUTION)
                .build()
            val reader = MultiFormatReader()
            analysis.setAnalyzer(executor) { image ->
                val text = decode(reader, image)
                image.close()
                if (text != null && text.startsWith(getString(R.string.card_prefix_number))) {
                    lifecycleScope.launch { onCardScanned(analysis, text) }
                }
            }
            provider.unbindAll()
            provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
            preview.setSurfaceProvider(previewView.surfaceProvider)
            isCameraBound = true
        }, ContextCompat.getMainExecutor(context))
    }

    fun stopCamera() {
        cameraProvider?.unbindAll()
        isCameraBound = false
    }

    private fun onCardScanned(analysis: ImageAnalysis, number: String) {
        // Later frames must not report a second card.
        analysis.clearAnalyzer()
        logEvent("scan clubcard", "success")
        stopCamera()
        (requireCallbackActivity() as QuanomexTelmeNiaRegistrationActivity).onCardNumberScanned(number)
    }

    companion object {
        /** Resolution of the preview and of the analysed frames. */
        @JvmField
        val TARGET_RESOLUTION = Size(1280, 720)

        @JvmStatic
        fun logEvent(action: String, result: String) {
            AnalyticsManager.track(LogEvent("Club card scan", hashMapOf(Pair("Action", action), Pair("Result", result))))
        }

        /** The text of a barcode in the frame's luminance (Y) plane, or null when none is found. */
        private fun decode(reader: MultiFormatReader, image: ImageProxy): String? {
            val plane = image.planes[0]
            val buffer = plane.buffer
            val data = ByteArray(buffer.remaining())
            buffer.get(data)
            val source = PlanarYUVLuminanceSource(data, plane.rowStride, image.height, 0, 0, image.width, image.height, false)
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
