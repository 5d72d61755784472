/*
 * Binds the search screen's layout to nine typed references: the root plus a toolbar, three
 * recycler views, two containers and two no-result views. inflate builds the tree from the layout
 * resource and passes its root to bind. bind walks a chain of nested null checks, one per id, and
 * builds the instance only when all eight lookups succeed. Any failure drops out of the chain to a
 * single throw at the end, which uses the id of the failed lookup to name the missing view.
 */
package com.quanomex.valueclubcard.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.quanomex.valueclubcard.R;
import eu.garlatra.customer.views.customviews.ActionToolbar;
import eu.garlatra.customer.views.customviews.NoSearchResultsView;

/** View binding of layout/activity_search.xml, written like the generated ones. */
public final class ActivitySearchBinding implements ViewBinding {
    @NonNull private final LinearLayout rootView;
    @NonNull public final ActionToolbar toolbarActivitySearch;
    @NonNull public final RecyclerView recyclerActivitySearchCategories;
    @NonNull public final FrameLayout layoutActivitySearchResults;
    @NonNull public final RecyclerView recyclerActivitySearch;
    /**
     * Two separate views come from the no-results ids, this TextView and the NoSearchResultsView
     * below, and bind requires both.
     */
    @NonNull public final TextView labelActivitySearchNoResults;
    @NonNull public final NoSearchResultsView activitySearchNoResultView;
    @NonNull public final LinearLayout layoutActivitySearchSuggestions;
    @NonNull public final RecyclerView recyclerActivitySearchSuggestions;

    private ActivitySearchBinding(@NonNull LinearLayout rootView,
            @NonNull ActionToolbar toolbarActivitySearch,
            @NonNull RecyclerView recyclerActivitySearchCategories,
            @NonNull FrameLayout layoutActivitySearchResults,
            @NonNull RecyclerView recyclerActivitySearch,
            @NonNull TextView labelActivitySearchNoResults,
            @NonNull NoSearchResultsView activitySearchNoResultView,
            @NonNull LinearLayout layoutActivitySearchSuggestions,
            @NonNull RecyclerView recyclerActivitySearchSuggestions) {
        this.rootView = rootView;
        this.toolbarActivitySearch = toolbarActivitySearch;
        this.recyclerActivitySearchCategories = recyclerActivitySearchCategories;
        this.layoutActivitySearchResults = layoutActivitySearchResults;
        this.recyclerActivitySearch = recyclerActivitySearch;
        this.labelActivitySearchNoResults = labelActivitySearchNoResults;
        this.activitySearchNoResultView = activitySearchNoResultView;
        this.layoutActivitySearchSuggestions = layoutActivitySearchSuggestions;
        this.recyclerActivitySearchSuggestions = recyclerActivitySearchSuggestions;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attachment, so the root carries no container layout
        // params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the root gets the parent's layout params without
        // being attached. addView below attaches it only on request, and needs a non-null parent
        // when the flag is true.
        View root = inflater.inflate(R.layout.activity_search, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySearchBinding bind(@NonNull View rootView) {
        // id is updated before each lookup and left unchanged when one fails, so at the throw it
        // names the first missing view. Example: if the toolbar and category recycler are found
        // but layout_activity_search_results is absent, id still equals
        // R.id.layout_activity_search_results when control reaches getResourceName.
        int id = R.id.toolbar_activity_search;
        ActionToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.recycler_activity_search_categories;
            RecyclerView categories = ViewBindings.findChildViewById(rootView, id);
            if (categories != null) {
                id = R.id.layout_activity_search_results;
                FrameLayout results = ViewBindings.findChildViewById(rootView, id);
                if (results != null) {
                    id = R.id.recycler_activity_search;
                    RecyclerView products = ViewBindings.findChildViewById(rootView, id);
                    if (products != null) {
                        id = R.id.label_activity_search_no_results;
                        TextView noResultsText = ViewBindings.findChildViewById(rootView, id);
                        if (noResultsText != null) {
                            id = R.id.activity_search_no_result_view;
                            NoSearchResultsView noResultView = ViewBindings.findChildViewById(rootView, id);
                            if (noResultView != null) {
                                id = R.id.layout_activity_search_suggestions;
                                LinearLayout suggestionsLayout = ViewBindings.findChildViewById(rootView, id);
                                if (suggestionsLayout != null) {
                                    id = R.id.recycler_activity_search_suggestions;
                                    RecyclerView suggestions = ViewBindings.findChildViewById(rootView, id);
                                    if (suggestions != null) {
                                        // Reached only when all eight lookups returned non-null.
                                        // The cast throws ClassCastException if the root is not a
                                        // LinearLayout.
                                        return new ActivitySearchBinding((LinearLayout) rootView, toolbar,
                                                categories, results, products, noResultsText, noResultView,
                                                suggestionsLayout, suggestions);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null. Views after the failed one are never
        // searched, so each call reports just one missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
