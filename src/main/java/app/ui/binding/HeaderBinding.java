/*
 * Holds the views of four header or toolbar layouts in one class, with variant fixed by the
 * constructor used: 0 and 1 take views directly, 2 is built by inflateHeader and 3 by bind. Both
 * factory methods look up each required child by id in a fixed order and stop at the first one
 * missing, throwing a NullPointerException whose message names that id. Shared fields hold
 * different views per variant, so callers check variant before casting one. getRoot returns the
 * root LinearLayout in every case.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.quanomex.valueclubcard.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

import eu.garlatra.customer.views.customviews.CustomTextInputEditText;

import views.ViewFinder;

/**
 * Instances never change after construction: every field is final and is set once by one of the
 * four constructors.
 */
public final class HeaderBinding implements ViewBinding {
    // Tells which of the layouts sharing this class was bound.
    public final int variant;
    public final LinearLayout root;
    /**
     * Eight general View slots and two TextView slots whose meaning depends on variant; for
     * example, sixthView is a TextView in variants 0 to 2 but the bag LinearLayout in variant 3.
     */
    public final View firstView;
    public final View secondView;
    public final View thirdView;
    public final View fourthView;
    public final View fifthView;
    public final TextView firstLabel;
    public final TextView secondLabel;
    public final View sixthView;
    public final View seventhView;
    public final View eighthView;

    /**
     * Variant 0: the button and the four inputs fill firstView through fifthView in argument
     * order, the texts fill the two labels and sixthView, and the switch goes last into
     * eighthView.
     */
    public HeaderBinding(LinearLayout root, Button button, CustomTextInputEditText firstInput, CustomTextInputEditText secondInput, CustomTextInputEditText thirdInput, CustomTextInputEditText fourthInput, TextView firstText, TextView secondText, TextView thirdText, LinearLayout layout, SwitchMaterial switchView) {
        this.variant = 0;
        this.root = root;
        this.firstView = button;
        this.secondView = firstInput;
        this.thirdView = secondInput;
        this.fourthView = thirdInput;
        this.fifthView = fourthInput;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.sixthView = thirdText;
        this.seventhView = layout;
        this.eighthView = switchView;
    }

    /**
     * Variant 1: the first image goes to seventhView and the other four images to firstView
     * through fourthView, while the five texts fill the two labels, sixthView, fifthView and
     * eighthView.
     */
    public HeaderBinding(LinearLayout root, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, ImageView firstImage, ImageView secondImage, ImageView thirdImage, ImageView fourthImage, ImageView fifthImage, TextView firstText, TextView secondText, TextView thirdText, TextView fourthText, TextView fifthText) {
        this.variant = 1;
        this.root = root;
        this.seventhView = firstImage;
        this.firstView = secondImage;
        this.secondView = thirdImage;
        this.thirdView = fourthImage;
        this.fourthView = fifthImage;
        this.firstLabel = firstText;
        this.secondLabel = secondText;
        this.sixthView = thirdText;
        this.fifthView = fourthText;
        this.eighthView = fifthText;
    }

    /**
     * Variant 2, built by inflateHeader: the three action layouts go to seventhView, firstView and
     * secondView, and the seven text views fill the labels and the remaining slots.
     */
    public HeaderBinding(LinearLayout root, LinearLayout giftCardsAction, LinearLayout valuePointsAction, LinearLayout vouchersAction, TextView giftCardsDesc, TextView giftCardsValue, TextView usernameLabel, TextView valuePointsLabel, TextView valuePointsText, TextView vouchersTotal, TextView vouchersTotalText) {
        this.variant = 2;
        this.root = root;
        this.seventhView = giftCardsAction;
        this.firstView = valuePointsAction;
        this.secondView = vouchersAction;
        this.firstLabel = giftCardsDesc;
        this.secondLabel = giftCardsValue;
        this.sixthView = usernameLabel;
        this.thirdView = valuePointsLabel;
        this.fourthView = valuePointsText;
        this.fifthView = vouchersTotal;
        this.eighthView = vouchersTotalText;
    }

    /**
     * Variant 3, built by bind: fields follow bind's lookup order, except that bagLayout goes to
     * sixthView and backLogoLayout to seventhView.
     */
    public HeaderBinding(LinearLayout root, ImageView backAction, ImageView closeAction, ImageView searchAction, View backDivider, ImageView helpImage, TextView bagLabel, TextView titleLabel, LinearLayout backLogoLayout, LinearLayout bagLayout, LinearLayout helpBagLayout) {
        this.variant = 3;
        this.root = root;
        this.firstView = backAction;
        this.secondView = closeAction;
        this.thirdView = searchAction;
        this.fourthView = backDivider;
        this.fifthView = helpImage;
        this.firstLabel = bagLabel;
        this.secondLabel = titleLabel;
        this.seventhView = backLogoLayout;
        this.sixthView = bagLayout;
        this.eighthView = helpBagLayout;
    }

