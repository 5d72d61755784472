/*
 * Binds the activity_calva_fen layout, rooted in a RelativeLayout, to typed fields covering five
 * action views, a bottom navigation view, a FrameLayout container, a LinearLayout section and a
 * toolbar. inflate builds the tree and passes its root to bind. bind runs nine id lookups nested
 * one inside the next, so each runs only when all earlier ones succeeded, and only the innermost
 * branch constructs the binding. Any null drops out of the nesting to one shared throw that names
 * the id of the first view not found.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.CustomBottomNavigationView;
import eu.garlatra.customer.views.customviews.QuanomexHomeToolbar;

/** View binding of layout/activity_calva_fen.xml, written like the generated ones. */
public final class ActivityCalvaFenBinding implements ViewBinding {
    /**
     * Private and returned by getRoot, which narrows the return type to RelativeLayout.
     */
    @NonNull private final RelativeLayout rootView;
    @NonNull public final Button actionActivityCalvaFenAddTelmeniaCard;
    @NonNull public final LinearLayout actionActivityCalvaFenCardsAndVouchers;
    @NonNull public final Button actionActivityCalvaFenCreateAccount;
    @NonNull public final Button actionActivityCalvaFenOpenBottomWallet;
    @NonNull public final Button actionActivityCalvaFenSignIn;
    @NonNull public final CustomBottomNavigationView bottomNavActivityCalvaFen;
    @NonNull public final FrameLayout containerActivityQuanomexMainFragment;
    @NonNull public final LinearLayout layoutActivityCalvaFenAuthorisation;
    @NonNull public final QuanomexHomeToolbar toolbarActivityCalvaFen;

    /**
     * Private, so instances come only from bind after all nine views were found; four parameters
     * are Button and two are LinearLayout, so their order is the only thing keeping each field on
     * its intended view.
     */
    private ActivityCalvaFenBinding(@NonNull RelativeLayout rootView,
            @NonNull Button actionActivityCalvaFenAddTelmeniaCard,
            @NonNull LinearLayout actionActivityCalvaFenCardsAndVouchers,
            @NonNull Button actionActivityCalvaFenCreateAccount,
            @NonNull Button actionActivityCalvaFenOpenBottomWallet,
            @NonNull Button actionActivityCalvaFenSignIn,
            @NonNull CustomBottomNavigationView bottomNavActivityCalvaFen,
            @NonNull FrameLayout containerActivityQuanomexMainFragment,
            @NonNull LinearLayout layoutActivityCalvaFenAuthorisation,
            @NonNull QuanomexHomeToolbar toolbarActivityCalvaFen) {
        this.rootView = rootView;
        this.actionActivityCalvaFenAddTelmeniaCard = actionActivityCalvaFenAddTelmeniaCard;
        this.actionActivityCalvaFenCardsAndVouchers = actionActivityCalvaFenCardsAndVouchers;
        this.actionActivityCalvaFenCreateAccount = actionActivityCalvaFenCreateAccount;
        this.actionActivityCalvaFenOpenBottomWallet = actionActivityCalvaFenOpenBottomWallet;
        this.actionActivityCalvaFenSignIn = actionActivityCalvaFenSignIn;
        this.bottomNavActivityCalvaFen = bottomNavActivityCalvaFen;
        this.containerActivityQuanomexMainFragment = containerActivityQuanomexMainFragment;
        this.layoutActivityCalvaFenAuthorisation = layoutActivityCalvaFenAuthorisation;
        this.toolbarActivityCalvaFen = toolbarActivityCalvaFen;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCalvaFenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching, so the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCalvaFenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the parent but attach false gives the root layout params from the parent
        // while keeping the layout root, not the parent, as the value handed to bind.
        View root = inflater.inflate(R.layout.activity_calva_fen, parent, false);
        if (attachToParent) {
            // The root is added only after inflation succeeded; bind then runs on it whether or
            // not it was attached.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCalvaFenBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; if the first four succeed and the sign-in button is
        // missing, id holds action_activity_calva_fen_sign_in when control leaves the nesting, and
        // that is the entry the exception names.
        int id = R.id.action_activity_calva_fen_add_telmenia_card;
        Button addCard = ViewBindings.findChildViewById(rootView, id);
        if (addCard != null) {
            id = R.id.action_activity_calva_fen_cards_and_vouchers;
            LinearLayout cardsAndVouchers = ViewBindings.findChildViewById(rootView, id);
            if (cardsAndVouchers != null) {
                id = R.id.action_activity_calva_fen_create_account;
                Button createAccount = ViewBindings.findChildViewById(rootView, id);
                if (createAccount != null) {
                    id = R.id.action_activity_calva_fen_open_bottom_wallet;
                    Button openWallet = ViewBindings.findChildViewById(rootView, id);
                    if (openWallet != null) {
                        id = R.id.action_activity_calva_fen_sign_in;
                        Button signIn = ViewBindings.findChildViewById(rootView, id);
                        if (signIn != null) {
                            id = R.id.bottom_nav_activity_calva_fen;
                            // findChildViewById is generic and its result is cast to the
                            // variable's type at this assignment, so a view with this id but of
                            // another class fails here with ClassCastException rather than
                            // yielding null.
                            CustomBottomNavigationView bottomNav = ViewBindings.findChildViewById(rootView, id);
                            if (bottomNav != null) {
                                id = R.id.container_activity_quanomex_main_fragment;
                                FrameLayout container = ViewBindings.findChildViewById(rootView, id);
                                if (container != null) {
                                    id = R.id.layout_activity_calva_fen_authorisation;
                                    LinearLayout authorisation = ViewBindings.findChildViewById(rootView, id);
                                    if (authorisation != null) {
                                        id = R.id.toolbar_activity_calva_fen;
                                        QuanomexHomeToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (toolbar != null) {
                                            // Reached only when all nine lookups returned non-null
                                            // views; the cast requires the layout root to be a
                                            // RelativeLayout.
                                            return new ActivityCalvaFenBinding((RelativeLayout) rootView,
                                                    addCard, cardsAndVouchers, createAccount, openWallet,
                                                    signIn, bottomNav, container, authorisation, toolbar);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup, since the innermost branch returns; the message uses
        // the full resource name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
