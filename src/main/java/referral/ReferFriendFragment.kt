package referral

import Lh.C0_2
import Lh.J_2
import Lh.K0_2
import Lh.M_2
import Sh.d_2
import app.coroutines3.CouponLoadAction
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
import handlers.TaskResultHandler
import r8.b_2

/**
 * Holds the referral details used by the share and copy actions; the layout must contain every
 * bound view.
 */
class ReferFriendFragment : BaseReferFragment() {

  var referrerReward = 0.0
  var friendReward = 0.0
  var promoText = ""
  var referralLink = ""
  var referralCode = ""
  var shareMessage = ""
  var shareUri: Uri? = null

  /**
   * Null until onCreateView returns; onViewCreated and the click listeners read it with !!.
   */
  var binding: ScreenBinding? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    val rootView = inflater.inflate(R.layout.fragment_refer_friends, container, false)
    // Each lookup records its id first, so the first missing view can be reported by name
    var missingId = R.id.action_fragment_refer_copy_code
    val copyCodeLayout = b_2.m(rootView, R.id.action_fragment_refer_copy_code) as LinearLayout?
    if (copyCodeLayout != null) {
      missingId = R.id.action_fragment_refer_share
      val shareButton = b_2.m(rootView, R.id.action_fragment_refer_share) as Button?
      if (shareButton != null) {
        missingId = R.id.label_fragment_refer_code
        val codeLabel = b_2.m(rootView, R.id.label_fragment_refer_code) as TextView?
        if (codeLabel != null) {
          missingId = R.id.label_fragment_refer_give
          val giveLabel = b_2.m(rootView, R.id.label_fragment_refer_give) as TextView?
          if (giveLabel != null) {
            missingId = R.id.label_fragment_refer_give_desc
            val giveDescLabel = b_2.m(rootView, R.id.label_fragment_refer_give_desc) as TextView?
            if (giveDescLabel != null) {
              missingId = R.id.label_fragment_refer_you_earned
              val earnedLabel = b_2.m(rootView, R.id.label_fragment_refer_you_earned) as TextView?
              if (earnedLabel != null) {
                missingId = R.id.label_refer_friend_terms
                val termsLabel = b_2.m(rootView, R.id.label_refer_friend_terms) as TextView?
                if (termsLabel != null) {
                  missingId = R.id.view_fragment_refer_middle_line
                  val middleLine: View? = b_2.m(rootView, R.id.view_fragment_refer_middle_line)
                  if (middleLine != null) {
                    // Throws ClassCastException if the layout root is not a RelativeLayout.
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
    // missingId always holds the id of the first lookup that returned null, so the name resolves.
    val resourceName = rootView.resources.getResourceName(missingId)
    // Reported as a NullPointerException naming the absent view, not as a later crash on first
    // use.
    throw NullPointerException("Missing required view with ID: $resourceName")
  }

  var balance = 0.0
  val viewModelDelegate = viewModels<ReferralViewModel>()
  val loadStateObserver = ResultObserver(this, 23)

  override fun onDestroy() {
    // Null when no load was started, so cancellation is skipped.
    val job: C0_2? = viewModelDelegate.value.useCase.job as K0_2?
    job?.cancel(null)
    super.onDestroy()
  }

override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val viewModel = viewModelDelegate.value

    // Tied to the view lifecycle so the observer is removed when the view is destroyed, not only
    // the fragment.
    viewModel.loadState.observe(viewLifecycleOwner, loadStateObserver)

    binding!!.apply {

      // Action 0 shares; action 1 copies the code.
      actionButton.setOnClickListener(ReferClickListener(this@ReferFriendFragment, 0))

      rootView.setOnClickListener(ReferClickListener(this@ReferFriendFragment, 1))
    }

    baseActivity().showLoading()
    // Starts loading the referral details; the job is cancelled in onDestroy
    val onResult = TaskResultHandler(viewModel, 24)
    val useCase = viewModel.useCase
    useCase.job = M_2.d(J_2.a(d_2.c), null, null, CouponLoadAction(useCase, onResult, null), 3)
  }
}
