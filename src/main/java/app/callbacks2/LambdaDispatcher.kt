/*
 * Implements a one-argument function object whose branch is chosen by kind. Each branch casts
 * target and the argument to the types it expects and throws when they do not match. Many branches
 * put a Resource into a holder on a view model. Others press back, set a sign-in login type, set a
 * password button's enabled state, store a location, append to a list, add a rounded rectangle to
 * a path, start an immediate update, or reload screen data. Kinds 23, 26 and 28 run private
 * descriptor-building bodies of kotlinx.serialization serializers through buildDescriptor. invoke
 * returns Unit except for kinds 5, 6, 24 and 27.
 */
package app.callbacks2

import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.install.model.AppUpdateType
import android.content.IntentSender
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.location.Location
import android.util.TypedValue
import android.widget.Button
import android.widget.TextView
import account.merge.MergeAccountViewModel
import app.callbacks5.ResultCallback2
import createnewpassword.CreateNewPasswordFragment
import createnewpassword.CreateNewPasswordViewModel
import app.forms.AppUtils
import androidx.fragment.app.Fragment as InstructionsFragment
import app.giftcard2.GiftCardViewModel
import app.giftcard3.GiftCardFragment
import app.holder.CartUseCase
import app.membership.MembershipViewModel
import app.session.MainDataLoader
import app.session.ScreenTab
import app.resource.Resource
import results.ResultViewModel
import app.signup.email.SignUpViewModel
import app.observer.MutableLiveEvent
import app.quanomex.home.QuanomexHomeFragment as HomeFragment
import app.quanomex.voucher.VoucherHistoryViewModel
import app.pelrotra.PelroTraViewModel
import app.calvafen.listeners.StateSetter
import app.ui.binding.WalletItemBinding
import util.ActivityUtils
import telmenia.rewards.RewardsViewModel
import app.viewmodel2.IdentityViewModel
import app.quanomex.ui.WalletFragment
import com.quanomex.valueclubcard.R
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexSignIn.QuanomexSignInActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.filter.FilterTelmeNiaHistoryActivity
import eu.garlatra.customer.views.activities.forceUpdate.ForceUpdateActivity
import eu.garlatra.customer.views.customviews.CustomTextInputEditText
import eu.garlatra.customer.views.customviews.PasswordStrengthIndicator
import kotlin.jvm.internal.Ref
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialDescriptor

/**
 * kind selects the branch in invoke. Values 0 to 28 have their own branches, and every other
 * value, negative included, takes the last one, which writes to a ResultViewModel.
 */
class LambdaDispatcher(val target: Any?, val kind: Int) : (Any?) -> Any? {

  /**
   * The activity argument is only used to pick this overload; target is the binding and kind is 3.
   */
  constructor(paramActivity: QuanomexSignInActivity, paramWalletItemBinding: WalletItemBinding) : this(paramWalletItemBinding, 3)

  /**
   * Kind 5 ignores the argument and returns whatever the wrapped function returns.
   */
  constructor(paramFunction0: () -> Any?) : this(paramFunction0, 5)

