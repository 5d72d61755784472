/*
 * Shows the email field from a view binding, sends continue taps to a click listener, and watches
 * the merge view model's search state for the answer. Each answer first hides the loading
 * indicator. It then reads the trimmed email still in the field and routes the host activity by
 * the response flags, checking the privilege card first and merge second. The binding exists only
 * between onCreateView and onDestroyView, so the observer drops answers that arrive without a
 * view.
 */
package account.merge

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.click.ViewActionClickListener
import app.resource.Resource
import base.BaseFragment
import com.quanomex.valueclubcard.R
import com.quanomex.valueclubcard.databinding.FragmentIdVerificationBinding
import eu.garlatra.customer.domain.models.AccountMergeSearchResponse
import eu.garlatra.customer.domain.models.Status
import eu.garlatra.customer.views.activities.quanomex.quanomexIdVerification.QuanomexIdVerificationActivity

/**
 * The user-name step of the account merge: the typed email is searched (v7/account/Search,
 * ViewActionClickListener kind 18). An account that can be merged opens MergeAccountsFragment;
 * otherwise the code is sent to the email (VerificationFragment). A privilege card account gets
 * the host's alert.
 */
class IdVerificationFragment : BaseFragment() {
    /**
     * Null outside the view's lifetime; the observer returns early when it is null.
     */
    var binding: FragmentIdVerificationBinding? = null
    /**
     * A Lazy held as-is; reading value creates or fetches the fragment-scoped model on first use.
     */
    val viewModel: Lazy<MergeAccountViewModel> = viewModels()

    private val searchObserver = Observer<Resource> { result ->
        getHostActivity().hideLoading()
        // The email is read when the answer arrives, not when continue was tapped.
        val email = binding?.content?.inputText?.trim() ?: return@Observer
        if (result.status == Status.SUCCESS) {
            // A nullable cast, so a SUCCESS without data falls to the last branch with a null
            // userId.
            val response = result.data as AccountMergeSearchResponse?
            val host = getHostActivity() as? QuanomexIdVerificationActivity ?: return@Observer
            // Order matters: with both privilegeCardExists and enableAccountMerge true, only the
            // alert is shown.
            when {
                response?.privilegeCardExists == true ->
                    host.showPrivilegeCardAlert(email, response.privilegeCardAlertTitle, response.text)
                response?.enableAccountMerge == true -> host.openAccountMerge(email, response.userId, true)
                else -> host.verifyAccount(email, response?.userId, false)
            }
        } else {
            // Every status other than SUCCESS reaches the host's network error handling with the
            // result's message, code, url and source.
            getHostActivity().handleNetworkError(result.message, result.code, result.url, result.source, true)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Not attached here; the fragment manager adds the root to container itself.
        val viewBinding = FragmentIdVerificationBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe to assert because onCreateView has just set it.
        val currentBinding = binding!!
        currentBinding.content.setHint(getString(R.string.hint_email))
        currentBinding.content.emptyTextError = getString(R.string.label_recipient_email_validation_missing)
        // An email passed as tag_email prefills the field; without it the field starts empty.
        arguments?.getString("tag_email")?.let { currentBinding.content.inputText = it }
        currentBinding.continueButton.setOnClickListener(ViewActionClickListener(this, 18))
        // Bound to viewLifecycleOwner so a recreated view does not stack a second observer.
        viewModel.value.state.observe(viewLifecycleOwner, searchObserver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed views are not kept while the fragment lives on.
        binding = null
    }
}
