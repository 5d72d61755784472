package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.quanomex.valueclubcard.R;
import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.PreferencesItem;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import eu.garlatra.customer.views.customviews.giftCard.CustomTabSelector;

/**
 * One binding type shared by several layouts. The same field can hold a different widget in each
 * layout, so most fields are typed as View. variant records which layout was bound and tells
 * getRoot which stored view is the root.
 */
public final class VoucherItemBinding implements ViewBinding {
  // Which layout the views below were bound from
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View actionItemVoucherSmallAvailableSoon;

  @NonNull
  public final View checkboxItemVoucherSmall;

  @NonNull
  public final View labelItemVoucherSmallExpiresText;

  @NonNull
  public final View labelItemVoucherSmallNumber;

  @NonNull
  public final View labelItemVoucherSmallReturn;

  @NonNull
  public final View labelItemVoucherSmallRewardVoucher;

  @NonNull
  public final View labelItemVoucherSmallValid;

  @NonNull
  public final View contentGroup;

  /**
   * Typed as Object because it holds a view in some variants and a nested VoucherAmountBinding in
   * others, such as the one built by inflate. Callers must cast according to variant.
   */
  @NonNull
  public final Object voucherItemVoucherSmall;

  /**
   * The caller chooses variant here. inflate passes 5, which getRoot handles in its default case
   * by returning rootView.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull View actionItemVoucherSmallAvailableSoon,
      @NonNull View checkboxItemVoucherSmall,
      @NonNull View labelItemVoucherSmallExpiresText,
      @NonNull View labelItemVoucherSmallNumber,
      @NonNull View labelItemVoucherSmallReturn,
      @NonNull View labelItemVoucherSmallRewardVoucher,
      @NonNull View labelItemVoucherSmallValid,
      @NonNull ViewGroup contentGroup,
      @NonNull Object voucherItemVoucherSmall, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.actionItemVoucherSmallAvailableSoon = actionItemVoucherSmallAvailableSoon;
    this.checkboxItemVoucherSmall = checkboxItemVoucherSmall;
    this.labelItemVoucherSmallExpiresText = labelItemVoucherSmallExpiresText;
    this.labelItemVoucherSmallNumber = labelItemVoucherSmallNumber;
    this.labelItemVoucherSmallReturn = labelItemVoucherSmallReturn;
    this.labelItemVoucherSmallRewardVoucher = labelItemVoucherSmallRewardVoucher;
    this.labelItemVoucherSmallValid = labelItemVoucherSmallValid;
    this.contentGroup = contentGroup;
    this.voucherItemVoucherSmall = voucherItemVoucherSmall;
  }

  /**
   * Variant 2: rootView is the layout root.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxItemVoucherSmall,
      @NonNull Button actionItemVoucherSmallAvailableSoon,
      @NonNull PreferencesItem labelItemVoucherSmallExpiresText,
      @NonNull PreferencesItem labelItemVoucherSmallNumber,
      @NonNull PreferencesItem labelItemVoucherSmallReturn,
      @NonNull PreferencesItem labelItemVoucherSmallRewardVoucher,
      @NonNull PreferencesItem labelItemVoucherSmallValid,
      @NonNull View contentGroup, @NonNull ToolbarBack voucherItemVoucherSmall) {
    this.variant = 2;
    this.rootView = rootView;
    this.checkboxItemVoucherSmall = checkboxItemVoucherSmall;
    this.actionItemVoucherSmallAvailableSoon = actionItemVoucherSmallAvailableSoon;
    this.labelItemVoucherSmallExpiresText = labelItemVoucherSmallExpiresText;
    this.labelItemVoucherSmallNumber = labelItemVoucherSmallNumber;
    this.labelItemVoucherSmallReturn = labelItemVoucherSmallReturn;
    this.labelItemVoucherSmallRewardVoucher = labelItemVoucherSmallRewardVoucher;
    this.labelItemVoucherSmallValid = labelItemVoucherSmallValid;
    this.contentGroup = contentGroup;
    this.voucherItemVoucherSmall = voucherItemVoucherSmall;
  }

  /**
   * Variant 1: the layout root is the RelativeLayout passed as checkboxItemVoucherSmall, not
   * rootView. getRoot casts that field back to RelativeLayout, so it must keep holding it.
   */
  public VoucherItemBinding(@NonNull RelativeLayout checkboxItemVoucherSmall,
      @NonNull Button actionItemVoucherSmallAvailableSoon,
      @NonNull CustomAlertView labelItemVoucherSmallExpiresText,
      @NonNull TextView labelItemVoucherSmallNumber,
      @NonNull LinearLayout rootView,
      @NonNull RecyclerView labelItemVoucherSmallReturn,
      @NonNull RecyclerView labelItemVoucherSmallRewardVoucher,
      @NonNull View labelItemVoucherSmallValid,
      @NonNull ActionToolbar contentGroup, @NonNull RelativeLayout voucherItemVoucherSmall) {
    this.variant = 1;
    this.checkboxItemVoucherSmall = checkboxItemVoucherSmall;
    this.actionItemVoucherSmallAvailableSoon = actionItemVoucherSmallAvailableSoon;
    this.labelItemVoucherSmallExpiresText = labelItemVoucherSmallExpiresText;
    this.labelItemVoucherSmallNumber = labelItemVoucherSmallNumber;
    this.rootView = rootView;
    this.labelItemVoucherSmallReturn = labelItemVoucherSmallReturn;
    this.labelItemVoucherSmallRewardVoucher = labelItemVoucherSmallRewardVoucher;
    this.labelItemVoucherSmallValid = labelItemVoucherSmallValid;
    this.contentGroup = contentGroup;
    this.voucherItemVoucherSmall = voucherItemVoucherSmall;
  }

