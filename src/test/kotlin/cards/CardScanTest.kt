/*
 * Runs the app's camera scans under Robolectric with CameraX's device binding replaced. One shadow
 * returns the provider singleton in a finished future; another records the use cases the app binds
 * and drops them on unbindAll. Each test grants the camera permission and opens a scan screen for
 * a freshly signed-in user. show then feeds a barcode text through DeviceCamera to every recorded
 * image analysis and settles, and the test checks which fragment the screen moved to. The recorded
 * use cases live in a companion list that all tests share.
 */
package cards

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.UseCase
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.lifecycle.LifecycleOwner
import androidx.test.core.app.ApplicationProvider
import app.callbacks6.AddGiftCardFragment
import app.giftcard3.GiftCardFragment
import app.giftcard5.TelmeNiaCardNumberFragment
import camera.DeviceCamera
import cards.CardRegistrationTest.Companion.signIn
import cards.CardRegistrationTest.Companion.state
import cardscan.ScanCardFragment
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.quanomexGiftCard.QuanomexGiftCardActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRegistration.QuanomexTelmeNiaRegistrationActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import host.AppTest
import host.settle
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * CameraX's binding to the device's camera, which can't run on the JVM: the provider is at hand at
 * once and the use cases bound to the camera are kept, so that DeviceCamera can show frames to the
 * analysis the app binds.
 */
@Implements(className = "androidx.camera.lifecycle.ProcessCameraProvider\$Companion", isInAndroidSdk = false)
class ShadowCameraProviders {
    /**
     * Reads the provider's static sAppInstance by reflection and wraps it in an already finished
     * future, so listeners run at once. The cast is to a non-null type, so the field must already
     * be set.
     */
    @Implementation
    fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> =
        Futures.immediateFuture(ProcessCameraProvider::class.java.getDeclaredField("sAppInstance")
            .apply { isAccessible = true }.get(null) as ProcessCameraProvider)
}

@Implements(value = ProcessCameraProvider::class, isInAndroidSdk = false)
class ShadowCameraProvider {
    companion object {
        /**
         * Shared by all instances and tests; unbindAll empties it.
         */
        val bound = mutableListOf<UseCase>()
    }

    @Implementation
    fun bindToLifecycle(owner: LifecycleOwner, selector: CameraSelector, vararg useCases: UseCase): Camera? {
        bound.addAll(useCases)
        return null
    }

    @Implementation
    fun unbindAll() = bound.clear()
}

/** The camera scans (section 2.6): the club card in the registration, a gift card in the hub. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowCameraProviders::class, ShadowCameraProvider::class], instrumentedPackages = ["androidx.camera.lifecycle"])
class CardScanTest : AppTest() {
    @Before
    fun camera() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
    }

    /** The camera sees a barcode holding [text]. */
    private fun show(text: String) {
        // Only image analysis use cases are given the barcode; previews and other use cases are
        // skipped.
        ShadowCameraProvider.bound.filterIsInstance<ImageAnalysis>().toList().forEach { DeviceCamera.show(it, text) }
        // Three rounds of a 50 ms pause and a settle give the analysis result time to reach the
        // main thread.
        repeat(3) { Thread.sleep(50); settle() }
    }

    @Test
    fun clubCardScanFillsTheNumber() {
        // nextId keeps the email unique, since the backend state is shared across tests.
        signIn("scan${state.nextId()}@h13.example")
        val activity = Robolectric.buildActivity(QuanomexTelmeNiaRegistrationActivity::class.java).setup().get()
        settle()
        val step = { activity.supportFragmentManager.findFragmentById(R.id.container_activity_quanomex_telme_nia_registration) }
        // The scan is the first step, and opening it binds the camera.
        assertTrue((step() as ScanCardFragment).isCameraBound)
        // Another card's number is no club card: the scan goes on.
        show("6280123412341234")
        // A number starting 6280 is not taken as a club card, so the scan step stays.
        assertTrue(step() is ScanCardFragment)
        show("6340555566667777")
        // A 6340 number moves on to the number step with the scanned digits filled in.
        waitFor(true) { step() is TelmeNiaCardNumberFragment }
        assertEquals("6340555566667777",
            activity.findViewById<CustomTextInputEditText>(R.id.input_fragment_value_club_card).inputText)
    }

    @Test
    fun giftCardScanOpensTheAddForm() {
        // The card number is unique per test: for example, id 5 gives "6339000010005".
        signIn("scan${state.nextId()}@h13.example", "63390000" + (10000 + state.nextId()))
        // Kept by the splash once signed in (GetStripeSettings).
        app.prefs.AppPreferences.preferences!!.edit().putString("pref_stripe_settings_consumer", "pk_test_localbackend").commit()
        val intent = Intent(ApplicationProvider.getApplicationContext(), QuanomexGiftCardActivity::class.java)
            .putExtra("opened_for", "scan")
        val activity = Robolectric.buildActivity(QuanomexGiftCardActivity::class.java, intent).setup().get()
        settle()
        val fragment = { activity.supportFragmentManager.findFragmentById(R.id.container_activity_quanomex_gift_scan) }
        assertTrue(fragment() is GiftCardFragment)
        show("6340555566667777")
        // A club card number does not open the gift card form.
        assertTrue(fragment() is GiftCardFragment)
        // Codes longer than 19 characters keep their first 19.
        show("628012341234123456789")
        waitFor(true) { fragment() is AddGiftCardFragment }
        assertEquals("6280123412341234567",
            activity.findViewById<CustomTextInputEditText>(R.id.input_fragment_quanomex_add_gift_number).inputText.filter { it.isDigit() })
    }
}
