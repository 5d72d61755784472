/*
 * A Serializable config with no instance fields: its equality, hash and string form all come from
 * the single static HtmlProviderHolder.htmlProvider, so every instance looks alike.
 */
package app.hcaptcha;

import java.io.Serializable;

import captcha.HtmlProviderHolder;

public final class HCaptchaInternalConfig implements Serializable {
    private static final long serialVersionUID = -7902994431534465881L;

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HCaptchaInternalConfig)) {
            return false;
        }
        // Every instance shares the same provider, so it is compared with itself
        com.stripe.android.ui.core.elements.c htmlProvider = HtmlProviderHolder.htmlProvider;
        if (!htmlProvider.equals(htmlProvider)) {
            return false;
        }

        return true;
    }

    /**
     * Hashing the shared provider keeps hashCode consistent with equals across all instances.
     */
    @Override
    public final int hashCode() {
        return HtmlProviderHolder.htmlProvider.hashCode();
    }

    @Override
    public final String toString() {
        return "HCaptchaInternalConfig(htmlProvider=" + HtmlProviderHolder.htmlProvider + ")";
    }
}
