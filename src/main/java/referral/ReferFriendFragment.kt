/*
 * Shows the refer-a-friend screen. onCreateView inflates the layout and binds nine required views
 * into a ScreenBinding, failing with the name of the first missing one. onViewCreated observes the
 * view model's loadState, attaches share and copy listeners, shows loading, and launches
 * couponLoadAction on an IO coroutine. Its Job is stored in useCase.second so that onDestroy can
 * cancel it. The public string and reward fields are read by ReferClickListener when a button is
 * tapped.
 */
package referral

import app.coroutines3.couponLoadAction
import androidx.viewbinding.ViewBindings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.callbacks2.ResultObserver
import com.quanomex.valueclubcard.R
import app.ui.binding.ScreenBinding
import app.events.StoreMapResultHandler

class ReferFriendFragment : BaseReferFragment() {

  var referrerReward = 0.0
  var friendReward = 0.0
  var promoText = ""
  var referralLink = ""
  var referralCode = ""
  var shareMessage = ""
  /** The currency symbol shown before the reward amounts (Referal.currency). */
  var currency = ""
  var shareUri: Uri? = null

  /**
   * Set only when every lookup in onCreateView succeeds, and cleared in onDestroyView. The !! uses
   * here and in ReferClickListener rely on the view being alive.
   */
  var binding: ScreenBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.fragment_refer_friends, container, false)
    // Each lookup records its id first, so the first missing view can be reported by name
    var missingId = R.id.action_fragment_refer_copy_code
    val copyCodeLayout = ViewBindings.findChildViewById<View>(rootView, R.id.action_fragment_refer_copy_code) as LinearLayout?
    if (copyCodeLayout != null) {
      missingId = R.id.action_fragment_refer_share
      val shareButton = ViewBindings.findChildViewById<View>(rootView, R.id.action_fragment_refer_share) as Button?
      if (shareButton != null) {
        missingId = R.id.label_fragment_refer_code
        val codeLabel = ViewBindings.findChildViewById<View>(rootView, R.id.label_fragment_refer_code) as TextView?
        if (codeLabel != null) {
          missingId = R.id.label_fragment_refer_give
          val giveLabel = ViewBindings.findChildViewById<View>(rootView, R.id.label_fragment_refer_give) as TextView?
          if (giveLabel != null) {
            missingId = R.id.label_fragment_refer_give_desc
            val giveDescLabel = ViewBindings.findChildViewById<View>(rootView, R.id.label_fragment_refer_give_desc) as TextView?
            if (giveDescLabel != null) {
              missingId = R.id.label_fragment_refer_you_earned
              val earnedLabel = ViewBindings.findChildViewById<View>(rootView, R.id.label_fragment_refer_you_earned) as TextView?
              if (earnedLabel != null) {
                missingId = R.id.label_refer_friend_terms
                val termsLabel = ViewBindings.findChildViewById<View>(rootView, R.id.label_refer_friend_terms) as TextView?
                if (termsLabel != null) {
                  missingId = R.id.view_fragment_refer_middle_line
                  val middleLine: View? = ViewBindings.findChildViewById<View>(rootView, R.id.view_fragment_refer_middle_line)
                  if (middleLine != null) {
                    // The inflated root must be a RelativeLayout, or this cast throws.
                    val root = rootView as RelativeLayout
                    binding = ScreenBinding(
                        root, copyCodeLayout, shareButton, codeLabel, giveLabel,
                        giveDescLabel, earnedLabel, termsLabel, middleLine
                    )
                    return root
                  }
                }
              }
            }
          }
        }
      }
    }
    // For example, if the share button is absent, the chain stops with missingId still holding
    // R.id.action_fragment_refer_share. That resource name then goes into the exception message.
    val resourceName = rootView.resources.getResourceName(missingId)
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  var balance = 0.0
  /**
   * viewModels creates the view model lazily and scopes it to this fragment, so the same instance
   * and its useCase outlive view recreation.
   */
  val viewModelDelegate = viewModels<ReferralViewModel>()
  val loadStateObserver = ResultObserver(this, 23)

  override fun onDestroy() {
    // Null when no load was started, so cancellation is skipped.
    // The loading job is kept in the use case's second slot.
    val job = viewModelDelegate.value.useCase.second as Job?
    job?.cancel(null)
    super.onDestroy()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // After this point, a click reaching ReferClickListener would throw on binding!!.
    binding = null
  }

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val viewModel = viewModelDelegate.value

    // Observing with viewLifecycleOwner stops delivery when the view is destroyed, even though the
    // fragment itself lives on.
    viewModel.loadState.observe(viewLifecycleOwner, loadStateObserver)

    binding!!.apply {

      // Action 0 shares the link, while the root view's listener uses 1, which copies the code.
      save.setOnClickListener(ReferClickListener(this@ReferFriendFragment, 0))

      rootView.setOnClickListener(ReferClickListener(this@ReferFriendFragment, 1))
    }

    baseActivity().showLoading()
    // Starts loading the referral details; the job is cancelled in onDestroy
    val onResult = StoreMapResultHandler(viewModel, 24)
    val useCase = viewModel.useCase
    (useCase.second as Job?)?.cancel(null)
    // The new CoroutineScope is not tied to any lifecycle, so the cancel in onDestroy is the only
    // thing that stops this job.
    useCase.second = CoroutineScope(Dispatchers.IO).launch { couponLoadAction(useCase, onResult) }
  }
}
