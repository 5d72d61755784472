package app.more

import analytics.AnalyticsManager
import analytics.LogEvent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.callbacks5.UserStorage
import app.util.ViewUtils
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentQuanomexMoreBinding
import fragments.BaseActivityFragment

/**
 * The "More" / account screen: greets the signed-in user with the initial and name.
 */
class MoreFragment : BaseActivityFragment() {

    companion object {
        /** Logs a click on the account screen. */
        fun trackAction(action: String) {
            AnalyticsManager.dispatchEvent(LogEvent("More (clicks)", hashMapOf("Action" to action)))
        }
    }

    var binding: FragmentQuanomexMoreBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = FragmentQuanomexMoreBinding.inflate(inflater, container, false)
        this.binding = binding
        val userName = UserStorage.getUserDisplayName()
        if (userName != null) {
            binding.valueText.text = userName.first().toString()
            ViewUtils.setFormattedText(binding.labelFragmentQuanomexMoreFullName, R.string.label_hi_username, userName)
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
