// Stand-in for appcompat's ViewUtils statics (R8 name q1): whether the reflective
// computeFitSystemWindows lookup ran, and the method it found.
package androidx.appcompat.widget;

import java.lang.reflect.Method;

public final class q1_2 {
    public static boolean a;
    public static Method b;

    private q1_2() {
    }
}
