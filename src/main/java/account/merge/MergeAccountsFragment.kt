/*
 * Shows the account-merge prompt. It reads an email and an optional user id from the fragment
 * arguments, fills the title and bullet text, and attaches one listener class to both buttons,
 * telling them apart by index. The binding exists only between onCreateView and onDestroyView, and
 * onViewCreated relies on it being set.
 */
package account.merge

import base.BaseFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentQuanomexIdMergeAccountsBinding
import text.setFormattedText
import text.setStyledText
import views.linkClickableViews

class MergeAccountsFragment : BaseFragment() {

    private val mergeAccountViewModel by viewModels<MergeAccountViewModel>()

    /**
     * Stays null unless the arguments contain the id key, so a missing id is never confused with
     * 0.
     */
    private var userId: Long? = null

    private var email: String? = null

    private var binding: FragmentQuanomexIdMergeAccountsBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val viewBinding =
            FragmentQuanomexIdMergeAccountsBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when there are no arguments, and an empty string when the key is absent.
        email = arguments?.getString("tag_email", "")
        if (arguments?.containsKey("tag_user_id") == true) {
            userId = arguments?.getLong("tag_user_id", 0L)
        }
        binding!!.labelFragmentQuanomexIdMergeAccountsTitle.setFormattedText(
            R.string.label_already_have_account_merge, email
        )
        binding!!.labelFragmentQuanomexIdMergeAccountBulletText.setStyledText(
            getString(R.string.label_about_merging_desc_2)
        )
        // Indexes 0 and 1 let a single listener class tell the merge and change-email buttons
        // apart.
        binding!!.actionFragmentQuanomexIdMergeAccountMerge.setOnClickListener(
            MergeAccountClickListener(this, 0)
        )
        binding!!.actionFragmentQuanomexIdMergeAccountChangeEmail.setOnClickListener(
            MergeAccountClickListener(this, 1)
        )
        // Ties the change-email button to the merge button's click handling
        binding!!.actionFragmentQuanomexIdMergeAccountMerge.linkClickableViews(
            binding!!.actionFragmentQuanomexIdMergeAccountChangeEmail
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This releases the views once they are destroyed, so any binding!! use after this point
        // throws.
        binding = null
    }

}
