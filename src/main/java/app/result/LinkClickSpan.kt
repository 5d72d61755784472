/*
 * A ClickableSpan whose click behaviour depends on an integer kind fixed at construction, with
 * target holding the object that branch needs. onClick casts target to the type the kind expects,
 * then does one of four things: starts another screen, opens a web page through
 * AppUtils.openInChrome, resets a form on screen, or forwards the click to a listener.
 * updateDrawState styles only kind 5 differently. Each kind must be paired with its matching
 * target type, because a mismatch surfaces as a ClassCastException only when the span is clicked.
 */
package app.result

import analytics.AnalyticsManager
import analytics.LogEvent
import app.forms.AppUtils
import app.signup.email.EmailSignUpFragment
import android.content.Context
import android.content.Intent
import android.text.Selection
import android.text.Spannable
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.text.LinkAnnotation
import managers.ComponentContextWrapper
import eu.garlatra.customer.views.activities.addressAdd.AddressAddActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSIgnUp.QuanomexSignUpActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity
import eu.garlatra.customer.views.activities.phoneVerification.PhoneVerificationActivity
import eu.garlatra.customer.views.customviews.CustomDontDeliverView
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import spans.Annotation2
import app.util.ViewUtils

class LinkClickSpan : ClickableSpan {

    /**
     * Object the click acts on; onClick casts it without checking, so its runtime type must agree
     * with kind.
     */
    val target: Any
    /**
     * Selects the onClick branch and, for 5, the draw style; any value outside 0 to 7 falls to the
     * CustomDontDeliverView branch.
     */
    val kind: Int

    /**
     * Shortcut for annotated links; it always sets kind 1.
     */
    constructor(annotation: Annotation2) {
        this.target = annotation
        this.kind = 1
    }

    constructor(target: Any, kind: Int) {
        // Target type by kind: 0 = sign-in activity, 1 = annotated link,
        // 2 = EmailSignUpFragment, 3 = TelmeNiaRewardsActivity,
        // 4 = ComponentContextWrapper, 5 = View.OnClickListener,
        // 6 = PhoneVerificationActivity, 7 = AddressAddActivity, otherwise CustomDontDeliverView.
        this.kind = kind
        this.target = target
    }

    override fun onClick(widget: View) {
        when (kind) {
            0 -> {
                val a = target as QuanomexSignInActivity
                a.startActivity(Intent(a, QuanomexSignUpActivity::class.java))
                AnalyticsManager.dispatchEvent(
                    LogEvent("Sign up (views)", mapOf("Source" to "log in"))
                )
                // Finishing after starting sign-up removes the sign-in screen, so going back from
                // sign-up does not return to it.
                a.finish()
            }
            1 -> {
                val annotated = target as Annotation2
                // A null link means there is nothing to open, so the click does nothing.
                val urlSpan = annotated.resolveLink() ?: return
                // Intercom's own link handler (a private lambda body of BlockExtensionsKt) opens it.
                val handler = Class.forName("io.intercom.android.sdk.survey.block.BlockExtensionsKt").getDeclaredMethod(
                    "appendStringWithLink\$lambda\$8\$lambda\$6",
                    URLSpan::class.java, Context::class.java, LinkAnnotation::class.java
                )
                handler.isAccessible = true
                // A null receiver works only if the method is static; the resolved link supplies
                // span, context and link, with the first two cast to the declared parameter types.
                handler.invoke(null, urlSpan.span as URLSpan, urlSpan.context as Context, urlSpan.link)
            }
            2 -> {
                val f = target as EmailSignUpFragment
                AnalyticsManager.dispatchEvent(
                    LogEvent("Log in (views)", mapOf("Source" to "sign up"))
                )
                f.startActivity(Intent(f.requireContext(), QuanomexSignInActivity::class.java))
                // activity is null when the fragment is detached; then the sign-in screen still
                // starts but nothing is finished.
                f.activity?.finish()
            }
            3 -> {
                val a = target as TelmeNiaRewardsActivity
                AppUtils.openInChrome(a, "https://www.store.example/customer-services/faqs/telmenia?utm_source=App&utm_medium=App&utm_campaign=App%20Traffic%20-%20FAQ%20Links")
            }
            4 -> {
                val c = target as ComponentContextWrapper
                AppUtils.openInChrome(c, "https://www.store.example/content/wc_gifts_terms-conditions")
            }
            5 -> {
                val tv = widget as TextView
                val s = tv.getText()
                // Moving the selection to offset 0 and redrawing clears any selection left on the
                // text before the listener runs; the widget must be a TextView with Spannable text
                // or these casts fail.
                Selection.setSelection(s as Spannable, 0)
                tv.invalidate()
                val l = target as View.OnClickListener
                l.onClick(tv)
            }
            6 -> {
                val a = target as PhoneVerificationActivity
                val binding = a.binding
                // With no binding the click does nothing; otherwise the container is shown, the
                // footer hidden and the input emptied.
                if (binding != null) {
                    (binding.containerLayout as LinearLayout).setVisibility(View.VISIBLE)
                    (binding.footerContainer as LinearLayout).setVisibility(View.GONE)
                    (binding.primaryInput as CustomTextInputEditText).inputText = ""
                }
            }
            7 -> {
                val a = target as AddressAddActivity
                AppUtils.openInChrome(a, "https://www.store.example/content/faq-telmenia-account")
            }
            else -> {
                // Default branch for every kind other than 0 to 7; the page is opened with the
                // view's own context.
                val v = target as CustomDontDeliverView
                AppUtils.openInChrome(v.getContext(), "https://grocery.store.example/")
            }
        }
    }

    override fun updateDrawState(ds: TextPaint) {
        // Only kind 5 forces an underline; all other kinds keep ClickableSpan's default link
        // colour and underline.
        if (kind == 5) {
            ds.setUnderlineText(true)
        } else {
            super.updateDrawState(ds)
        }
    }
}
