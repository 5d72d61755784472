// Stands in for a fast-scroller's hide-animation listener (R8 name y_2): the view turns invisible
// when the hide animation ends.
package androidx.recyclerview.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class y_2 extends AnimatorListenerAdapter {
    private final View view;

    public y_2(View view) {
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        view.setVisibility(View.INVISIBLE);
    }
}
