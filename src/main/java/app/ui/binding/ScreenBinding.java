/*
 * Shared holder for ten screen layouts, variants 0 to 9. Each constructor maps its layout's
 * widgets onto the same nine generic fields and fixes variant. The field names don't describe the
 * widgets: save, for example, holds a Button, ImageView or TextView depending on variant, so
 * callers cast according to variant. Three fields are Object so that a variant can store a nested
 * binding there instead of a view. getRoot uses variant to pick the root: containerView for
 * variants 6 and 7, rootView for all others.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.hbb20.CountryCodePicker;

import eu.garlatra.customer.views.customviews.CustomAlertView;
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView;
import eu.garlatra.customer.views.customviews.CustomCheckbox;
import eu.garlatra.customer.views.customviews.CustomComponentInputView;
import eu.garlatra.customer.views.customviews.CustomTextInputEditText;
import eu.garlatra.customer.views.customviews.QuanomexHomeToolbar;
import eu.garlatra.customer.views.customviews.ToolbarBack;
import eu.garlatra.customer.views.customviews.giftCard.CustomGiftCardQuantitySelector;

public final class ScreenBinding implements ViewBinding {
  // Which layout the views below were bound from
  public final int variant;

  /**
   * This is the layout root except in variants 6 and 7, where it is a LinearLayout inside the root
   * held by containerView.
   */
  @NonNull
  public final ViewGroup rootView;

  /**
   * A Button in variants 0 to 3 and 6 to 9, an ImageView in variant 4, and a TextView in variant
   * 5.
   */
  @NonNull
  public final View save;

  @NonNull
  public final TextView label;

  /**
   * Object rather than View because some variants store a nested binding here:
   * nested layout binding in variant 2.
   */
  @NonNull
  public final Object customDialog;

  /**
   * This is the returned root in variants 6 (a SwipeRefreshLayout) and 7 (a RelativeLayout). In
   * the other variants it is an ordinary child view.
   */
  @NonNull
  public final View containerView;

  @NonNull
  public final View view;

  /**
   * Object because variant 6 stores a ScreenBinding2 here. The other variants store views, such as
   * a CustomTextInputEditText in variants 0, 2, 5, 8 and 9, so check variant before casting.
   */
  @NonNull
  public final Object layoutError;

  @NonNull
  public final View transactions;

  /**
   * Holds a nested toolbar binding in variant 2 and a view in every other variant.
   */
  @NonNull
  public final Object viewSwipeContainer;

  /**
   * Variant 7. The RelativeLayout passed as containerView is the root, and the LinearLayout passed
   * as rootView is nested inside it.
   */
  public ScreenBinding(@NonNull RelativeLayout containerView, @NonNull LinearLayout rootView,
      @NonNull Button save, @NonNull TextView label, @NonNull TextView customDialog,
      @NonNull TextView view, @NonNull TextView layoutError, @NonNull TextView transactions,
      @NonNull View viewSwipeContainer) {
    this.variant = 7;
    this.containerView = containerView;
    this.rootView = rootView;
    this.save = save;
    this.label = label;
    this.customDialog = customDialog;
    this.view = view;
    this.layoutError = layoutError;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 4. A ConstraintLayout root with mostly ImageViews; transactions holds a Lottie
   * animation view.
   */
  public ScreenBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView containerView,
      @NonNull ImageView view, @NonNull ImageView customDialog, @NonNull ImageView save,
      @NonNull ImageView layoutError, @NonNull LottieAnimationView transactions,
      @NonNull ImageView viewSwipeContainer, @NonNull TextView label) {
    this.variant = 4;
    this.rootView = rootView;
    this.containerView = containerView;
    this.view = view;
    this.customDialog = customDialog;
    this.save = save;
    this.layoutError = layoutError;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
    this.label = label;
  }

  /**
   * Variant 5. containerView holds a CustomGiftCardQuantitySelector, and save holds a TextView
   * rather than a Button.
   */
  public ScreenBinding(@NonNull LinearLayout rootView,
      @NonNull CustomGiftCardQuantitySelector containerView, @NonNull ImageView view,
      @NonNull CustomTextInputEditText layoutError, @NonNull TextView label,
      @NonNull TextView customDialog, @NonNull TextView save, @NonNull TextView transactions,
      @NonNull TextView viewSwipeContainer) {
    this.variant = 5;
    this.rootView = rootView;
    this.containerView = containerView;
    this.view = view;
    this.layoutError = layoutError;
    this.label = label;
    this.customDialog = customDialog;
    this.save = save;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 6. The SwipeRefreshLayout passed as containerView is the root. layoutError receives a
   * ScreenBinding2 instead of a view, and two CustomAlertViews fill view and customDialog.
   */
  public ScreenBinding(@NonNull SwipeRefreshLayout containerView, @NonNull Button save,
      @NonNull CustomAlertView view, @NonNull CustomAlertView customDialog,
      @NonNull ScreenBinding2 layoutError, @NonNull TextView label,
      @NonNull LinearLayout rootView, @NonNull RecyclerView transactions,
      @NonNull SwipeRefreshLayout viewSwipeContainer) {
    this.variant = 6;
    this.containerView = containerView;
    this.save = save;
    this.view = view;
    this.customDialog = customDialog;
    this.layoutError = layoutError;
    this.label = label;
    this.rootView = rootView;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 0. A LinearLayout root, with a ToolbarBack in viewSwipeContainer and a CustomCheckbox
   * in transactions.
   */
  public ScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull Button save, @NonNull CustomTextInputEditText layoutError,
      @NonNull TextView customDialog, @NonNull CustomCheckbox transactions,
      @NonNull LinearLayout containerView, @NonNull LinearLayout view,
      @NonNull ToolbarBack viewSwipeContainer) {
    this.variant = 0;
    this.rootView = rootView;
    this.label = label;
    this.save = save;
    this.layoutError = layoutError;
    this.customDialog = customDialog;
    this.transactions = transactions;
    this.containerView = containerView;
    this.view = view;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 2. Both customDialog and viewSwipeContainer receive ViewBinding objects, so code
   * reading these Object fields must not cast them to View when variant is 2.
   */
  public ScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull Button save, @NonNull CustomTextInputEditText layoutError,
      @NonNull CustomTextInputEditText view, @NonNull CustomCheckbox transactions,
      @NonNull ViewBinding customDialog, @NonNull LinearLayout containerView,
      @NonNull ViewBinding viewSwipeContainer) {
    this.variant = 2;
    this.rootView = rootView;
    this.label = label;
    this.save = save;
    this.layoutError = layoutError;
    this.view = view;
    this.transactions = transactions;
    this.customDialog = customDialog;
    this.containerView = containerView;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 3. transactions holds a RecyclerView, and customDialog a Button.
   */
  public ScreenBinding(@NonNull LinearLayout rootView, @NonNull Button save,
      @NonNull TextView label, @NonNull Button customDialog, @NonNull LinearLayout containerView,
      @NonNull LinearLayout view, @NonNull LinearLayout layoutError,
      @NonNull RecyclerView transactions, @NonNull ToolbarBack viewSwipeContainer) {
    this.variant = 3;
    this.rootView = rootView;
    this.save = save;
    this.label = label;
    this.customDialog = customDialog;
    this.containerView = containerView;
    this.view = view;
    this.layoutError = layoutError;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 8. view holds a CountryCodePicker, and viewSwipeContainer a CustomComponentInputView.
   */
  public ScreenBinding(@NonNull LinearLayout rootView, @NonNull Button save,
      @NonNull CountryCodePicker view, @NonNull CustomTextInputEditText layoutError,
      @NonNull CustomTextInputEditText transactions,
      @NonNull CustomComponentInputView viewSwipeContainer, @NonNull TextView label,
      @NonNull TextView customDialog, @NonNull LinearLayout containerView) {
    this.variant = 8;
    this.rootView = rootView;
    this.save = save;
    this.view = view;
    this.layoutError = layoutError;
    this.transactions = transactions;
    this.viewSwipeContainer = viewSwipeContainer;
    this.label = label;
    this.customDialog = customDialog;
    this.containerView = containerView;
  }

  /**
   * Variant 9, the only one with a RelativeLayout rootView. getRoot reaches it through the default
   * branch.
   */
  public ScreenBinding(@NonNull RelativeLayout rootView, @NonNull Button save,
      @NonNull CustomComponentInputView containerView,
      @NonNull CustomTextInputEditText layoutError, @NonNull CustomTextInputEditText view,
      @NonNull CustomTextInputEditText transactions, @NonNull TextView label,
      @NonNull TextView customDialog, @NonNull TextView viewSwipeContainer) {
    this.variant = 9;
    this.rootView = rootView;
    this.save = save;
    this.containerView = containerView;
    this.layoutError = layoutError;
    this.view = view;
    this.transactions = transactions;
    this.label = label;
    this.customDialog = customDialog;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  /**
   * Variant 1. transactions holds a CustomBottomNavigationView, and viewSwipeContainer a
   * QuanomexHomeToolbar.
   */
  public ScreenBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull LinearLayout containerView, @NonNull Button save, @NonNull TextView customDialog,
      @NonNull Button layoutError, @NonNull CustomBottomNavigationView transactions,
      @NonNull LinearLayout view, @NonNull QuanomexHomeToolbar viewSwipeContainer) {
    this.variant = 1;
    this.rootView = rootView;
    this.label = label;
    this.containerView = containerView;
    this.save = save;
    this.customDialog = customDialog;
    this.layoutError = layoutError;
    this.transactions = transactions;
    this.view = view;
    this.viewSwipeContainer = viewSwipeContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each case casts to the class its constructor's parameter requires, so the cast holds for
    // bindings built here. Any value outside 0 to 8 reaches default and needs rootView to be a
    // RelativeLayout.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (LinearLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      case 4:
        return (ConstraintLayout) rootView;
      case 5:
        return (LinearLayout) rootView;
      case 6:
        return (SwipeRefreshLayout) containerView;
      case 7:
        return (RelativeLayout) containerView;
      case 8:
        return (LinearLayout) rootView;
      default:
        return (RelativeLayout) rootView;
    }
  }
}
