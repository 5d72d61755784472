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
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.result.ActivityResultHandler
import app.ui.binding.ScreenBinding2
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import fragments.BaseActivityFragment
import kotlinx.coroutines.launch
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Scans the club card's barcode with the camera, the first step of the club registration:
 * CameraBindCoroutine binds the preview and the analysis (ImageAnalysisBindCoroutine: each frame's
 * barcodes go to CaptchaHandler kind 2), ClubcardPrefixCheckCoroutine keeps the first number with
 * the club card prefix and ClubcardScanSuccessCoroutine hands it to the registration screen. Without
 * the camera permission it is asked for; when it is refused a hint is shown
 * (CameraPermissionCoroutine). The button types the number instead.
 */
class ScanCardFragment : BaseActivityFragment() {

    /** The screen's views: extraContent (firstView) is the camera preview, thirdView the button. */
    var binding: ScreenBinding2? = null
    var cameraProvider: ProcessCameraProvider? = null
    var cameraExecutor: ExecutorService? = null
    var isCameraBound = false

    // The answer goes to ActivityResultHandler kind 22, which runs CameraPermissionCoroutine.
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ActivityResultHandler<Boolean>(this, 22)
    )

    private val lifecycleCallbacks = CardScanLifecycleCallbacks(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_scan_card, container, false) as LinearLayout
        val manual = view.findViewById<View>(R.id.action_scan_card_manual)
        binding = ScreenBinding2(view, view.findViewById(R.id.preview_scan_card), null, manual, null, null, 0)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        cameraExecutor = Executors.newSingleThreadExecutor()
        parentFragmentManager.registerFragmentLifecycleCallbacks(lifecycleCallbacks, false)
        binding!!.thirdView.setOnClickListener {
            logEvent("type clubcard", "manual")
            (requireCallbackActivity() as QuanomexTelmeNiaRegistrationActivity).openCardNumber(null)
        }
        if (hasCameraPermission()) {
            // Starts the camera once the preview is laid out.
            lifecycleScope.launch(block = CardScanStartCoroutine(binding!!, this))
        } else {
            permissionLauncher.launch(Manifest.permission.CAMERA)
        }
    }

    override fun onDestroyView() {
        parentFragmentManager.unregisterFragmentLifecycleCallbacks(lifecycleCallbacks)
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

    /** Binds the preview and the barcode analysis to the view's lifecycle (CameraBindCoroutine). */
    fun startCamera() {
        val providerFuture = ProcessCameraProvider.getInstance(requireContext())
        lifecycleScope.launch(block = CameraBindCoroutine(this, providerFuture))
    }

    fun stopCamera() {
        cameraProvider?.unbindAll()
        isCameraBound = false
    }

    companion object {
        /** Resolution of the preview and of the analysed frames. */
        @JvmField
        val TARGET_RESOLUTION = Size(1280, 720)

        @JvmStatic
        fun logEvent(action: String, result: String) {
            AnalyticsManager.track(LogEvent("Club card scan", hashMapOf(Pair("Action", action), Pair("Result", result))))
        }
    }
}

/** The scan screen's camera preview, bound as its binding's firstView (the camera coroutines read it). */
val ScreenBinding2.extraContent: View get() = firstView