  /**
   * Variant 4: rootView is the layout root.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker checkboxItemVoucherSmall,
      @NonNull CustomTabSelector actionItemVoucherSmallAvailableSoon,
      @NonNull CustomComponentInputView labelItemVoucherSmallExpiresText,
      @NonNull CustomTextInputEditText labelItemVoucherSmallReturn,
      @NonNull CustomTextInputEditText labelItemVoucherSmallRewardVoucher,
      @NonNull CustomTextInputEditText labelItemVoucherSmallValid,
      @NonNull TextView labelItemVoucherSmallNumber,
      @NonNull LinearLayout contentGroup, @NonNull LinearLayout voucherItemVoucherSmall) {
    this.variant = 4;
    this.rootView = rootView;
    this.checkboxItemVoucherSmall = checkboxItemVoucherSmall;
    this.actionItemVoucherSmallAvailableSoon = actionItemVoucherSmallAvailableSoon;
    this.labelItemVoucherSmallExpiresText = labelItemVoucherSmallExpiresText;
    this.labelItemVoucherSmallReturn = labelItemVoucherSmallReturn;
    this.labelItemVoucherSmallRewardVoucher = labelItemVoucherSmallRewardVoucher;
    this.labelItemVoucherSmallValid = labelItemVoucherSmallValid;
    this.labelItemVoucherSmallNumber = labelItemVoucherSmallNumber;
    this.contentGroup = contentGroup;
    this.voucherItemVoucherSmall = voucherItemVoucherSmall;
  }

  /**
   * Inflates item_quanomex_voucher_small and binds every required child. The result either has all
   * views present or the method throws.
   */
  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach=false still gives the root layout params from parent. It is
    // added below only when asked. When attachToParent is true, parent must be non-null, or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_quanomex_voucher_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Holds the id of the most recent lookup, so after a break it names the view that was missing.
    int id;
    // Any missing child breaks out of this block to the throw below. Only a complete lookup
    // reaches the return.
    missingId: {
      id = R.id.action_item_quanomex_voucher_small_available_soon;
      LinearLayout actionItemVoucherSmallAvailableSoon = ViewBindings.findChildViewById(root, id);
      if (actionItemVoucherSmallAvailableSoon == null) {
        break missingId;
      }

      id = R.id.checkbox_item_quanomex_voucher_small;
      CheckBox checkboxItemVoucherSmall = ViewBindings.findChildViewById(root, id);
      if (checkboxItemVoucherSmall == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_expires_text;
      TextView labelItemVoucherSmallExpiresText = ViewBindings.findChildViewById(root, id);
      if (labelItemVoucherSmallExpiresText == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_number;
      TextView labelItemVoucherSmallNumber = ViewBindings.findChildViewById(root, id);
      if (labelItemVoucherSmallNumber == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_return;
      TextView labelItemVoucherSmallReturn = ViewBindings.findChildViewById(root, id);
      if (labelItemVoucherSmallReturn == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_reward_voucher;
      TextView labelItemVoucherSmallRewardVoucher = ViewBindings.findChildViewById(root, id);
      if (labelItemVoucherSmallRewardVoucher == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_valid;
      TextView labelItemVoucherSmallValid = ViewBindings.findChildViewById(root, id);
      if (labelItemVoucherSmallValid == null) {
        break missingId;
      }

      // The layout's top element must be a LinearLayout, or this cast throws ClassCastException.
      // The same root is passed below as both rootView and contentGroup.
      LinearLayout rootLayout = (LinearLayout) root;

      // This child is an included layout. Its own binding, not the view, is what gets stored, so
      // bind must succeed on it as well.
      id = R.id.voucher_item_quanomex_voucher_small;
      View voucherItemVoucherSmall = ViewBindings.findChildViewById(root, id);
      if (voucherItemVoucherSmall == null) {
        break missingId;
      }
      VoucherAmountBinding voucherAmountBinding = VoucherAmountBinding.bind(voucherItemVoucherSmall);

      return new VoucherItemBinding(rootLayout, actionItemVoucherSmallAvailableSoon,
          checkboxItemVoucherSmall, labelItemVoucherSmallExpiresText,
          labelItemVoucherSmallNumber, labelItemVoucherSmallReturn,
          labelItemVoucherSmallRewardVoucher, labelItemVoucherSmallValid,
          rootLayout, voucherAmountBinding, 5);
    }
    // Converts the numeric id into its resource name so the exception message identifies the
    // missing view.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Only variant 1 keeps its root outside rootView. Every other value, including 5 from inflate,
    // returns rootView.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return (RelativeLayout) checkboxItemVoucherSmall;
      case 2:
        return rootView;
      case 3:
        return rootView;
      case 4:
        return rootView;
      default:
        return rootView;
    }
  }
}
