/*
 * Keeps only the root of one of two layouts, a ConstraintLayout or a ScrollView, and kind records
 * which. Each constructor fixes kind so that getRoot's cast matches the view it stored.
 */
package app.ui.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Root-only binding whose root is either a constraint layout or a scroll view.
 */
public final class ScrollContainerBinding implements ViewBinding {
    public final int kind;

    @NonNull public final ViewGroup containerView;

    /**
     * Kind 0 pairs with the ConstraintLayout cast in getRoot.
     */
    public ScrollContainerBinding(@NonNull ConstraintLayout constraintLayout, @NonNull android.widget.Button button) {
        this.kind = 0;
        this.containerView = constraintLayout;
    }

    /**
     * Kind 1 reaches getRoot's default branch, which casts to ScrollView, the class stored here.
     */
    public ScrollContainerBinding(@NonNull ScrollView scrollView, @NonNull TextView textView,
        @NonNull android.widget.Button button, @NonNull TextView textView2) {
        this.kind = 1;
        this.containerView = scrollView;
    }

    @Override
    @NonNull
    public View getRoot() {
        switch (kind) {
            case 0: return (ConstraintLayout) containerView;
            default: return (ScrollView) containerView;
        }
    }
}
