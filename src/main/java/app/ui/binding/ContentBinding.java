/*
 * Wraps a root container and three child views under generic names, reused across many layouts
 * that are told apart by an integer variant. Two constructors take the variant from the caller,
 * and one fixes it at 14. getRoot then casts rootView to the container class that variant implies,
 * so the variant chosen at construction decides whether getRoot succeeds.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ContentBinding implements ViewBinding {
  // Which layout the views below were bound from
  public final int variant;

  @NonNull
  public final ViewGroup rootView;

  @NonNull
  public final View firstView;

  @NonNull
  public final View secondView;

  @NonNull
  public final View thirdView;

  /**
   * The caller's variant must agree with rootView's real class. For example, variant 10 needs a
   * NestedScrollView and variant 8 a ConstraintLayout, or getRoot throws ClassCastException.
   */
  public ContentBinding(@NonNull ViewGroup rootView, @NonNull View firstView,
      @NonNull View secondView, @NonNull View thirdView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.firstView = firstView;
    this.secondView = secondView;
    this.thirdView = thirdView;
  }

  /**
   * Needs a LinearLayout root, so getRoot only returns normally for variants cast to LinearLayout:
   * 0, 2, 3, 5 to 7, 14 to 16, or any value not listed.
   */
  public ContentBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView secondView,
      @NonNull View firstView, @NonNull View thirdView, int variant) {
    this.variant = variant;
    this.rootView = rootView;
    this.secondView = secondView;
    this.firstView = firstView;
    this.thirdView = thirdView;
  }

  /**
   * getRoot casts variant 14 to LinearLayout, which matches the rootView parameter type here.
   */
  public ContentBinding(@NonNull LinearLayout rootView, @NonNull Button firstView,
      @NonNull TextView thirdView, @NonNull RecyclerView secondView) {
    this.variant = 14;
    this.rootView = rootView;
    this.firstView = firstView;
    this.thirdView = thirdView;
    this.secondView = secondView;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Each cast is checked at runtime and returns the same object. Negative values or values above
    // 16 reach default and are treated as LinearLayout.
    switch (variant) {
      case 0:
        return (LinearLayout) rootView;
      case 1:
        return (RelativeLayout) rootView;
      case 2:
        return (LinearLayout) rootView;
      case 3:
        return (LinearLayout) rootView;
      case 4:
        return (RelativeLayout) rootView;
      case 5:
        return (LinearLayout) rootView;
      case 6:
        return (LinearLayout) rootView;
      case 7:
        return (LinearLayout) rootView;
      case 8:
        return (ConstraintLayout) rootView;
      case 9:
        return (ConstraintLayout) rootView;
      case 10:
        return (NestedScrollView) rootView;
      case 11:
        return (RelativeLayout) rootView;
      case 12:
        return (ConstraintLayout) rootView;
      case 13:
        return (ConstraintLayout) rootView;
      case 14:
        return (LinearLayout) rootView;
      case 15:
        return (LinearLayout) rootView;
      case 16:
        return (LinearLayout) rootView;
      default:
        return (LinearLayout) rootView;
    }
  }
}
