/*
 * One click listener class for the wallet buttons, where the int type given at construction picks
 * the action. Types 0 and 1 hide or show a banner on the hosting activity, 2 and 3 open the
 * gift-card flow to scan or buy, and 4 starts the rewards activity. Type 5 shows a wallet bottom
 * sheet, 6 and 7 start the voucher history activity, and any other value shows a voucher info
 * bottom sheet. Most branches pass a label to WalletAdapter.trackClick, and some also dispatch a
 * LogEvent.
 */
package adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.activity.BaseActivity;
import handlers.WalletClickHandler;
import app.quanomex.ui.WalletFragment;
import app.quanomex.wallet.QuanomexWalletBottomSheetFragment;
import app.dispatch.ActionDispatcher;
import app.voucherinfo.VoucherInfoBottomSheet;
import analytics.AnalyticsManager;
import analytics.LogEvent;

import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity;
import eu.garlatra.customer.views.activities.quanomex.quanomexTelmeNiaRewards.TelmeNiaRewardsActivity;
import eu.garlatra.customer.views.activities.quanomex.quanomexVoucherHistory.TelmeNiaHistoryActivity;

import java.util.HashMap;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class WalletClickListener implements View.OnClickListener {
   public final WalletAdapter host;
    /**
     * Values 0 to 7 have their own branch; any other int, negative included, falls to default.
     */
    public final int type;

   public WalletClickListener(WalletAdapter host, int type) {
       this.type = type;
      this.host = host;
   }

   @Override
   public final void onClick(View view) {
       final WalletClickListener listener = this;
       final WalletAdapter walletAdapter = listener.host;
       switch (listener.type) {
           // The casts assume the view model's target is a WalletFragment whose baseActivity is a
           // CalvaFenActivity; any other type throws ClassCastException. A null view model skips
           // the banner change, but the click is still tracked.
           case 0: {
               final String label = "CS free drink banner";
               WalletAdapter.trackClick(walletAdapter, label);
               final WalletClickHandler bannerCallback = walletAdapter.getViewModel();
               if (bannerCallback != null) {
                   final WalletFragment fragment = (WalletFragment) bannerCallback.target;
                   final CalvaFenActivity activity = (CalvaFenActivity) fragment.baseActivity();
                   // This false, against true in case 1, is the only difference between the two
                   // branches.
                   activity.showCafeSolBanner(false);
               }
               return;
           }
           case 1: {
               final String label2 = "redeem drink";
               WalletAdapter.trackClick(walletAdapter, label2);
               final WalletClickHandler bannerCallback = walletAdapter.getViewModel();
               if (bannerCallback != null) {
                   final BaseActivity activity2 = ((WalletFragment) bannerCallback.target).baseActivity();
                   ((CalvaFenActivity) activity2).showCafeSolBanner(true);
               }
               return;
           }
           case 2: {
               final BaseActivity activity3 = walletAdapter.getMActivity();
               // instanceof is false for null or any other activity type. In that case the gift
               // card flow is skipped, but tracking and the "Add gift card (views)" event still
               // happen.
               if (activity3 instanceof CalvaFenActivity) {
                   ((CalvaFenActivity) activity3).openGiftCard((CalvaFenActivity) activity3, "scan", "wallet");
               }
               final String label3 = "add gift card";
               WalletAdapter.trackClick(walletAdapter, label3);
               final HashMap pairs = MapsKt.hashMapOf(new Pair("Source", "wallet"));
               final LogEvent logEvent = new LogEvent("Add gift card (views)", pairs);
               AnalyticsManager.dispatchEvent(logEvent);
               return;
           }
           case 3: {
               final String label4 = "buy gift card";
               // Unlike case 2, tracking and logging here run before the buy flow opens.
               WalletAdapter.trackClick(walletAdapter, label4);
               final HashMap pairs2 = MapsKt.hashMapOf(new Pair("Action", "wallet"), new Pair("Voucher type", AnalyticsManager.INSTANCE.userType()));
               final LogEvent logEvent2 = new LogEvent("Buy gift card (views)", pairs2);
               AnalyticsManager.dispatchEvent(logEvent2);
               final BaseActivity activity4 = walletAdapter.getMActivity();
               if (activity4 instanceof CalvaFenActivity) {
                   ((CalvaFenActivity) activity4).openGiftCard((CalvaFenActivity) activity4, "buy", "wallet");
               }
               return;
           }
           case 4: {
               final String label5 = "my statement";
               WalletAdapter.trackClick(walletAdapter, label5);
               // There is no null or type check here: getMActivity must return a non-null
               // activity, or startActivity throws NullPointerException.
               final Context context3 = walletAdapter.getMActivity();
               context3.startActivity(new Intent(context3, TelmeNiaRewardsActivity.class));
               return;
           }
           case 5: {
               final String label6 = "telmenia card";
               WalletAdapter.trackClick(walletAdapter, label6);
               final QuanomexWalletBottomSheetFragment fragment2 = new QuanomexWalletBottomSheetFragment();
               // Each click creates a new sheet instance, and show commits it to the activity's
               // support fragment manager.
               fragment2.show(walletAdapter.getMActivity().getSupportFragmentManager(), "BottomSheetQuanomexWallet");
               return;
           }
           case 6: {
               // Cases 6 and 7 run the same steps, and neither tracks the click.
               final ActionDispatcher voucherCallback = walletAdapter.getWalletState();
               if (voucherCallback != null) {
                   // The wallet fragment the state belongs to opens the voucher history.
                   final Fragment walletFragment = (Fragment) voucherCallback.getTarget();
                   // requireContext throws IllegalStateException if the fragment is not attached
                   // when the click arrives.
                   walletFragment.startActivity(new Intent(walletFragment.requireContext(), TelmeNiaHistoryActivity.class));
               }
               return;
           }
           case 7: {
               final ActionDispatcher voucherCallback = walletAdapter.getWalletState();
               if (voucherCallback != null) {
                   // The wallet fragment the state belongs to opens the voucher history.
                   final Fragment walletFragment = (Fragment) voucherCallback.getTarget();
                   walletFragment.startActivity(new Intent(walletFragment.requireContext(), TelmeNiaHistoryActivity.class));
               }
               return;
           }
           default: {
               // With no wallet state, this branch logs nothing and shows nothing.
               final ActionDispatcher voucherCallback = walletAdapter.getWalletState();
               if (voucherCallback != null) {
                   final HashMap pairs3 = MapsKt.hashMapOf(new Pair("Action", "Vouchers info icon"));
                   final LogEvent logEvent3 = new LogEvent("Wallet (clicks)", pairs3);
                   AnalyticsManager.dispatchEvent(logEvent3);
                   final Fragment fragment3 = (WalletFragment) voucherCallback.getTarget();
                   // getParentFragmentManager throws IllegalStateException if the fragment is not
                   // associated with a fragment manager.
                   new VoucherInfoBottomSheet().show(fragment3.getParentFragmentManager(), "VoucherInfoBottom");
               }
           }
       }
   }
}
