/*
 * Collects helpers shared across screens: a clipboard copy with a timed re-enable, small
 * conversions (Base64, currency codes, phone numbers, voucher types), a great-circle distance that
 * is also written onto the store, and queries for the keyboard, network and browser. Much of the
 * code builds a SpannableStringBuilder over a plain string: most span helpers locate a label with
 * indexOf, attach typeface, colour and click spans over that range, and set the result on a
 * TextView. Helpers with click spans also install LinkMovementMethod, without which the spans get
 * no taps. The formatters are fields of the singleton object, so every caller shares the same
 * instances, and awaitLayout lets coroutine code wait until a view has been laid out.
 */
package app.forms

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.NumberPicker
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.activity.BaseActivity
import app.dialogs.CustomTypefaceSpan
import app.session.DialogHelper
import app.prefs.AppPreferences
import enums.VoucherType2
import com.quanomex.valueclubcard.R
import com.google.android.gms.maps.model.LatLng
import com.google.firebase.crashlytics.FirebaseCrashlytics
import eu.garlatra.customer.GarlatraApplication
import eu.garlatra.customer.domain.models.QuanomexStore
import eu.garlatra.customer.domain.models.User
import io.michaelrocks.libphonenumber.android.NumberParseException
import io.michaelrocks.libphonenumber.android.PhoneNumberUtil
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import java.util.regex.Pattern
import kotlin.jvm.internal.Ref
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

