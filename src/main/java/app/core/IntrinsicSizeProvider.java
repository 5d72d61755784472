/*
 * Derives intrinsic widths and heights by running the node's own measure with an adapter wrapped
 * around the measurable and with constraints built from the given size, then reading one dimension
 * of the outcome. The four defaults differ only in the adapter arguments and in which constraint
 * slot receives size, so implementers need to supply only measure.
 */
package app.core;

import layout.DirectionalScope;
import layout.IntrinsicAdapter;
import layout.MeasurableInput;
import layout.MeasurableSource;
import layout.MeasureOutcome;
import layout.MeasureScopeBase;

public interface IntrinsicSizeProvider extends ElementNode {
    default int minIntrinsicWidth(IntrinsicScope scope, MeasurableSource measurable, int size) {
        // Min width differs from max width only in the adapter's second argument (2 here, 1
        // below); the third argument is 2 for both width queries and 1 for both height queries.
        IntrinsicAdapter adapter = new IntrinsicAdapter(measurable, 2, 2, 2);
        // Width queries pass size in the first slot and 0 in the second; the height queries below
        // swap them and use a different last argument.
        long constraints = com.google.common.util.concurrent.r.b(size, 0, 13);
        return measure(new DirectionalScope(scope, scope.getLayoutDirection()), adapter, constraints).width();
    }

    default int maxIntrinsicWidth(IntrinsicScope scope, MeasurableSource measurable, int size) {
        IntrinsicAdapter adapter = new IntrinsicAdapter(measurable, 1, 2, 2);
        long constraints = com.google.common.util.concurrent.r.b(size, 0, 13);
        return measure(new DirectionalScope(scope, scope.getLayoutDirection()), adapter, constraints).width();
    }

    MeasureOutcome measure(MeasureScopeBase scope, MeasurableInput measurable, long constraints);

    default int minIntrinsicHeight(IntrinsicScope scope, MeasurableSource measurable, int size) {
        IntrinsicAdapter adapter = new IntrinsicAdapter(measurable, 2, 1, 2);
        long constraints = com.google.common.util.concurrent.r.b(0, size, 7);
        return measure(new DirectionalScope(scope, scope.getLayoutDirection()), adapter, constraints).height();
    }

    default int maxIntrinsicHeight(IntrinsicScope scope, MeasurableSource measurable, int size) {
        IntrinsicAdapter adapter = new IntrinsicAdapter(measurable, 1, 1, 2);
        long constraints = com.google.common.util.concurrent.r.b(0, size, 7);
        return measure(new DirectionalScope(scope, scope.getLayoutDirection()), adapter, constraints).height();
    }
}
