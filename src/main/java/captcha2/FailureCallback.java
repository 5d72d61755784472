package captcha2;

import com.stripe.hcaptcha.HCaptchaException;

/** A {@code FailureCallback} is invoked when a captcha failure occurs. */
public interface FailureCallback {

  /**
   * A captcha failure occurred
   *
   * @param e {@link HCaptchaException} describing a captcha failure.
   */
  void onFailure(HCaptchaException e);
}
