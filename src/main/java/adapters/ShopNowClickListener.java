/*
 * Turns a click on a shop-now header item into an action. Each branch reads an ActionRouter from
 * the adapter's getExtra value and does nothing when it is null; otherwise it resolves the item's
 * id, using -1 for a missing id. Types 0 and 1 hand that id to onShopOptionSelected. Any other
 * type handles the id itself against the ShopNowFragment held by the router: it records an
 * analytics event and opens the gift-card, leaflet, store-locator or grocery screens.
 */
package adapters;

import android.content.Intent;
import android.view.View;

import analytics.AnalyticsManager;
import analytics.LogEvent;
import app.activity.BaseActivity;
import app.prefs.AppPreferences;
import app.shopnow.ShopNowFragment;
// The shop-now page's option handler (ActionRouter over the ShopNowFragment: onShopOptionSelected).
import app.presenters.ActionRouter;
import com.google.gson.n_2;
import android.content.SharedPreferences;

import eu.garlatra.customer.domain.models.Address;
import eu.garlatra.customer.domain.models.ShopNowHeaderItem;
import eu.garlatra.customer.views.activities.quanomex.calvaFen.CalvaFenActivity;
import eu.garlatra.customer.views.activities.quanomex.quanomexPelroTra.PelroTraActivity;
import eu.garlatra.customer.views.activities.quanomex.quanomexStoreLocator.StoreLocatorActivity;

import kotlin.Pair;
import kotlin.collections.MapsKt;

public final class ShopNowClickListener implements View.OnClickListener {
    public final int type;
    public final ShopNowHeaderItem item;
    public final QuanomexRecyclerAdapter adapter;

    public ShopNowClickListener(QuanomexRecyclerAdapter quanomexRecyclerAdapter, ShopNowHeaderItem shopNowHeaderItem, int i) {
        this.type = i;
        this.adapter = quanomexRecyclerAdapter;
        this.item = shopNowHeaderItem;
    }

