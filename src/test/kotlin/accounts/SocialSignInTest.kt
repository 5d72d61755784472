package accounts

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.prefs.AppPreferences
import app.signup.SignUpBottomSheet
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import host.AppTest
import host.settle
import host.find
import host.tap
import host.settleUntil
import host.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowServiceManager

@RunWith(RobolectricTestRunner::class)
class SocialSignInTest : AppTest() {
    /**
     * S22 and S21: a stored referral code shows the sign-up sheet to a signed-out user; Google
     * (Credential Manager, the device's account) signs up a new account named in the names dialog,
     * through the partner check and LoginWithGoogleID, with the referral.
     */
    @Test
    fun googleSignUpFromReferralSheet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(AccountManager.get(app)).addAccount(Account("new.google@example.com", "com.google"))
        // As on a device without the platform's credential service: Credential Manager then uses
        // the provider the manifest names.
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        val home = Ui.open(CalvaFenActivity::class.java)
        AppPreferences.preferences!!.edit().putString("pref_user_refer_code", "ANNA5").commit()
        (app as GarlatraApplication).checkForStoredReferralCodeAndShowIfNeeded()
        settle()
        val sheet = home.supportFragmentManager.findFragmentByTag("SignUpBottomSheet") as SignUpBottomSheet
        tap(sheet.rootView!!, "action_sign_up_google")
        // The names dialog, once the device's account is read and checked by the server.
        settleUntil { ShadowDialog.getLatestDialog()?.findViewById<android.view.View>(com.quanomex.valueclubcard.R.id.et_dialog_enter_name_first) != null }
        val names = ShadowDialog.getLatestDialog().window!!.decorView
        (find(names, "et_dialog_enter_name_first") as CustomTextInputEditText).inputText = "Gina"
        (find(names, "et_dialog_enter_name_last") as CustomTextInputEditText).inputText = "Google"
        settle()
        tap(names, "action_dialog_name_save")
        waitFor(true) { Ui.pref("pref_access_token_consumer") != null }
        val state = backend.BackendServer.current()!!.state
        val user = state.userByEmail("new.google@example.com")!!
        assertEquals(state.userByEmail("anna@example.com")!!.id, user.referredBy)
    }

    /** S22 Facebook: the SDK's login (answered for the device's Facebook account) goes on to loginfb. */
    @Test
    fun facebookSignInFromSheet() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(AccountManager.get(app)).addAccount(Account("fb.user@example.com", "com.facebook.auth.login"))
        val home = Ui.open(CalvaFenActivity::class.java)
        AppPreferences.preferences!!.edit().putString("pref_user_refer_code", "ANNA5").commit()
        (app as GarlatraApplication).checkForStoredReferralCodeAndShowIfNeeded()
        settle()
        val sheet = home.supportFragmentManager.findFragmentByTag("SignUpBottomSheet") as SignUpBottomSheet
        tap(sheet.rootView!!, "action_sign_up_facebook")
        // Android starts the activity that the manifest names for the SDK's FacebookActivity.
        val login = shadowOf(home).nextStartedActivityForResult
        val info = app.packageManager.resolveActivity(login.intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.targetActivity ?: info.name) as Class<android.app.Activity>
        val service = Robolectric.buildActivity(type, login.intent).setup().get()
        shadowOf(home).receiveResult(login.intent, shadowOf(service).resultCode, shadowOf(service).resultIntent)
        waitFor(true) { Ui.pref("pref_access_token_consumer") != null }
        val state = backend.BackendServer.current()!!.state
        assertTrue(state.users.values.any { it.email.orEmpty().endsWith("@social.invalid") })
    }
}