  override fun invoke(p1: Any?): Any? {
    when (kind) {
      0 -> {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        val activity = (target as InstructionsFragment).requireActivity()
        activity.onBackPressedDispatcher.onBackPressed()
      }
      1 -> {
        val resource = p1 as Resource
        val instructionsViewModel = target as InstructionsViewModel
        // setValue is called on the calling thread with no thread switch; PairedLambdaDispatcher
        // builds kind 1 and calls it inside withContext(Dispatchers.Main).
        instructionsViewModel.result.setValue(resource)
      }
      2 -> {
        val quanomexSignInActivity = target as QuanomexSignInActivity
        // Spaces are trimmed only for the email check; a null binding, view or text passes null to
        // isValidEmail.
        val trimmedInput = (quanomexSignInActivity.binding?.loginInput as CustomTextInputEditText?)?.inputText?.trim()?.toString()
        if (AppUtils.isValidEmail(trimmedInput)) {
          quanomexSignInActivity.loginType = "Email"
        } else {
          // The phone check gets the untrimmed text, or an empty string when it is null; if
          // neither check passes, loginType keeps its earlier value.
          val rawInput = (quanomexSignInActivity.binding?.loginInput as CustomTextInputEditText?)?.inputText ?: ""
          if (AppUtils.isValidPhoneNumber(quanomexSignInActivity, AppUtils.formatIrishPhoneNumber(rawInput))) {
            quanomexSignInActivity.loginType = "Phone"
          }
        }
      }
      3 -> {
        val walletItemBinding = target as WalletItemBinding
        (walletItemBinding.seventhView as CustomTextInputEditText).inputText!!
      }
      4 -> {
        val resource = p1 as Resource
        val pelroTraViewModel = target as PelroTraViewModel
        pelroTraViewModel.leaflets.setValue(resource)
      }
      5 -> return (target as Function0<*>).invoke()
      6 -> {
        // Lets the first null through once, every later value counts as a match.
        val ref = target as Ref.BooleanRef
        // The flag lives in the shared Ref, so it persists across calls: inputs null, null, 5 give
        // false, true, true, while inputs 5, null give true, false.
        return if (!ref.element && p1 == null) {
          ref.element = true
          false
        } else {
          true
        }
      }
      7 -> {
        val location = p1 as Location?
        val storeLocatorActivity = target as StoreLocatorActivity
        // A null location is stored too, replacing the last known one.
        storeLocatorActivity.lastLocation = location
      }
      8 -> {
        // The button is enabled exactly when validatePassword accepts the current text; each
        // binding!! throws if the binding is null.
        val fragment = target as CreateNewPasswordFragment
        (fragment.binding!!.firstView as Button).isEnabled =
          (fragment.binding!!.fourthView as PasswordStrengthIndicator).validatePassword(
            (fragment.binding!!.secondItem as CustomTextInputEditText).inputText)
      }
      9 -> {
        val resource = p1 as Resource
        val createNewPasswordViewModel = target as CreateNewPasswordViewModel
        createNewPasswordViewModel.resultLiveData.setValue(resource)
      }
      10 -> {
        // Only this kind and the last one accept a null resource; the other Resource kinds cast to
        // a non-null type and throw on null.
        val resource = p1 as Resource?
        val identityViewModel = target as IdentityViewModel
        @Suppress("UNCHECKED_CAST")
        (identityViewModel.uiState as MutableLiveEvent<Any?>).setValue(resource)
      }
      11 -> {
        val resource = p1 as Resource
        val signUpViewModel2 = target as SignUpViewModel
        @Suppress("UNCHECKED_CAST")
        (signUpViewModel2.uiState as MutableLiveEvent<Any?>).setValue(resource)
      }
      12 -> {
        val resource = p1 as Resource
        val rewardsViewModel = target as RewardsViewModel
        rewardsViewModel.results.setValue(resource)
      }
      13 -> {
        val resource = p1 as Resource
        val voucherHistoryViewModel = target as VoucherHistoryViewModel
        voucherHistoryViewModel.result.setValue(resource)
      }
      14 -> {
        val filterTelmeNiaHistoryActivity = target as FilterTelmeNiaHistoryActivity
        filterTelmeNiaHistoryActivity.applyFilter()
      }
      15 -> {
        val string = p1 as String
        val arrayList = target as ArrayList<String>
        arrayList.add(string)
      }
      16 -> {
        val resource = p1 as Resource
        val giftCardViewModel = target as GiftCardViewModel
        giftCardViewModel.result.setValue(resource)
      }
      17 -> {
        val appUpdateInfo = p1 as AppUpdateInfo
        val availability = appUpdateInfo.updateAvailability()
        // For any other availability the branch does nothing, leaving the screen unchanged and
        // starting no flow.
        if (availability == 2 || availability == 3) {
          val forceUpdateActivity = target as ForceUpdateActivity
          val binding = forceUpdateActivity.binding
          if (binding != null) {
            (binding.messageText as TextView).setText(forceUpdateActivity.getString(R.string.label_please_update_app))
          }
          val binding1 = forceUpdateActivity.binding
          if (binding1 != null) {
            (binding1.updateButton as Button).setVisibility(0)
          }
          try {
            // Fails fast when the update manager has not been initialised yet.
            forceUpdateActivity.mUpdateManager
            // The outcome of the update flow reaches the activity under updateRequestCode; only
            // SendIntentException is caught and printed, so any other exception propagates to the
            // caller.
            forceUpdateActivity.mUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, forceUpdateActivity, forceUpdateActivity.updateRequestCode)
          } catch (sendIntentException: IntentSender.SendIntentException) {
            sendIntentException.printStackTrace()
          }
        }
      }
      18 -> {
        val list = p1 as List<*>
        val callback = (target as CartUseCase).delegate as ResultCallback2
        callback.invoke(list)
      }
      19 -> {
        val path = p1 as Path
        val giftCardFragment = target as GiftCardFragment
        val displayMetrics = giftCardFragment.requireContext().resources.displayMetrics
        val binding = giftCardFragment.binding!!
        val footerView = binding.footerView
        // Positions are truncated to whole pixels: x 10.7, y 200.2, width 300 and height 80 give
        // Rect(10, 200, 310, 280), in the parent's coordinates.
        val x = footerView.x.toInt()
        val y = footerView.y.toInt()
        val width = footerView.width
        val height = footerView.height
        // The same converted 15 is used as both the horizontal and vertical corner radius.
        val f = TypedValue.applyDimension(1, 15.0F, displayMetrics)
        val rect = Rect(x, y, width + x, height + y)
        val rectF = RectF(rect)
        // The caller's path is changed in place; the branch returns Unit.
        path.addRoundRect(rectF, f, f, Path.Direction.CW)
      }
      20 -> {
        val homeFragment = target as HomeFragment
        // If baseActivity is not a CalvaFenActivity, the cast throws before refresh or load
        // runs.
        val calvaFenActivity = homeFragment.baseActivity() as CalvaFenActivity
        calvaFenActivity.refreshHomeData()
        // The user is read again (v7/consumer/GetUser), then the live orders and stars.
        homeFragment.viewModel.fetchUserData()
        homeFragment.viewModel.load()
      }
      21 -> {
        val resource = p1 as Resource
        val membershipViewModel = target as MembershipViewModel
        membershipViewModel.state.setValue(resource)
      }
      22 -> {
        val resource = p1 as Resource
        val mergeAccountViewModel = target as MergeAccountViewModel
        mergeAccountViewModel.state.setValue(resource)
      }
      // kotlinx.serialization's own descriptor builders (private lambda bodies of the serializers):
      // PolymorphicSerializer adds "type" (String) and "value" (the contextual
      // "kotlinx.serialization.Polymorphic<Base>") and copies its annotations.
      23 -> {
        val builder = p1 as ClassSerialDescriptorBuilder
        // target is the serializer instance, handed to the static lambda body as its first
        // argument; target!! throws when it is null.
        buildDescriptor(PolymorphicSerializer::class.java, "descriptor_delegate\$lambda\$1\$lambda\$0", target!!, builder)
      }
      24 -> {
        val index = p1 as Int
        val descriptor = target as SerialDescriptor
        // An element named type whose descriptor's serialName is kotlin.String is rendered as
        // "type: kotlin.String"; kind 27 does the same.
        return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
      }
      25 -> {
        val fragment = target as WalletFragment
        val mainViewModel = (fragment.baseActivity as CalvaFenActivity).getViewModel()
        // A baseActivity that is not a CalvaFenActivity throws here; the loader gets the wallet
        // tab, the view model's quanomexUseCase and a kind-1 StateSetter on the same view model.
        MainDataLoader.getInstance().loadMainData(ScreenTab.WALLET, mainViewModel.quanomexUseCase, null, null, null, StateSetter(mainViewModel, 1))
      }
      // ObjectSerializer: the descriptor takes the object's annotations.
      26 -> {
        val builder = p1 as ClassSerialDescriptorBuilder
        // The serializer class is found by name; if it or the named method is absent,
        // Class.forName or getDeclaredMethod throws.
        buildDescriptor(Class.forName("kotlinx.serialization.internal.ObjectSerializer"), "descriptor_delegate\$lambda\$1\$lambda\$0", target!!, builder)
      }
      27 -> {
        val index = p1 as Int
        val descriptor = target as SerialDescriptor
        return descriptor.getElementName(index) + ": " + descriptor.getElementDescriptor(index).serialName
      }
      // TripleSerializer: elements are added in the fixed order first, second, third.
      28 -> {
        val builder = p1 as ClassSerialDescriptorBuilder
        buildDescriptor(Class.forName("kotlinx.serialization.internal.TripleSerializer"), "descriptor\$lambda\$0", target!!, builder)
      }
      else -> {
        val resource = p1 as Resource?
        val resultViewModel = target as ResultViewModel
        resultViewModel.result.setValue(resource)
      }
    }
    return Unit
  }

  /** Runs a serializer's private descriptor-builder lambda body on [builder]. */
  private fun buildDescriptor(owner: Class<*>, lambdaName: String, serializer: Any, builder: ClassSerialDescriptorBuilder) {
    // getDeclaredMethod finds the method only when its parameters are exactly (owner,
    // ClassSerialDescriptorBuilder), otherwise it throws NoSuchMethodException; isAccessible then
    // lifts the access check so a non-public body can be called.
    val body = owner.getDeclaredMethod(lambdaName, owner, ClassSerialDescriptorBuilder::class.java)
    body.isAccessible = true
    // The null receiver works only for a static method; an exception from the body arrives wrapped
    // in InvocationTargetException.
    body.invoke(null, serializer, builder)
  }
}
