/*
 * Puts an SMS code that was read automatically into the registration code field.
 */
package com.dorvobex.merchant.activity.user;

class UserRegisterVerifyCodeFiller implements Runnable {
    final UserRegisterVerifyCodeListener listener;
    final String verifyCode;

    UserRegisterVerifyCodeFiller(UserRegisterVerifyCodeListener listener, String verifyCode) {
        this.listener = listener;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        // The field may be null, so the text is set only when it exists.
        if (listener.activity.et_reg_validCode != null) {
            listener.activity.et_reg_validCode.setText(verifyCode);
        }
        // Zeroing time makes the next countdown tick go non-positive, which ends the countdown and
        // re-enables the get-code button.
        listener.activity.time = 0;
    }
}
