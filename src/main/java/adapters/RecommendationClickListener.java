/*
 * Click handler for two recommendation tabs: type 0 means the buy-again tab, and any other value
 * means the you-may-also-like tab. A click on the tab that is already selected does nothing.
 * Otherwise it dispatches an "Invoice (clicks)" analytics event naming the tab. It then calls
 * OrderInformationAdapter.saveRecommendationScroll for the holder, and finally asks the adapter to
 * rebind the holder with the new selection.
 */
package adapters;

import android.view.View;

import eu.garlatra.customer.domain.models.OrderRecommendations;

import kotlin.Pair;
import kotlin.collections.w_2;

import analytics.AnalyticsManager;
import analytics.LogEvent;

public final class RecommendationClickListener implements View.OnClickListener {
    public final OrderInformationAdapter host;
    public final RecommendationsViewHolder handler;
    public final int type;
    public final OrderRecommendations recommendations;
    /**
     * showEmpty and showSuggestions are not read here; both are handed unchanged to
     * bindRecommendationSelection.
     */
    public final boolean showEmpty;
    public final boolean showSuggestions;

    public RecommendationClickListener(OrderRecommendations recommendations,
                                       RecommendationsViewHolder handler, boolean showEmpty,
                                       boolean showSuggestions, OrderInformationAdapter host,
                                       int type) {
        this.type = type;
        this.recommendations = recommendations;
        this.handler = handler;
        this.showEmpty = showEmpty;
        this.showSuggestions = showSuggestions;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                // Comparing against the target selection means repeated taps on the current tab
                // trigger no analytics and no rebinding.
                if (this.recommendations.getSelected() != (OrderRecommendations.Selection.BUY_AGAIN)) {
                    AnalyticsManager.dispatchEvent(new LogEvent("Invoice (clicks)",
                            w_2.f(new Pair<>("Action", "Buy again"))));
                    RecommendationsViewHolder recommendationsViewHolder = this.handler;
                    // Saving runs before the rebind that applies the new selection.
                    OrderInformationAdapter.saveRecommendationScroll(recommendationsViewHolder, this.recommendations);
                    OrderInformationAdapter.bindRecommendationSelection(
                            this.showEmpty, this.showSuggestions, this.recommendations,
                            recommendationsViewHolder, this.host, (OrderRecommendations.Selection.BUY_AGAIN));
                    return;
                }
                return;
            }
            // Every type other than 0 lands here, so any nonzero value, negative included, selects
            // you-may-also-like.
            default: {
                if (this.recommendations.getSelected() != (OrderRecommendations.Selection.YOU_MAY_ALSO_LIKE)) {
                    AnalyticsManager.dispatchEvent(new LogEvent("Invoice (clicks)",
                            w_2.f(new Pair<>("Action", "You may also like"))));
                    RecommendationsViewHolder recommendationsViewHolder2 = this.handler;
                    OrderInformationAdapter.saveRecommendationScroll(recommendationsViewHolder2, this.recommendations);
                    OrderInformationAdapter.bindRecommendationSelection(
                            this.showEmpty, this.showSuggestions, this.recommendations,
                            recommendationsViewHolder2, this.host, (OrderRecommendations.Selection.YOU_MAY_ALSO_LIKE));
                    return;
                }
                return;
            }
        }
    }
}
