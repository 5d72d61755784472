package captcha2;

/** A {@code SuccessCallback} is invoked when a captcha is passed successfully. */
public interface SuccessCallback {

  /**
   * A captcha was passed successfully
   *
   * @param response the captcha result.
   */
  void onSuccess(Object response);
}