    /**
     * Binds an already inflated view tree as variant 3. Each step sets id, then searches
     * rootView's children; a null result skips every later lookup and reaches the throw with id
     * still naming that view. For example, if the back and close actions are found but the search
     * action is not, id holds R.id.action_toolbar_search and the message names that resource.
     */
    public static HeaderBinding bind(View rootView) {
        // Seeded with the first id so that a miss on the very first lookup is still reported under
        // the right name.
        int id = R.id.action_toolbar_back;
        // The cast assumes the found view is an ImageView; a view of another class throws
        // ClassCastException instead of the missing-view error.
        ImageView backAction = (ImageView)ViewFinder.findChildViewById(rootView, R.id.action_toolbar_back);
        if(backAction != null) {
            id = R.id.action_toolbar_close;
            ImageView closeAction = (ImageView)ViewFinder.findChildViewById(rootView, R.id.action_toolbar_close);
            if(closeAction != null) {
                id = R.id.action_toolbar_search;
                ImageView searchAction = (ImageView)ViewFinder.findChildViewById(rootView, R.id.action_toolbar_search);
                if(searchAction != null) {
                    id = R.id.divider_toolbar_back;
                    View backDivider = ViewFinder.findChildViewById(rootView, R.id.divider_toolbar_back);
                    if(backDivider != null) {
                        id = R.id.img_toolbar_help;
                        ImageView helpImage = (ImageView)ViewFinder.findChildViewById(rootView, R.id.img_toolbar_help);
                        if(helpImage != null) {
                            id = R.id.label_toolbar_bag;
                            TextView bagLabel = (TextView)ViewFinder.findChildViewById(rootView, R.id.label_toolbar_bag);
                            if(bagLabel != null) {
                                id = R.id.label_toolbar_title;
                                TextView titleLabel = (TextView)ViewFinder.findChildViewById(rootView, R.id.label_toolbar_title);
                                if(titleLabel != null) {
                                    id = R.id.layout_toolbar_back_logo_quanomex;
                                    LinearLayout backLogoLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, R.id.layout_toolbar_back_logo_quanomex);
                                    if(backLogoLayout != null) {
                                        id = R.id.layout_toolbar_bag;
                                        LinearLayout bagLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, R.id.layout_toolbar_bag);
                                        if(bagLayout != null) {
                                            id = R.id.layout_toolbar_help_bag;
                                            LinearLayout helpBagLayout = (LinearLayout)ViewFinder.findChildViewById(rootView, R.id.layout_toolbar_help_bag);
                                            if(helpBagLayout != null) {
                                                // Reached only when all ten lookups returned views;
                                                // the cast throws ClassCastException if rootView
                                                // itself is not a LinearLayout.
                                                return new HeaderBinding(((LinearLayout)rootView), backAction, closeAction, searchAction, backDivider, helpImage, bagLabel, titleLabel, backLogoLayout, bagLayout, helpBagLayout);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name for the message; it throws
        // Resources.NotFoundException if the id has no matching resource.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }

    /**
     * Inflates the home header layout and binds it as variant 2, using the same look-up-then-throw
     * chain as bind. attachToRoot is false, so parent only supplies layout parameters, and the
     * caller must add the returned root to a parent itself.
     */
    public static HeaderBinding inflateHeader(LayoutInflater inflater, ViewGroup parent) {
        View view = inflater.inflate(R.layout.header_quanomex_home, parent, false);
        int id = R.id.action_header_quanomex_home_gift_cards;
        LinearLayout giftCardsAction = (LinearLayout)ViewFinder.findChildViewById(view, R.id.action_header_quanomex_home_gift_cards);
        if(giftCardsAction != null) {
            id = R.id.action_header_quanomex_home_value_points;
            LinearLayout valuePointsAction = (LinearLayout)ViewFinder.findChildViewById(view, R.id.action_header_quanomex_home_value_points);
            if(valuePointsAction != null) {
                id = R.id.action_header_quanomex_home_vouchers;
                LinearLayout vouchersAction = (LinearLayout)ViewFinder.findChildViewById(view, R.id.action_header_quanomex_home_vouchers);
                if(vouchersAction != null) {
                    id = R.id.label_header_quanomex_home_gift_cards_desc;
                    TextView giftCardsDesc = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_gift_cards_desc);
                    if(giftCardsDesc != null) {
                        id = R.id.label_header_quanomex_home_gift_cards_value;
                        TextView giftCardsValue = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_gift_cards_value);
                        if(giftCardsValue != null) {
                            id = R.id.label_header_quanomex_home_username;
                            TextView usernameLabel = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_username);
                            if(usernameLabel != null) {
                                id = R.id.label_header_quanomex_home_value_points;
                                TextView valuePointsLabel = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_value_points);
                                if(valuePointsLabel != null) {
                                    id = R.id.label_header_quanomex_home_value_points_text;
                                    TextView valuePointsText = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_value_points_text);
                                    if(valuePointsText != null) {
                                        id = R.id.label_header_quanomex_home_vouchers_total;
                                        TextView vouchersTotal = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_vouchers_total);
                                        if(vouchersTotal != null) {
                                            id = R.id.label_header_quanomex_home_vouchers_total_text;
                                            TextView vouchersTotalText = (TextView)ViewFinder.findChildViewById(view, R.id.label_header_quanomex_home_vouchers_total_text);
                                            if(vouchersTotalText != null) {
                                                // The inflated layout's outermost view is cast to
                                                // LinearLayout, so that layout must have a
                                                // LinearLayout at its top.
                                                return new HeaderBinding(((LinearLayout)view), giftCardsAction, valuePointsAction, vouchersAction, giftCardsDesc, giftCardsValue, usernameLabel, valuePointsLabel, valuePointsText, vouchersTotal, vouchersTotalText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a failed lookup; id names the first missing view, as in bind.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }

    @Override
    public View getRoot() {
        // Every case returns root, so the result does not depend on variant; values above 2 or
        // below 0 take the default branch.
        switch(this.variant) {
            case 0: {
                return this.root;
            }
            case 1: {
                return this.root;
            }
            case 2: {
                return this.root;
            }
            default: {
                return this.root;
            }
        }
    }
}