object AppUtils {
    /**
     * Local date-time with no zone or offset; Locale.US keeps digits and separators fixed whatever
     * the device language is.
     */
    val dateTimeFormatter = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US)

    val timeDateFormatter = SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.US)
    /**
     * MMM prints the abbreviated English month name because of Locale.US.
     */
    val saveDateFormatter = SimpleDateFormat("dd MMM yyyy", Locale.US)
    /**
     * Single d is not zero-padded, so single-digit days print as one digit; Locale.UK fixes the
     * month abbreviations.
     */
    val dateFormatter = DateTimeFormatter.ofPattern("d MMM yyyy", Locale.UK)
    /**
     * EE adds the abbreviated weekday before the day number.
     */
    val dateFormatterFull = DateTimeFormatter.ofPattern("EE d MMM yyyy", Locale.UK)
    val shortDateFormatter = DateTimeFormatter.ofPattern("d MMM", Locale.UK)

    /**
     * Disables the action view before copying so repeated taps are ignored until the coroutine
     * below turns it back on.
     */
    fun copy(activity: BaseActivity, text: String, action: View) {

        action.isEnabled = false

        val clipboard =
            activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The label is shown by some clipboard UIs; it reuses the same string resource as the
        // toast.
        val clip: ClipData = ClipData.newPlainText(
            activity.getString(R.string.label_telmenia_number_copied),
            text
        )
        clipboard.setPrimaryClip(clip)

        // From API 33 the system shows its own confirmation when the clipboard changes, so the app
        // toast is only shown on API 32 and below.
        if (Build.VERSION.SDK_INT <= 32) {
            DialogHelper.showActivityToast(
                activity,
                activity.getString(R.string.label_telmenia_number_copied)
            )
        }

        // Tied to the activity lifecycle: if the activity is destroyed within the 1500 ms, the
        // coroutine is cancelled and the view is never re-enabled.
        activity.lifecycleScope.launch {
            delay(1500)
            action.isEnabled = true
        }
    }

    /**
     * Uses shortDateFormatter, so the result has day and abbreviated month but no year.
     */
    fun formatDate(date: LocalDate): String {
        return date.format(shortDateFormatter)
    }


    /**
     * Null input gives null rather than an encoding of the text "null"; toByteArray encodes as
     * UTF-8.
     */
    fun base64Encode(text: String?): String? {
        return if (text != null) {
            // Base64.DEFAULT wraps output lines at 76 characters and ends with a newline, so
            // callers comparing or embedding the result must allow for that.
            Base64.encodeToString(text.toByteArray(), Base64.DEFAULT)
        } else null
    }

    /**
     * Maps a currency symbol to an ISO code; euro is the default, so null, an empty string or any
     * symbol other than the two checked gives "EUR".
     */
    public fun currencyCode(currency: String?): String {
        var currencyCode: String = "EUR"
        if ("€" == currency) {
            currencyCode = "EUR"
        }
        if ("£" == currency) {
            currencyCode = "GBP"
        }
        return currencyCode
    }


    /**
     * Haversine formula on a sphere: a is the squared half-chord between the points and c the
     * central angle in radians. Example: two points one degree of latitude apart on the same
     * meridian give dLat ≈ 0.017453, a ≈ 7.615e-5, c ≈ 0.017453, so about 111195 m, returned as
     * about 111.2.
     */
    fun calculateDistance(quanomexStore: QuanomexStore, location: LatLng): Double {
        val earthRadius = 6371009.0 // meters

        // The store coordinates are wrapped in a LatLng only so both points are read the same way
        // below.
        val storeLatLong = LatLng(quanomexStore.latitude, quanomexStore.longitude)

        val lat1 = Math.toRadians(location.latitude)
        val lng1 = Math.toRadians(location.longitude)
        val lat2 = Math.toRadians(storeLatLong.latitude)
        val lng2 = Math.toRadians(storeLatLong.longitude)
        val dLat: Double = lat1 - lat2
        val dLng: Double = lng1 - lng2
        val sinDLat: Double = sin(dLat * 0.5)
        val sinDLng: Double = sin(dLng * 0.5)
        val a: Double =
            sinDLat * sinDLat + sinDLng * sinDLng * cos(lat1) * cos(lat2)
        // asin(sqrt(a)) is the half central angle, hence the factor 2.
        val c: Double = 2.0 * asin(sqrt(a))
        // The radius is in metres, so dividing by 1000 gives kilometres.
        val distance = earthRadius * c / 1000
        // Side effect: the store keeps the last computed distance, so calling this for each store
        // before sorting or displaying lets later code read distance directly.
        quanomexStore.distance = distance
        return distance
    }

    /**
     * Converts a local Irish number to the +353 form. Example: "0871234567" drops the leading 0
     * and becomes "+353871234567"; "871234567" is prefixed to the same result; anything starting
     * with "+" is returned unchanged. An empty string becomes "+353".
     */
    fun formatIrishPhoneNumber(pPhoneNumber: String): String {
        var formattedPhoneNumber: String = pPhoneNumber

        if (pPhoneNumber.startsWith("0")) {
            formattedPhoneNumber = pPhoneNumber.substring(1, pPhoneNumber.length)
            formattedPhoneNumber = "+353" + formattedPhoneNumber
        } else if (!pPhoneNumber.startsWith("+")) {
            formattedPhoneNumber = "+353" + formattedPhoneNumber
        }
        return formattedPhoneNumber
    }

    /**
     * Groups voucher type codes into category indexes 0, 1, 3, 4 or 5; 2 is never returned.
     * Example: 15 gives 1, 19 gives 3, while null or any unlisted code such as 6 falls through to
     * 4.
     */
    fun voucherCategoryIndex(type: Int?): Int {


        return when (type) {
            1,
            2,
            3,
            4,
            14,
            17,
                -> 0

            5,
            15,
                -> 1

            7,
            16,
            18,
            19,
                -> 3

            11,
            12,
            20,
                -> 5

            else -> {
                4
            }
        }
    }

    /**
     * Only codes 5 and 9 have their own voucher kind; null and every other code map to the plain
     * Voucher.
     */
    fun toVoucherType(type: Int?): VoucherType2 {
        return when (type) {
            5 -> {
                VoucherType2.RewardVoucher
            }

            9 -> {
                VoucherType2.ReturnVoucher
            }

            else -> {
                VoucherType2.Voucher
            }
        }
    }


    /**
     * The view only supplies a window token; any view attached to the same window works, and a
     * detached view has no token, so the keyboard then stays open.
     */
    fun hideKeyboard(context: Context, view: View) {
        val imm: InputMethodManager =
            context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Reports connectivity of the default network only; a null network info means no active
     * network and gives false.
     */
    fun isNetworkConnected(pContext: Context): Boolean {
        val cm: ConnectivityManager =
            pContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val activeNetworkInfo = cm.activeNetworkInfo
        return activeNetworkInfo != null && activeNetworkInfo.isConnected
    }

    /**
     * Accepts an optional leading "+" followed only by ASCII digits. The number is first parsed
     * with no region hint to learn its country calling code, that code is passed as the region of
     * a second parse, and the result of that second parse is what gets validated.
     */
    fun isValidPhoneNumber(context: Context, phoneNumber: String): Boolean {
        // A new PhoneNumberUtil is created for each call.
        val phoneNumberUtil: PhoneNumberUtil = PhoneNumberUtil.createInstance(context)

        return try {
            val number: String = phoneNumber.removePrefix("+")
            // only ASCII digits are accepted
            if (number.all { it in '0'..'9' }) {
                val numberProto = phoneNumberUtil.parse(
                    phoneNumber,
                    phoneNumberUtil.parse(phoneNumber, null).countryCode.toString()
                )
                phoneNumberUtil.isValidNumber(numberProto)

            } else {
                false
            }
        } catch (e: NumberParseException) {
            e.printStackTrace()
            false
        }
    }


    fun isValidEmail(target: CharSequence?): Boolean {
        return if (target != null) {
            Pattern.compile(".+@.+\\.+[A-Za-z]{2,8}").matcher(target).matches()
        } else {
            false
        }
    }

    /**
     * Tries the browser-specific navigate scheme first, wrapping the raw url inside it.
     */
    fun openInChrome(context: Context, url: String?) {
        try {
            val chromeUri = "googlechrome://navigate?url=$url"
            val intent: Intent = Intent(Intent.ACTION_VIEW, Uri.parse(chromeUri))
            val manager: PackageManager = context.getPackageManager()

            // When no installed app handles that scheme and the app is in the foreground, the same
            // ACTION_VIEW intent is redirected to the plain url so any browser can open it.
            if (intent.resolveActivity(manager) == null) {
                if (GarlatraApplication.foreground) {
                    intent.data = Uri.parse(url)
                }
            }

            // If nothing resolved and the app is in the background, the scheme URI is still sent;
            // the resulting ActivityNotFoundException is caught and only logged.
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Records a non-fatal "401 Exception" with context; errorURL may be null, in which case the
     * error_url key is not set.
     */
    fun logErrorToCrashlytics(errorURL: String?) {

        val crashlytics = FirebaseCrashlytics.getInstance()
        val gson = com.google.gson.Gson()

        val sharedPref = AppPreferences.sharedPreferences
        val jsonUser = sharedPref?.getString("user_data_consumer", null)
        // Gson returns null for a null JSON string, so a missing stored user leaves user null
        // here.
        val user = gson.fromJson(jsonUser, User::class.java)

        // With no stored user, user?.id is null and toString() turns it into the text "null",
        // which becomes the user id.
        crashlytics.setUserId(user?.id.toString())
        FirebaseCrashlytics.getInstance().setCustomKey("error_platform", "Android")
        if (errorURL != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("error_url", errorURL)
        }
        val refToken = AppPreferences.sharedPreferences
            ?.getString("pref_refresh_token_consumer", null)
        // The key is only set when a refresh token is stored, so its presence tells whether a
        // token existed at the time of the error.
        if (refToken != null) {
            // the token itself is never sent to the crash report
            FirebaseCrashlytics.getInstance().setCustomKey("error_refresh_token", "[redacted]")
        }

        // The log line repeats the keys; the token part is the placeholder when a token is stored
        // and "null" otherwise.
        val str =
            "error_url: $errorURL, error_platform: Android, error_refresh_token: ${AppPreferences.sharedPreferences?.getString(
                "pref_refresh_token_consumer", null
            )?.let { "[redacted]" }}"

        FirebaseCrashlytics.getInstance().log(str)
        // Must run after the keys and log above, since Crashlytics attaches the keys and logs set
        // so far to the recorded exception.
        FirebaseCrashlytics.getInstance().recordException(Exception("401 Exception"))
    }

    /**
     * color is an ARGB colour value, not a resource id. The divider drawable is a private
     * NumberPicker field reached by reflection; if no field of that name exists, the loop ends
     * without changing anything.
     */
    fun setDividerColor(picker: NumberPicker, color: Int) {
        val pickerFields = NumberPicker::class.java.declaredFields
        for (pf in pickerFields) {
            if (pf.name == "mSelectionDivider") {
                // Needed because the field is private; without it set() throws
                // IllegalAccessException.
                pf.isAccessible = true
                try {
                    val colorDrawable = ColorDrawable(color)
                    pf.set(picker, colorDrawable)
                } catch (e: IllegalArgumentException) {
                    e.printStackTrace()
                } catch (e: Resources.NotFoundException) {
                    e.printStackTrace()
                } catch (e: IllegalAccessException) {
                    e.printStackTrace()
                }
                // Stops after the first matching field, whether or not setting it succeeded.
                break
            }
        }
    }


    /**
     * Links the privacy label and one terms label inside text, styles them bold in the titles
     * colour, and both sets the result on textView and returns it.
     */
    fun linkTermsAndPrivacy(
        context: Context,
        textView: TextView,
        text: String,
        terms: String?,
        privacy: String?,
    ): SpannableStringBuilder {

        var privacyUrl: String
        var termsUrl: String

        // The given URLs are used only when both are present; if either is null, the built-in pair
        // below is used instead.
        if (terms != null && privacy != null) {
            termsUrl = terms
            privacyUrl = privacy
        } else {
            termsUrl = "https://shop.example/Home/Terms"
            privacyUrl = "https://www.shop.example/Home/Privacy"
            termsUrl = "https://www.store.example/content/loyalty-terms-conditions?utm_source=App%20Traffic&utm_medium=App%20Traffic&utm_campaign=App%20Traffic%20-%20Sign%20Up%20T&Cs"
            privacyUrl = "https://www.store.example/content/privacy-policy?utm_source=App%20Traffic&utm_medium=App%20Traffic&utm_campaign=App%20Traffic%20-%20Sign%20Up%20Privacy"
        }

        // Only two exact, case-sensitive spellings of the terms label are recognised: "Terms and
        // Conditions" first, else "T&C's"; with neither present, no terms link is added.
        var termsText: String? = "Terms and Conditions"

        if (!text.contains(termsText!!)) {
            termsText = "T&C's"
            if (!text.contains(termsText)) {
                termsText = null
            }
        }

        val stringBuilder = SpannableStringBuilder(text)
        val boldTypeface: Typeface =
            Typeface.createFromAsset(context.assets, context.getString(R.string.font_bold))

        val indexes = ArrayList<Int>()
        val privacyText = "Privacy Policy"
        if (privacyText.isNotBlank()) {
            // The privacy label is matched case-insensitively and every occurrence is collected by
            // restarting the search one character after each hit. Example: in "Read our Terms and
            // Conditions and privacy policy" the privacy label is found at 34 and spans 34 to 48.
            var index = text.indexOf(privacyText, ignoreCase = true)
            while (index != -1) {
                indexes.add(index)
                index = text.indexOf(privacyText, index + 1, ignoreCase = true)
            }
        }

        if (!indexes.isNullOrEmpty()) {
            for (privacyIndex in indexes) {
                val start = privacyIndex
                val end = start + privacyText.length

                if (start != -1 && end != -1) {
                    // The privacy occurrences get WebLinkSpan while the terms label below gets
                    // WebLinkClickableSpan, both with the URL carried in a Ref.ObjectRef.
                    stringBuilder.setSpan(
                        WebLinkSpan(context, Ref.ObjectRef<String>().apply { element = privacyUrl }), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    stringBuilder.setSpan(
                        CustomTypefaceSpan(boldTypeface), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val color = ContextCompat.getColor(context, R.color.titles)
                    stringBuilder.setSpan(
                        ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        if (termsText != null) {
            // Unlike privacy, only the first occurrence of the terms label is linked. In the
            // example text above it spans 9 to 29.
            val start = text.indexOf(termsText)
            val end = start + termsText.length

            if (start != -1 && end != -1) {

                stringBuilder.setSpan(
                    WebLinkClickableSpan(context, Ref.ObjectRef<String>().apply { element = termsUrl }), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                stringBuilder.setSpan(
                    CustomTypefaceSpan(boldTypeface), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                val color = ContextCompat.getColor(context, R.color.titles)
                stringBuilder.setSpan(
                    ForegroundColorSpan(color), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }

        textView.text = stringBuilder
        // A transparent highlight stops the TextView from painting a selection colour over a link
        // while it is pressed.
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()

        return stringBuilder
    }

    /**
     * Links the first occurrence of termsText to a terms page chosen by country and draws the
     * whole text in the given colour value.
     */
    fun linkTermsText(
        context: BaseActivity,
        textView: TextView,
        text: String,
        termsText: String,
        country: Int?,
        color: Int,
    ) {

        // Country 1 and 2 each have their own page; null or any other value uses the general one.
        val termsUrl: String = when (country) {
            1 -> "https://ie.shop.example/Terms"
            2 -> "https://uk.shop.example/Terms"
            else -> "https://shop.example/Home/Terms"
        }

        val stringBuilder = SpannableStringBuilder(text)

        // termsText must occur in text: start is used unchecked, so a missing label gives start -1
        // and setSpan throws.
        val start = text.indexOf(termsText)
        val end = start + termsText.length

        stringBuilder.setSpan(
            WebLinkSpan2(context, Ref.ObjectRef<String>().apply { element = termsUrl }), start, end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        // The colour span covers the whole text, including the linked part, not only the terms
        // range.
        stringBuilder.setSpan(
            ForegroundColorSpan(color), 0, stringBuilder.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        textView.text = stringBuilder
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Styles the first occurrence of boldText and of clickableText inside text; either may be null
     * or absent, and each is then skipped.
     */
    fun setStyledText(
        context: Context,
        textView: TextView,
        text: String,
        boldText: String?,
        boldTextColor: Int?,
        clickableText: String?,
        clickableSpan: ClickableSpan?,
        flags: Int,
    ) {
        val isHighlightedText = if ((flags and 0x100) != 0) {
            false
        } else {
            true
        }

        val stringBuilder = SpannableStringBuilder(text)

        if (boldText != null) {
            val start = text.indexOf(boldText)
            if (start != -1) {
                val end = start + boldText.length
                val defaultTypeface: Typeface =
                    Typeface.createFromAsset(
                        context.getAssets(),
                        context.getString(R.string.font_regular)
                    )
                val boldTypeface: Typeface =
                    Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_bold))

                // Three adjacent typeface spans cover the whole text: regular before the bold
                // part, bold over it, regular after it.
                stringBuilder.setSpan(
                    CustomTypefaceSpan(defaultTypeface), 0, start,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                stringBuilder.setSpan(
                    CustomTypefaceSpan(boldTypeface), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                stringBuilder.setSpan(
                    CustomTypefaceSpan(defaultTypeface), end, text.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )

                // boldTextColor is a colour resource id, resolved here; the same id also recolours
                // the clickable range below.
                if (boldTextColor != null) {
                    val color = ContextCompat.getColor(context, boldTextColor)
                    stringBuilder.setSpan(
                        ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }

        if (clickableText != null) {
            val start = text.indexOf(clickableText)
            if (start != -1) {
                val end = start + clickableText.length
                var regularTypeface: Typeface =
                    Typeface.createFromAsset(
                        context.getAssets(),
                        context.getString(R.string.font_bold)
                    )
                val defaultTypeface: Typeface =
                    Typeface.createFromAsset(
                        context.getAssets(),
                        context.getString(R.string.font_regular)
                    )
                if (clickableSpan != null) {

                    val delegatingSpan = DelegatingSpan(clickableSpan, 0)

                    stringBuilder.setSpan(
                        delegatingSpan, start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    // Default colour of the clickable range, replaced by boldTextColor when one is
                    // given.
                    val color = context.getResources().getColor(R.color.titles, null)

                    var colorSpan: ForegroundColorSpan = ForegroundColorSpan(color)
                    if (boldTextColor != null) {
                        val color = ContextCompat.getColor(context, boldTextColor)
                        colorSpan = ForegroundColorSpan(color)
                    }
                    stringBuilder.setSpan(
                        colorSpan,
                        start, end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
                if (isHighlightedText) {
                    regularTypeface = defaultTypeface
                }
                stringBuilder.setSpan(
                    CustomTypefaceSpan(regularTypeface), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        textView.text = stringBuilder
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Styles the first occurrence of spanText; nothing at all happens when either string is null,
     * including leaving the view's text unchanged.
     */
    fun setHighlightedText(
        context: Context,
        tv: TextView,
        fullText: String?,
        spanText: String?,
        @ColorRes color: Int,
        colorUnderline: Boolean,
        isBold: Boolean?,
        clickableSpan: ClickableSpan?,
    ) {
        if (fullText != null && spanText != null) {
            val start = fullText.indexOf(spanText)
            val end = start + spanText.length
            tv.text = fullText
            var spannable: Spannable = SpannableString(tv.text)

            // Underline
            if (colorUnderline) {
                // Only with colorUnderline can the range be tappable; the click span is ignored
                // when colorUnderline is false.
                if (clickableSpan != null) {

                    val delegatingSpan = DelegatingSpan(clickableSpan, 1)

                    spannable.setSpan(
                        delegatingSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val blue = context.getResources().getColor(R.color.titles)
                    spannable.setSpan(
                        ForegroundColorSpan(blue),
                        start,
                        end,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }

                spannable.setSpan(
                    UnderlineSpan(),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            // Color
            val color2 = ContextCompat.getColor(context, color)
            // Always applied, so the colour resource passed in is added over the range even when
            // the titles colour was set above.
            spannable.setSpan(
                ForegroundColorSpan(color2), start,
                end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )


            // A true isBold puts the regular font face on the range; false or null makes the range
            // bold through StyleSpan.
            if (isBold == true) {
                val regularTypeface: Typeface =
                    Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_regular))
                spannable.setSpan(
                    CustomTypefaceSpan(regularTypeface), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                // bold
                spannable.setSpan(
                    StyleSpan(Typeface.BOLD),
                    start,
                    end,
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                )
            }

            tv.text = spannable
            tv.highlightColor = Color.TRANSPARENT
            tv.movementMethod = LinkMovementMethod.getInstance()
        }
    }


    /**
     * Links the first occurrence of terms; when terms is null the text is shown unstyled, though
     * LinkMovementMethod is still installed.
     */
    fun setLinkText(
        context: ContextWrapper,
        textView: TextView,
        text: String,
        terms: String?,
        clickableSpan: ClickableSpan?,
    ) {
        val stringBuilder = SpannableStringBuilder(text)
        if (terms != null) {
            val start = text.indexOf(terms)
            val end = start + terms.length
            val normalTypeface =
                Typeface.createFromAsset(context.assets, context.getString(R.string.font_regular))
            // The regular font runs from the start of the text only to the end of terms; text
            // after the link gets no typeface span here.
            stringBuilder.setSpan(
                CustomTypefaceSpan(normalTypeface), 0, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            stringBuilder.setSpan(
                DelegatingSpan(clickableSpan!!, 2), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            val blue = context.resources.getColor(R.color.titles)
            stringBuilder.setSpan(
                ForegroundColorSpan(blue), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        textView.text = stringBuilder
        textView.highlightColor = Color.TRANSPARENT
        textView.movementMethod = LinkMovementMethod.getInstance()
    }


    /**
     * Builds bold-inside-regular text around the first occurrence of boldSpanText, which must be
     * present, because a start of -1 makes the first setSpan throw. textView is optional and the
     * builder is returned so callers can add more spans.
     */
    fun setBoldSpanText(
        context: Context,
        textView: TextView?,
        text: String,
        boldSpanText: String,
        @ColorRes color: Int?,
    ): SpannableStringBuilder {

        val start = text.indexOf(boldSpanText)
        val end = start + boldSpanText.length

        val defaultTypeface: Typeface =
            Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_regular))
        val boldTypeface: Typeface =
            Typeface.createFromAsset(context.getAssets(), context.getString(R.string.font_bold))

        val finishedSpanText = SpannableStringBuilder(text)
            .apply {
                setSpan(
                    CustomTypefaceSpan(defaultTypeface), 0, start,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    CustomTypefaceSpan(boldTypeface), start, end,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                setSpan(
                    CustomTypefaceSpan(defaultTypeface), end, text.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
                // color is a resource id; when null, the bold part keeps the view's text colour.
                if (color != null) {
                    val color = ContextCompat.getColor(context, color)
                    setSpan(
                        ForegroundColorSpan(color), start, end,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                }
            }


        textView?.apply {
            this.text = finishedSpanText
        }

        return finishedSpanText
    }


    /**
     * A checkbox label whose boldPart (which must occur in text) is set in bold; a click span, when
     * given, covers the bold part and makes it tappable.
     */
    fun setValueCheckbox(activity: Activity, label: TextView, text: String, boldPart: String, clickSpan: ClickableSpan?) {
        val styled = setBoldSpanText(activity, null, text, boldPart, null)
        if (clickSpan != null) {
            val start = text.indexOf(boldPart)
            styled.setSpan(clickSpan, start, start + boldPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // Installed only when there is a click span; a label without one keeps its existing
            // movement method.
            label.movementMethod = LinkMovementMethod.getInstance()
        }
        label.text = styled
    }

    /**
     * Same three-part bold styling as setBoldSpanText, but with caller-supplied fonts and colour
     * span, and without throwing.
     */
    fun setSpanTextSafely(
        spTextView: TextView?,
        text: String,
        spanText: String,
        fontRegular: Typeface,
        fontBold: Typeface,
        fontColorSpan: ForegroundColorSpan,
    ) {
        // If spanText is absent, start is -1, setSpan throws and the catch leaves the view's text
        // as it was.
        try {
            val start = text.indexOf(spanText)
            val end = start + spanText.length
            val ssbSpan = SpannableStringBuilder(text).apply {
                setSpan(CustomTypefaceSpan(fontRegular), 0, start, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                setSpan(CustomTypefaceSpan(fontBold), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
                // fontColorSpan is attached as given, not copied, so the caller's instance ends up
                // on this builder.
                setSpan(fontColorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                setSpan(
                    CustomTypefaceSpan(fontRegular),
                    end,
                    text.length,
                    Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                )
            }
            spTextView?.apply {
                this.text = ssbSpan
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }



    /**
     * Shows text in the view, or hides the view when there is no text (shop now header items).
     */
    @JvmStatic
    fun setOptionalText(view: TextView, text: CharSequence?) {
        // An empty string is treated like null and hides the view.
        if (text != null && text.isNotEmpty()) {
            view.text = text
            // Visibility is set back to VISIBLE each time, since an earlier call may have hidden
            // the same view.
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }

    /**
     * Puts the drawable in place of the first occurrence of placeholder in the view's text, sized
     * width x width and padded on its left by padding (the return icon of the voucher history).
     */
    @JvmStatic
    fun addIcon(view: TextView, placeholder: String, @DrawableRes drawableRes: Int, padding: Int, width: Int) {
        // Rebuilds from the plain string, so any spans already on the view's text are dropped.
        val text = view.text.toString()
        val start = text.indexOf(placeholder)
        // Returns without changes when the drawable cannot be loaded or the placeholder is
        // missing.
        val drawable = ContextCompat.getDrawable(view.context, drawableRes) ?: return
        if (start < 0) return
        // Bounds are in pixels: the icon is width square, shifted right by padding. Example:
        // padding 8 and width 24 give bounds 8, 0, 32, 24.
        drawable.setBounds(padding, 0, padding + width, width)
        val span = SpannableString(text)
        // The image is drawn in place of the placeholder characters and sits on the text baseline.
        span.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), start, start + placeholder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        view.text = span
    }

    /**
     * Suspends until the view has been laid out (at once when it already is), so that scroll
     * positions read after it are current. The fragment is the screen the view belongs to.
     */
    @JvmStatic
    suspend fun awaitLayout(view: View, fragment: androidx.fragment.app.Fragment) {
        // A view that is laid out with no pending layout request returns without suspending.
        if (view.isLaidOut && !view.isLayoutRequested) return
        // The listener is one-shot: it removes itself on the first layout pass and resumes only if
        // the coroutine is still waiting.
        kotlinx.coroutines.suspendCancellableCoroutine<Unit> { continuation ->
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                    v.removeOnLayoutChangeListener(this)
                    if (continuation.isActive) continuation.resumeWith(Result.success(Unit))
                }
            }
            view.addOnLayoutChangeListener(listener)
            // On cancellation the listener is removed so it does not stay attached to the view.
            continuation.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
        }
    }
}
