package util

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import app.prefs.AppPreferences
import androidx.core.content.ContextCompat
import com.quanomex.valueclubcard.R
import com.google.android.material.snackbar.Snackbar

object ActivityUtils {
    /** Suspends until [view] is laid out (the camera screens bind to a sized preview). */
    suspend fun awaitLayout(view: View, fragment: androidx.fragment.app.Fragment) =
        app.forms.AppUtils.awaitLayout(view, fragment)

    suspend fun awaitReady(view: View, fragment: androidx.fragment.app.Fragment) = awaitLayout(view, fragment)

    /** Pixels for a size in dp on this screen, e.g. 15 dp at density 2.0 gives 30 px. */
    @JvmStatic
    fun dp(value: Int, context: Context): Int = (value * context.resources.displayMetrics.density).toInt()

    /**
     * A tablet-sized screen: the smallest width is at least 600dp.
     */
    @JvmStatic
    fun isLargeScreen(context: Context): Boolean = context.resources.configuration.smallestScreenWidthDp >= 600

    /**
     * Signed in means a non-empty access token is stored.
     */
    fun isUserSignedIn(context: Context?): Boolean {
        val token = AppPreferences.sharedPreferences?.getString("pref_access_token_consumer", null)
        return !token.isNullOrEmpty()
    }

    /**
     * True when the active network can reach the internet.
     */
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Closes the soft keyboard of the activity's focused view (or its window).
     */
    fun hideKeyboard(activity: Activity) {
        val view = activity.currentFocus ?: activity.window.decorView
        hideKeyboardFrom(view)
    }

    fun hideKeyboardFrom(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    fun showSoftKeyboard(view: View) {
        val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    /**
     * Moves the focus into the field, cursor at the end, and opens the keyboard.
     */
    fun focusInput(editText: EditText) {
        editText.requestFocus()
        editText.setSelection(editText.text?.length ?: 0)
        showSoftKeyboard(editText)
    }

    /**
     * Empties the field and clears its error.
     */
    fun resetInput(editText: EditText) {
        editText.setText("")
        editText.error = null
    }

    fun showSnackbar(view: View, text: String) {
        Snackbar.make(view, text, Snackbar.LENGTH_LONG).show()
    }

    /** Sets a form screen up so the keyboard resizes it and the focused field stays in view. */
    @JvmStatic
    fun configure(activity: Activity) {
        activity.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    /**
     * A round map-style marker with the label (the store's number in the list) in its middle,
     * drawn into a bitmap for an ImageView or a map pin.
     */
    @JvmStatic
    fun createMarkerBitmap(label: String, inflater: LayoutInflater): Bitmap {
        val context = inflater.context
        val size = dp(32, context)
        val marker = TextView(context).apply {
            text = label
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            textSize = 14f
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(ContextCompat.getColor(context, R.color.colorPrimary))
            }
        }
        val spec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
        marker.measure(spec, spec)
        marker.layout(0, 0, size, size)
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        marker.draw(Canvas(bitmap))
        return bitmap
    }
}
