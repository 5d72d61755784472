/*
 * Pairs a LinearLayout root with its ToolbarBack. The caller-supplied variant only records which
 * layout the pair came from, because getRoot returns rootView for every value.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import eu.garlatra.customer.views.customviews.ToolbarBack;

public final class ToolbarHolder implements ViewBinding {
  // Which layout the views below were bound from
  public final int variant;

  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ToolbarBack toolbar;

  /**
   * variant is not checked; any int is stored as given.
   */
  public ToolbarHolder(@NonNull LinearLayout rootView, @NonNull ToolbarBack toolbar, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Every branch returns rootView, so the switch has no effect on the result whatever variant
    // holds.
    switch (variant) {
      case 0:
        return rootView;
      case 1:
        return rootView;
      case 2:
        return rootView;
      case 3:
        return rootView;
      case 4:
        return rootView;
      case 5:
        return rootView;
      case 6:
        return rootView;
      case 7:
        return rootView;
      default:
        return rootView;
    }
  }
}
