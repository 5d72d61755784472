/*
 * Returns the value of FeatureFlags' lazily initialized serializer field, taken out of its Lazy
 * holder.
 */
package app.hcaptcha;

import kotlin.Lazy;

import org.jetbrains.annotations.NotNull;

public final class ResponseSerializerCompanion {

    @NotNull
    public final Xh.b_2 serializer() {
        return (Xh.b_2) ((Lazy) FeatureFlags.lazySerializer).getValue();
    }
}
