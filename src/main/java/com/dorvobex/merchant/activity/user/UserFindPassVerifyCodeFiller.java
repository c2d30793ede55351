/*
 * Puts an SMS code that was read automatically into the password-recovery code field.
 */
package com.dorvobex.merchant.activity.user;

class UserFindPassVerifyCodeFiller implements Runnable {
    final UserFindPassVerifyCodeListener listener;
    final String verifyCode;

    UserFindPassVerifyCodeFiller(UserFindPassVerifyCodeListener listener, String verifyCode) {
        this.listener = listener;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        // The field may be null, so the text is set only when it exists.
        if (listener.activity.et_find_pass_verify_code != null) {
            listener.activity.et_find_pass_verify_code.setText(verifyCode);
        }
        // Setting time to 0 makes the countdown's next decrement go non-positive, which ends the
        // countdown and re-enables the get-code button.
        listener.activity.time = 0;
    }
}
