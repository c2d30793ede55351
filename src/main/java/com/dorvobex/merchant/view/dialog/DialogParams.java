/*
 * Plain holder for the texts a dialog shows; every field stays null until it is set. InputDialog
 * reads all six: title, tip and the button labels go straight to views, message is applied only if
 * its view exists, and hint only when it is non-null.
 */
package com.dorvobex.merchant.view.dialog;

public class DialogParams {
	private String title;
	private String message;
	private String tip;
	private String confirmText;
	private String cancelText;
	private String hint;

	
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getConfirmText() {
		return confirmText;
	}
	public void setConfirmText(String confirmText) {
		this.confirmText = confirmText;
	}
	public String getCancelText() {
		return cancelText;
	}
	public void setCancelText(String cancelText) {
		this.cancelText = cancelText;
	}
	public String getHint() {
		return hint;
	}
	public void setHint(String hint) {
		this.hint = hint;
	}
	

}
