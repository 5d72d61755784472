// Stand-in for appcompat's ViewUtils.computeFitSystemWindows on API 29+ (R8 name p1).
package androidx.appcompat.widget;

import android.graphics.Insets;
import android.graphics.Rect;
import android.view.View;
import android.view.WindowInsets;

public final class p1_2 {
    private p1_2() {
    }

    public static void a(View view, Rect inoutInsets, Rect outLocalInsets) {
        WindowInsets insets = new WindowInsets.Builder().setSystemWindowInsets(Insets.of(inoutInsets)).build();
        // inoutInsets stays unchanged; appcompat writes the result back.
        view.computeSystemWindowInsets(insets, outLocalInsets);
    }
}
