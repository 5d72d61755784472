/*
 * Returns the value of AnalyticsTracker's lazily initialized serializer field, taken out of its
 * Lazy holder.
 */
package app.hcaptcha;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class EventSerializerCompanion {

    @NotNull
    public final Xh.b_2 serializer() {
        return (Xh.b_2) ((Lazy) AnalyticsTracker.lazySerializer).getValue();
    }
}
