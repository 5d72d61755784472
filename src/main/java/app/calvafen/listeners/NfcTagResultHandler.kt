/*
 * Handles the string read from an NFC sticker for CalvaFenActivity. With type 0, it first applies
 * a tap throttle kept in the wallet sheet's tapState and in preferences. It then checks the data
 * and parses it into a CafeSolSticker. The sticker goes to the activity, but when 8 or more
 * unsynced stickers are stored, those are synced first, and only if the network is up. Any other
 * type hides the NFC sheet and shows the cannot-read alert.
 */
package app.calvafen.listeners

import android.widget.Button
import app.prefs.AppPreferences
import app.session.ButtonCountDownTimer
import app.session.DialogHelper
import app.session.MainDataLoader
import app.session.TapCounterState
import app.stickers.StickerType
import app.callbacks5.UserStorage
import util.ActivityUtils
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.data.entities.CafeSolSticker
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity

// Stores a string value in the app preferences, if they are available
private fun putPreference(key: String, value: String) {
    val preferences = AppPreferences.preferences
    if (preferences != null) {
        val editor = preferences.edit()
        editor.putString(key, value)
        editor.apply()
    }
}

public class NfcTagResultHandler(
    private val context: CalvaFenActivity,
    private val type: Int,
) : Function1<String?, Unit> {

    override fun invoke(data:String?):Unit {
        ///////////// CAFE SOL STICKER ///////////////
        if (type == 0) {
            context.walletSheet?.hideNfcSheet()
            val tapState = context.walletSheet?.tapState
            if (tapState != null) {
                //This is the last time the button was tapped
                val lastTapTime = tapState.disabledTime
                //This is the current time in milliseconds to record when the tap has occurred
                val now = System.currentTimeMillis()
                // The window is 5 * 60 * 1000 = 300000 ms, measured from disabledTime, which is
                // used as the last tap time. For example, a last tap at 0 and now at 400000 resets
                // the stored count to "0".
                if ((now - lastTapTime) > 5 * 60 * 1000) {
                    // Reset the counter if it has been 5 minutes since the last tap
                    putPreference("tap_count", 0.toString())
                    TapCounterState.resetCounter()
                }
                // Every tap restarts the window, so taps that keep coming less than 5 minutes
                // apart are never reset.
                tapState.disabledTime = now
                //Increase the count by 1 as tap happened
                val countData =
                    AppPreferences.preferences?.getString("tap_count", "0")
                // The count is read after any reset. A stored "5" gives an index of 6, which is
                // over 5 and disables the button below.
                tapState.index = (countData?.toInt() ?: 0) + 1
                putPreference(
                    "tap_count",
                    tapState.index.toString()
                )
                // More than 5 taps without a 5 minute pause in between
                if (tapState.index > 5 && !tapState.buttonDisabled) {
                    // Disable the button and start the countdown
                    tapState.buttonDisabled = true
                    (tapState.button as Button).isEnabled = false
                    // The disabled flag and its start time are saved in preferences before
                    // ButtonCountDownTimer is started on tapState.
                    val disabledTime = System.currentTimeMillis()
                    val disabled = true
                    putPreference("is_button_disabled", disabled.toString())
                    putPreference("button_disabled_time", disabledTime.toString())
                    ButtonCountDownTimer(tapState).start()
                }
            }
            // Any exception from the checks, the parsing or the sync ends in the invalid data
            // dialog.
            try {
                // A null value throws here and is caught below, where the invalid data dialog is
                // shown for it.
                if (data!!.length < 4 || !data!!.contains(":")) {
                    context.showInvalidDataDialog()
                } else {
                    // A blank Standard sticker is built only so that getFromData can be called on
                    // it. A null result is treated as unreadable data.
                    val tag = CafeSolSticker(StickerType.Standard, "")
                    val card = tag.getFromData(data)
                    if (card == null) {
                        context.showInvalidDataDialog()
                    } else {
                        // With 8 or more unsynced stickers stored, the new sticker is handled only
                        // when the network is available.
                        if (UserStorage.getNotSyncedCafeSolStickers() != null && UserStorage.getNotSyncedCafeSolStickers()
                                ?.size!! >= 8
                        ) {
                            if (ActivityUtils.isNetworkAvailable(context)) {
                                val viewModel = context.getViewModel()!!
                                // The sync result goes to storeResult through StateSetter type 3.
                                // handleScannedSticker runs right after the sync starts, without
                                // waiting for it to finish.
                                MainDataLoader.getInstance().syncCafeSolStickers(
                                    viewModel.cafeSolUseCase,
                                    StateSetter(viewModel,3)
                                )
                                context.handleScannedSticker(card)
                            } else {
                                // When offline, the scanned sticker is not handled and only the
                                // no-internet alert is shown.
                                DialogHelper.showAlertDialog(
                                    context,
                                    message = context.getString(R.string.label_no_internet_connection),
                                    positiveButtonString = context.getString(R.string.label_ok_got_it)
                                )
                            }
                        } else {
                            context.handleScannedSticker(card)
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                context.showInvalidDataDialog()
            }
        } else {
            // This branch covers every type other than 0.
            context.walletSheet?.hideNfcSheet()
            DialogHelper.showAlertDialog(
                context,
                message = context.getString(R.string.label_cafe_sol_cannot_read_from_tag),
                positiveButtonString = context.getString(R.string.label_ok_got_it)
            )
        }
    }
}
