/*
 * Returns Tensor's static serializer field directly, with no Lazy holder.
 */
package app.hcaptcha;

import org.jetbrains.annotations.NotNull;

public final class HCaptchaInternalConfigCompanion {

    @NotNull
    public final Xh.b_2 serializer() {
        return Tensor.serializer;
    }
}
