package app.quanomex.details

import android.os.Bundle
import androidx.navigation.NavDirections
import com.quanomex.valueclubcard.R

/** The navigation actions from the join form, written like the generated Safe Args class. */
class YourDetailsFragmentDirections private constructor() {

    private data class ActionYourDetailsToTerms(val body: EmailRequestBody, val clubType: String?) : NavDirections {
        override val actionId: Int = R.id.action_your_details_to_terms

        override val arguments: Bundle
            get() = Bundle().apply {
                putSerializable("body", body)
                putString("clubType", clubType)
            }
    }

    companion object {
        /** To the terms step with the filled-in form and the club type. */
        fun actionYourDetailsToTerms(body: EmailRequestBody, clubType: String?): NavDirections =
            ActionYourDetailsToTerms(body, clubType)
    }
}
