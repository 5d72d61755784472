/*
 * Holds the views of one of two account-details layouts behind one set of fields, so callers reach
 * them by the same names whichever layout was used. Each constructor fills every field and fixes
 * variant: 1 for the layout whose root is a ScrollView, 0 for the one whose root is a
 * LinearLayout. getRoot reads only variant to decide which stored field is the root. Many fields
 * are typed as plain View because the two constructors store different widget classes in them, so
 * callers needing the concrete class must cast according to variant.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.CustomAccountDetailsItem;
import eu.garlatra.customer.views.customviews.MyAccountItem;
import eu.garlatra.customer.views.customviews.ToolbarBack;

public final class AccountDetailsBinding implements ViewBinding {
  // Which of the two layouts the views below were bound from
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView detailText;

  /**
   * Typed as View because variant 0 stores a TextView here, while variant 1 stores the ScrollView
   * that getRoot returns as the root.
   */
  @NonNull
  public final View fileNameTitle;

  @NonNull
  public final LinearLayout account;

  /**
   * View rather than a narrower type because variant 1 passes a Button and variant 0 a
   * CustomAccountDetailsItem.
   */
  @NonNull
  public final View email;

  @NonNull
  public final LinearLayout phoneNumber;

  @NonNull
  public final LinearLayout address;

  @NonNull
  public final LinearLayout password;

  @NonNull
  public final LinearLayout paymentMethods;

  /**
   * Same split as email: a Button in variant 1, a CustomAccountDetailsItem in variant 0.
   */
  @NonNull
  public final View communicationMethod;

  @NonNull
  public final LinearLayout deleteAccount;

  @NonNull
  public final View revealedTermsDetails;

  @NonNull
  public final View revealedTermsSubtitle;

  @NonNull
  public final LinearLayout actionButton;

  @NonNull
  public final LinearLayout toolbar;

  /**
   * Binds the scroll-rooted layout. The ScrollView arrives as fileNameTitle and becomes the root,
   * while the LinearLayout passed as rootView is only a view inside it.
   */
  public AccountDetailsBinding(@NonNull ScrollView fileNameTitle,
      @NonNull MyAccountItem revealedTermsDetails, @NonNull MyAccountItem revealedTermsSubtitle,
      @NonNull MyAccountItem account, @NonNull Button email, @NonNull MyAccountItem phoneNumber,
      @NonNull MyAccountItem address, @NonNull MyAccountItem password,
      @NonNull MyAccountItem paymentMethods, @NonNull Button communicationMethod,
      @NonNull MyAccountItem deleteAccount, @NonNull MyAccountItem toolbar,
      @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView valueText,
      @NonNull TextView detailText, @NonNull LinearLayout rootView,
      @NonNull LinearLayout actionButton) {
    this.variant = 1;
    this.fileNameTitle = fileNameTitle;
    this.revealedTermsDetails = revealedTermsDetails;
    this.revealedTermsSubtitle = revealedTermsSubtitle;
    this.account = account;
    this.email = email;
    this.phoneNumber = phoneNumber;
    this.address = address;
    this.password = password;
    this.paymentMethods = paymentMethods;
    this.communicationMethod = communicationMethod;
    this.deleteAccount = deleteAccount;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.rootView = rootView;
    this.actionButton = actionButton;
  }

  /**
   * Binds the linear layout, whose root is the rootView argument itself.
   */
  public AccountDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView valueText, @NonNull TextView detailText,
      @NonNull TextView fileNameTitle, @NonNull CustomAccountDetailsItem account,
      @NonNull CustomAccountDetailsItem email, @NonNull CustomAccountDetailsItem phoneNumber,
      @NonNull CustomAccountDetailsItem address, @NonNull CustomAccountDetailsItem password,
      @NonNull CustomAccountDetailsItem paymentMethods,
      @NonNull CustomAccountDetailsItem communicationMethod,
      @NonNull CustomAccountDetailsItem deleteAccount, @NonNull TextView revealedTermsDetails,
      @NonNull TextView revealedTermsSubtitle, @NonNull TextView revealedTermsTitle,
      @NonNull LinearLayout actionButton, @NonNull ToolbarBack toolbar) {
    this.variant = 0;
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.detailText = detailText;
    this.fileNameTitle = fileNameTitle;
    this.account = account;
    this.email = email;
    this.phoneNumber = phoneNumber;
    this.address = address;
    this.password = password;
    this.paymentMethods = paymentMethods;
    this.communicationMethod = communicationMethod;
    this.deleteAccount = deleteAccount;
    this.revealedTermsDetails = revealedTermsDetails;
    this.revealedTermsSubtitle = revealedTermsSubtitle;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Dispatches on variant rather than on the views' classes. For example, a binding from the
    // first constructor has variant 1, falls to default, and returns the ScrollView held in
    // fileNameTitle.
    switch (variant) {
      case 0:
        return rootView;
      default:
        return (ScrollView) fileNameTitle;
    }
  }
}