    @Override
    public final void onClick(View view) {
        int intValue;
        // Types 0 and 1 run the same code; only the default branch dispatches on the id here.
        switch (this.type) {
            case 0:
                QuanomexRecyclerAdapter quanomexRecyclerAdapter = this.adapter;
                ShopNowHeaderItem shopNowHeaderItem = this.item;
                // The cast assumes getExtra returns an ActionRouter; a non-null value of another
                // type throws ClassCastException here.
                ActionRouter callback = (ActionRouter) quanomexRecyclerAdapter.getExtra();
                if (callback != null) {
                    Integer id = shopNowHeaderItem.getId();
                    if (id != null) {
                        intValue = id.intValue();
                    } else {
                        // A missing id becomes -1 and is passed to onShopOptionSelected as is.
                        intValue = -1;
                    }
                    callback.onShopOptionSelected(intValue);
                    return;
                }
                return;
            case 1:
                QuanomexRecyclerAdapter quanomexRecyclerAdapter2 = this.adapter;
                ShopNowHeaderItem shopNowHeaderItem2 = this.item;
                ActionRouter callback2 = (ActionRouter) quanomexRecyclerAdapter2.getExtra();
                if (callback2 != null) {
                    Integer id2 = shopNowHeaderItem2.getId();
                    if (id2 != null) {
                        intValue = id2.intValue();
                    } else {
                        intValue = -1;
                    }
                    callback2.onShopOptionSelected(intValue);
                    return;
                }
                return;
            default:
                QuanomexRecyclerAdapter quanomexRecyclerAdapter3 = this.adapter;
                ShopNowHeaderItem shopNowHeaderItem3 = this.item;
                ActionRouter callback3 = (ActionRouter) quanomexRecyclerAdapter3.getExtra();
                if (callback3 != null) {
                    Integer id3 = shopNowHeaderItem3.getId();
                    if (id3 != null) {
                        intValue = id3.intValue();
                    } else {
                        intValue = -1;
                    }
                    // Stays null unless the host is a CalvaFenActivity, so the null checks below
                    // gate each open call.
                    CalvaFenActivity calvaFenActivity = null;
                    // The router's target is cast to ShopNowFragment without a check, so this
                    // branch needs the router to wrap that fragment.
                    ShopNowFragment shopNowFragment = (ShopNowFragment) callback3.target;
                    // Ids with no case, including the -1 used for a missing id, fall to default
                    // and return without tracking or opening anything. Example: ids 1005 and 1007
                    // both land on the store-finder branch.
                    switch (intValue) {
                        case 1004:
                            // The click is tracked before the host check, so it is recorded even
                            // when the host is not a CalvaFenActivity and no gift-card screen
                            // opens.
                            ShopNowFragment.trackShopNowClick(shopNowFragment, "purchase an e-gift card");
                            BaseActivity hostActivity = shopNowFragment.getHostActivity();
                            if (hostActivity instanceof CalvaFenActivity) {
                                calvaFenActivity = (CalvaFenActivity) hostActivity;
                            }
                            if (calvaFenActivity != null) {
                                calvaFenActivity.openGiftCard(calvaFenActivity, "buy", "shop now");
                                break;
                            }
                            break;
                        case 1006:
                            ShopNowFragment.trackShopNowClick(shopNowFragment, "Store Leaflets");
                            // Unlike the gift-card branch, this one starts PelroTraActivity from a
                            // host activity of any type.
                            shopNowFragment.getHostActivity().startActivity(new Intent(shopNowFragment.getHostActivity(), PelroTraActivity.class));
                            break;
                        case 1005:
                        case 1007:
                            ShopNowFragment.trackShopNowClick(shopNowFragment, "store finder");
                            shopNowFragment.getHostActivity().startActivity(new Intent(shopNowFragment.getHostActivity(), StoreLocatorActivity.class));
                            break;
                        case 1002:
                            ShopNowFragment.trackShopNowClick(shopNowFragment, "express grocery with garlatra");
                            AnalyticsManager.dispatchEvent(new LogEvent("Garlatra section (views)", MapsKt.mapOf(new Pair<>("Source", "shop now link"))));
                            // The rest of the grocery path needs a CalvaFenActivity host; on any
                            // other host the method returns after only the two analytics calls
                            // above.
                            if (shopNowFragment.getHostActivity() instanceof CalvaFenActivity) {
                                n_2 gson = new n_2();
                                SharedPreferences preferenceStore = AppPreferences.getSharedPreferences();
                                // Reads the saved string under
                                // address_data_consumer_wrong_air_code, or null when
                                // AppPreferences has no store, and hands it with Address.class to
                                // gson.d; a non-null result takes the address branch.
                                Address address = (Address) gson.d(Address.class, preferenceStore != null ? preferenceStore.getString("address_data_consumer_wrong_air_code", (String) null) : null);
                                // With an address, openAddress is called and the method returns
                                // before the second analytics event. Without one, a second views
                                // event with a different source is sent and grocery navigation
                                // opens with all three flags false.
                                if (address != null) {
                                    BaseActivity hostActivity2 = shopNowFragment.getHostActivity();
                                    if (hostActivity2 instanceof CalvaFenActivity) {
                                        calvaFenActivity = (CalvaFenActivity) hostActivity2;
                                    }
                                    if (calvaFenActivity != null) {
                                        calvaFenActivity.openAddress();
                                        return;
                                    }
                                    return;
                                }
                                AnalyticsManager.dispatchEvent(new LogEvent("Garlatra section (views)", MapsKt.mapOf(new Pair<>("Source", "home garlatra banner"))));
                                BaseActivity hostActivity3 = shopNowFragment.getHostActivity();
                                if (hostActivity3 instanceof CalvaFenActivity) {
                                    calvaFenActivity = (CalvaFenActivity) hostActivity3;
                                }
                                if (calvaFenActivity != null) {
                                    calvaFenActivity.openGroceryNav(false, false, false);
                                    return;
                                }
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
                return;
        }
    }
}
