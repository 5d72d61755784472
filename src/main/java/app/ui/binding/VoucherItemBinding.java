/*
 * Holds the views of several voucher-related layouts behind one set of generic fields, with
 * variant recording which layout they came from. A general constructor takes variant from the
 * caller, and three others fix it at 2, 1 and 4. The static inflate builds a variant 5 binding
 * from the small voucher item layout: it looks up each required child by id and fails on the first
 * one missing. getRoot returns rootView except in variant 1, where the root is held in
 * checkboxView.
 */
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

public final class VoucherItemBinding implements ViewBinding {
  // Which layout the views below were bound from
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View actionButton;

  @NonNull
  public final View checkboxView;

  @NonNull
  public final View expiresText;

  @NonNull
  public final View numberText;

  @NonNull
  public final View returnText;

  @NonNull
  public final View rewardText;

  @NonNull
  public final View validText;

  /**
   * In bindings from inflate this is the same object as rootView.
   */
  @NonNull
  public final View contentGroup;

  /**
   * Object because inflate stores a nested VoucherAmountBinding here. Variants 2, 1 and 4 store a
   * ToolbarBack, a RelativeLayout and a LinearLayout respectively.
   */
  @NonNull
  public final Object voucherView;

  /**
   * inflate uses this constructor with variant 5. Passing variant 1 here would make getRoot cast
   * checkboxView to RelativeLayout, so that view must then be one.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull View actionButton,
      @NonNull View checkboxView,
      @NonNull View expiresText,
      @NonNull View numberText,
      @NonNull View returnText,
      @NonNull View rewardText,
      @NonNull View validText,
      @NonNull ViewGroup contentGroup,
      @NonNull Object voucherView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.checkboxView = checkboxView;
    this.expiresText = expiresText;
    this.numberText = numberText;
    this.returnText = returnText;
    this.rewardText = rewardText;
    this.validText = validText;
    this.contentGroup = contentGroup;
    this.voucherView = voucherView;
  }

  /**
   * Variant 2. PreferencesItem views fill the text fields, and the ToolbarBack goes into
   * voucherView.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout checkboxView,
      @NonNull Button actionButton,
      @NonNull PreferencesItem expiresText,
      @NonNull PreferencesItem numberText,
      @NonNull PreferencesItem returnText,
      @NonNull PreferencesItem rewardText,
      @NonNull PreferencesItem validText,
      @NonNull View contentGroup, @NonNull ToolbarBack voucherView) {
    this.variant = 2;
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.actionButton = actionButton;
    this.expiresText = expiresText;
    this.numberText = numberText;
    this.returnText = returnText;
    this.rewardText = rewardText;
    this.validText = validText;
    this.contentGroup = contentGroup;
    this.voucherView = voucherView;
  }

  /**
   * Variant 1: the layout root is the RelativeLayout passed as checkboxView, not
   * rootView. getRoot casts that field back to RelativeLayout, so it must keep holding it.
   */
  public VoucherItemBinding(@NonNull RelativeLayout checkboxView,
      @NonNull Button actionButton,
      @NonNull CustomAlertView expiresText,
      @NonNull TextView numberText,
      @NonNull LinearLayout rootView,
      @NonNull RecyclerView returnText,
      @NonNull RecyclerView rewardText,
      @NonNull View validText,
      @NonNull ActionToolbar contentGroup, @NonNull RelativeLayout voucherView) {
    this.variant = 1;
    this.checkboxView = checkboxView;
    this.actionButton = actionButton;
    this.expiresText = expiresText;
    this.numberText = numberText;
    this.rootView = rootView;
    this.returnText = returnText;
    this.rewardText = rewardText;
    this.validText = validText;
    this.contentGroup = contentGroup;
    this.voucherView = voucherView;
  }

  /**
   * Variant 4. numberText is a TextView, while the return, reward and valid fields hold
   * CustomTextInputEditText inputs.
   */
  public VoucherItemBinding(@NonNull LinearLayout rootView,
      @NonNull CountryCodePicker checkboxView,
      @NonNull CustomTabSelector actionButton,
      @NonNull CustomComponentInputView expiresText,
      @NonNull CustomTextInputEditText returnText,
      @NonNull CustomTextInputEditText rewardText,
      @NonNull CustomTextInputEditText validText,
      @NonNull TextView numberText,
      @NonNull LinearLayout contentGroup, @NonNull LinearLayout voucherView) {
    this.variant = 4;
    this.rootView = rootView;
    this.checkboxView = checkboxView;
    this.actionButton = actionButton;
    this.expiresText = expiresText;
    this.returnText = returnText;
    this.rewardText = rewardText;
    this.validText = validText;
    this.numberText = numberText;
    this.contentGroup = contentGroup;
    this.voucherView = voucherView;
  }

  /**
   * Inflates item_quanomex_voucher_small and binds every required child. The result either has all
   * views present or the method throws.
   */
  @NonNull
  public static VoucherItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and added by hand below. When attachToParent
    // is true, parent must be non-null or addView throws. If a lookup later fails, the root stays
    // added to parent when the exception is thrown.
    View root = inflater.inflate(R.layout.item_quanomex_voucher_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // id is declared outside the block and assigned before each lookup, so after a break it still
    // names the view that was not found.
    int id;
    // The labeled block gives a single failure exit: any null lookup breaks to the throw below,
    // and a full pass returns from inside, so the throw runs only when a view is missing.
    missingId: {
      id = R.id.action_item_quanomex_voucher_small_available_soon;
      LinearLayout actionButton = ViewBindings.findChildViewById(root, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.checkbox_item_quanomex_voucher_small;
      CheckBox checkboxView = ViewBindings.findChildViewById(root, id);
      if (checkboxView == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_expires_text;
      TextView expiresText = ViewBindings.findChildViewById(root, id);
      if (expiresText == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_number;
      TextView numberText = ViewBindings.findChildViewById(root, id);
      if (numberText == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_return;
      TextView returnText = ViewBindings.findChildViewById(root, id);
      if (returnText == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_reward_voucher;
      TextView rewardText = ViewBindings.findChildViewById(root, id);
      if (rewardText == null) {
        break missingId;
      }

      id = R.id.label_item_quanomex_voucher_small_valid;
      TextView validText = ViewBindings.findChildViewById(root, id);
      if (validText == null) {
        break missingId;
      }

      // The cast comes after the text lookups. A root that isn't a LinearLayout throws
      // ClassCastException here, not the missing-view error.
      LinearLayout rootLayout = (LinearLayout) root;

      id = R.id.voucher_item_quanomex_voucher_small;
      View voucherView = ViewBindings.findChildViewById(root, id);
      if (voucherView == null) {
        break missingId;
      }
      // The voucher child is bound as its own nested binding and later stored in the Object field
      // voucherView.
      VoucherAmountBinding voucherAmountBinding = VoucherAmountBinding.bind(voucherView);

      // The root layout is passed twice, as rootView and contentGroup. With variant 5, getRoot
      // reaches its default branch and returns rootView.
      return new VoucherItemBinding(rootLayout, actionButton,
          checkboxView, expiresText,
          numberText, returnText,
          rewardText, validText,
          rootLayout, voucherAmountBinding, 5);
    }
    // getResourceName turns the numeric id into its full package:type/entry name so the message is
    // readable.
    String missingId = root.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @Override
  @NonNull
  public View getRoot() {
    // Only variant 1 differs; variant 5 from inflate, and any other value, reaches default and
    // returns rootView.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return (RelativeLayout) checkboxView;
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
