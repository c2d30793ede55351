/*
 * Static factory methods that build and show modal dialogs, each call creating a fresh dialog with
 * no state shared between calls. The amount and count prompts fill a DialogParams with labels and
 * hand it, a layout and the callback to InputDialog. The other prompts create an AlertDialog, show
 * it, replace its window content with a layout, and look up views in that window. Their buttons
 * get small listener classes that call back through AmountCallback, ActionCallback, ShareCallback,
 * ImagePickerListener or RemarkCallback and then dismiss the dialog. Outside-touch dismissal is
 * switched off in every AlertDialog prompt, and showSelectPic later switches it back on.
 */
package com.dorvobex.merchant.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvobex.merchant.R;
import com.dorvobex.merchant.helper.StringUtils;

public class Dialogs {

	/**
	 * Recharge amount prompt: tips becomes the title and "元" the unit label, and the layout is the
	 * decimal-input one that the integer prompts below do not use.
	 */
	public static void showRechargeInputDialog(Context context, String tips, final AmountCallback callback){
		DialogParams params = new DialogParams();
		params.setTitle(tips);
		params.setTip("元");
		params.setHint("输入本次充值金额");
		params.setConfirmText("确定");
		params.setCancelText("取消");
		InputDialog dialog = new InputDialog(context, R.layout.dialog_get_view_input_double, params, callback);
		dialog.show();
	}
	/**
	 * Points prompt: this is the same configuration as the recharge prompt, but it uses the
	 * integer-input layout and the "积分" unit label.
	 */
	public static void showPointsInputDialog(Context context, String tips, final AmountCallback callback){
		DialogParams params = new DialogParams();
		params.setTitle(tips);
		params.setTip("积分");
		params.setHint("输入本次获得的积分");
		params.setConfirmText("确定");
		params.setCancelText("取消");
		InputDialog dialog = new InputDialog(context, R.layout.dialog_get_view_input_int, params, callback);
		dialog.show();
	}

	/**
	 * Count prompt: it shares the integer-input layout with the points prompt, and only the unit
	 * label and the hint differ.
	 */
	public static void showTimesInputDialog(Context context, String tips, final AmountCallback callback){
		DialogParams params = new DialogParams();
		params.setTitle(tips);
		params.setTip("次");
		params.setHint("请输入次卡的次数");
		params.setConfirmText("确定");
		params.setCancelText("取消");
		InputDialog dialog = new InputDialog(context, R.layout.dialog_get_view_input_int, params, callback);
		dialog.show();
	}

	/**
	 * The use-style layout gets a message line instead of a hint, and the "分" unit label.
	 * maxAmount is not passed into the params or the dialog.
	 */
	public static void showUsePointsDialog(Context context, String maxAmount, final AmountCallback callback){
		DialogParams params = new DialogParams();
		params.setTitle("积分卡");
		params.setTip("分");
		params.setMessage("本次使用");
		params.setConfirmText("确定");
		params.setCancelText("取消");

		InputDialog dialog = new InputDialog(context, R.layout.dialog_use_view_input_int, params, callback);
		dialog.show();
	}

	
	/**
	 * Balance-use prompt: it uses the decimal use-style layout with the "元" unit and the same
	 * message and button texts as the points-use prompt.
	 */
	public static void showUseBalanceDialog(Context context, final AmountCallback callback){
		DialogParams params = new DialogParams();
		params.setTitle("储值卡");
		params.setTip("元");
		params.setMessage("本次使用");
		params.setConfirmText("确定");
		params.setCancelText("取消");
		InputDialog dialog = new InputDialog(context, R.layout.dialog_use_view_input_double, params, callback);
		dialog.show();
	}

    /**
     * Confirm reports onConfirm(0.0) and cancel reports onCancel. show() runs before
     * setContentView so the custom layout replaces the content the shown AlertDialog installed.
     */
    public static void showBackupTip(Context context, final AmountCallback callback){
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_backcup_tip);

        // The button lookups need the layout already set on the window. A layout without these ids
        // would make findViewById return null and the setOnClickListener call fail.
        Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
        confirm.setOnClickListener(new BackupConfirmListener(callback, dialog));
        Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
        cancal.setOnClickListener(new BackupCancelListener(callback, dialog));
    }
	
	/**
	 * This one has the same two-button shape as showBackupTip, with its own layout and listener
	 * pair wired to the AmountCallback.
	 */
	public static void showLoginTip(Context context, final AmountCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_login_tip);

		Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
		confirm.setOnClickListener(new LoginTipConfirmListener(callback, dialog));
		Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
		cancal.setOnClickListener(new LoginTipCancelListener(callback, dialog));
	}
	

	/**
	 * This one has the same two-button shape as showBackupTip, with its own layout and listener
	 * pair wired to the AmountCallback.
	 */
	public static void showFullWalletTip(Context context, final AmountCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_full_wallet_tip);

		Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
		confirm.setOnClickListener(new FullWalletConfirmListener(callback, dialog));
		Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
		cancal.setOnClickListener(new FullWalletCancelListener(callback, dialog));
	}
	

	/**
	 * This one has the same two-button shape as showBackupTip, with its own layout and listener
	 * pair wired to the AmountCallback.
	 */
	public static void showThrowTicketTip(Context context, final AmountCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_throw_ticket_tip);

		Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
		confirm.setOnClickListener(new ThrowTicketConfirmListener(callback, dialog));
		Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
		cancal.setOnClickListener(new ThrowTicketCancelListener(callback, dialog));
	}
	
	
	/**
	 * This is a single-button tip, and its one button is wired to the ActionCallback through
	 * ShareOkCompleteListener.
	 */
	public static void showShareOkTip(Context context, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_share_ok_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new ShareOkCompleteListener(callback, dialog));
	}
	

	/**
	 * Confirm reports onConfirm(0.0) and cancel reports onCancel, each followed by a dismiss.
	 */
	public static void showCancelShareTip(Context context, final AmountCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_cancal_share_tip);

		Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
		confirm.setOnClickListener(new CancelShareConfirmListener(callback, dialog));
		Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
		cancal.setOnClickListener(new CancelShareCancelListener(callback, dialog));
	}

    /**
     * msg fills the body text. Confirm maps to onConfirm(0.0) and cancel to onCancel.
     */
    public static void showPublicSelect(Context context, String msg, final AmountCallback callback){
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_public_select);

        // msg is set after the layout is in place, because tv_DPS_text only exists once
        // setContentView has run.
        TextView textView = (TextView) window.findViewById(R.id.tv_DPS_text);
        textView.setText(msg);

        Button confirm = (Button) window.findViewById(R.id.but_DPS_Confirm);
        confirm.setOnClickListener(new PublicSelectConfirmListener(callback ,dialog));
        Button cancal = (Button) window.findViewById(R.id.but_DPS_Cancal);
        cancal.setOnClickListener(new PublicSelectCancelListener(callback ,dialog));

    }
	
	/**
	 * This is the only error tip here that is not cancelable besides the launch, chooser and
	 * ticket prompts, so the back key cannot close it and only its button ends it.
	 */
	public static void showNetErrorTip(Context context, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
        dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_net_error_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new NetErrorConfirmListener(callback, dialog));
	}
	
	public static void showLaunchFailTip(Context context, final ActionCallback callback){
		// This one uses StyledAlertDialog with the myDialog style instead of the builder, and it
		// is also not cancelable.
		StyledAlertDialog dialog = new StyledAlertDialog(context, R.style.myDialog);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
        dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_launch_fail_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new LaunchFailConfirmListener(callback, dialog));	 
	}
	
	/**
	 * This layout is shared with showCouponFailRetryTip, so both prompts look the same and differ
	 * only in the listener class wired to the button.
	 */
	public static void showCouponFailTip(Context context, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_get_coupon_fail_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new CouponFailListener(callback, dialog));
		
	}
	
	/**
	 * This one reuses the coupon-fail layout, and its listener likewise calls onAction and then
	 * dismisses.
	 */
	public static void showCouponFailRetryTip(Context context, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_get_coupon_fail_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new CouponFailRetryListener(callback, dialog));
	}
	
	public static void showUseTicketErrorTip(Context context, String msg, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_use_ticket_error_tip);
		
		// msg goes into the view with id dialogTvTitle, since this layout has no separate message
		// field.
		TextView tvMsg = (TextView) window.findViewById(R.id.dialogTvTitle);
		tvMsg.setText(msg);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new UseTicketErrorListener(callback, dialog));
	}
	
	/**
	 * The two choices report onFirst and onSecond on the ShareCallback. Cancel only dismisses and
	 * hides loading, and the back key cannot close the dialog.
	 */
	public static void showSelectWechat(Context context, final ShareCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
	    dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_wechat);
		
		TextView tvWechatFriend = (TextView) window.findViewById(R.id.tv_dialog_wechat_friend_list);
		tvWechatFriend.setOnClickListener(new WechatFriendListListener(dialog, callback));
		TextView tvWechatMoment = (TextView) window.findViewById(R.id.tv_dialog_wechat_friend_memont);
		tvWechatMoment.setOnClickListener(new WechatMomentListener(dialog, callback));
		Button button = (Button) window.findViewById(R.id.dialogBunCancal);
		button.setOnClickListener(new WechatCancelListener(dialog));
	}
	
	public static void showClickMasterTicketTip(Context context, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_click_master_ticket_tip);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new MasterTicketListener(callback, dialog));
	}
	
	/**
	 * This is a bottom-anchored chooser: camera reports onFirst, gallery reports onSecond, and
	 * cancel dismisses without notifying the callback.
	 */
	public static void showSelectPic(Context context, final ShareCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_pic);
		// Gravity BOTTOM together with a MATCH_PARENT width turns the window into a full-width
		// sheet at the screen bottom.
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// This overrides the earlier false setting, so a touch outside this chooser dismisses it
		// without any callback.
		dialog.setCanceledOnTouchOutside(true);
		
		
		Button camera = (Button) window.findViewById(R.id.bun_select_pic_camera);
		camera .setOnClickListener(new CameraPickListener(callback,dialog));
		Button photos = (Button) window.findViewById(R.id.bun_select_pic_photos);
		photos.setOnClickListener(new GalleryPickListener(callback,dialog));
		Button cancal = (Button) window.findViewById(R.id.bun_select_pic_cancal);
		cancal.setOnClickListener(new PicPickCancelListener(dialog));
	}
	
	/**
	 * It has the same layout and sheet placement as showSelectPic, but it is not cancelable and
	 * cannot be closed from outside, and its cancel button is wired to the ImagePickerListener.
	 */
	public static void showImagePicker(Context context, final ImagePickerListener callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
	    dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_select_pic);
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		dialog.setCanceledOnTouchOutside(false);
		
		
		Button camera = (Button) window.findViewById(R.id.bun_select_pic_camera);
		camera .setOnClickListener(new ImagePickerCameraListener(callback,dialog));
		Button photos = (Button) window.findViewById(R.id.bun_select_pic_photos);
		photos.setOnClickListener(new AlbumClickListener(callback,dialog));
		Button cancal = (Button) window.findViewById(R.id.bun_select_pic_cancal);
		cancal.setOnClickListener(new ImagePickerCancelListener(callback,dialog));
	}
	
	/**
	 * msg fills dialogTvMsg, and the two buttons are wired to the ShareCallback through the
	 * AppUpdate listener pair.
	 */
	public static void showAppUpdateTip(Context context, String msg, final ShareCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_app_update_tip);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView textView = (TextView) window.findViewById(R.id.dialogTvMsg);
		textView.setText(msg);
		
		Button cancal = (Button) window.findViewById(R.id.dialogBunCancal);
		cancal.setOnClickListener(new AppUpdateCancelListener(callback,dialog));
		Button confirm = (Button) window.findViewById(R.id.dialogBunConfirm);
		confirm.setOnClickListener(new AppUpdateConfirmListener(callback,dialog));
	}
	
	/**
	 * This is a generic two-button prompt with a ShareCallback, and msg fills the message view.
	 */
	public static void showTwoButtonDialog(Context context, String msg, final ShareCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_public_two_button);
		dialog.setCanceledOnTouchOutside(false);
		
		TextView textView = (TextView) window.findViewById(R.id.tv_dialog_twoBtn_Msg);
		textView.setText(msg);
		
		Button confirm = (Button) window.findViewById(R.id.btn_dialog_twoBtn_Confirm);
		confirm.setOnClickListener(new TwoButtonConfirmListener(callback,dialog));
		Button cancal = (Button) window.findViewById(R.id.btn_dialog_twoBtn_Cancal);
		cancal.setOnClickListener(new TwoButtonCancelListener(callback,dialog));
	}
	
	/**
	 * This is a generic single-button prompt that keeps the button text from the layout.
	 */
	public static void showOneButtonDialog(Context context, String msg, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_public_one_button);
		
		TextView textView = (TextView) window.findViewById(R.id.tv_dialog_oneBtn_Msg);
		textView.setText(msg);
		
		Button confirm = (Button) window.findViewById(R.id.btn_dialog_oneBtn_Confirm);
		confirm.setOnClickListener(new OneButtonConfirmListener(callback,dialog));
	}
	
	public static void showOneButtonDialogWithText(Context context, String msg, String buttonText, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_public_one_button);
		
		TextView textView = (TextView) window.findViewById(R.id.tv_dialog_oneBtn_Msg);
		textView.setText(msg);
		
		Button confirm = (Button) window.findViewById(R.id.btn_dialog_oneBtn_Confirm);
		// The layout's own button label stays when StringUtils.isEmpty reports buttonText empty.
		if(!StringUtils.isEmpty(buttonText)){
			confirm.setText(buttonText);
		}
		confirm.setOnClickListener(new OneButtonWithTextConfirmListener(callback, dialog));
	}
	
	public static void showTicketUseFailTip(Context context, String msg, final ActionCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
        dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.dialog_ticket_use_fail_tip);
		
		TextView tvMsg = (TextView) window.findViewById(R.id.dialogTvMsg);
		tvMsg.setText(msg);
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		confirm.setOnClickListener(new TicketUseFailConfirmListener(callback, dialog));
	}
	
	/**
	 * The prompt is not cancelable and can only be closed through the confirm button, which hands
	 * the entered remark to the RemarkCallback.
	 */
	public static void showTicketUseSuccessTip(Context context, int type, String ticketName, String ticketNo, final RemarkCallback callback){
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.show();
		Window window = dialog.getWindow();
		// let the dialog take focus so the soft keyboard can show for the input field
		window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		window.setContentView(R.layout.dialog_ticket_use_success_tip);
		
		TextView title = (TextView) window.findViewById(R.id.dialogTvTitle);
		// type 1 and type 2 pick one of two titles. Any other value keeps the title text from the
		// layout.
		if(type == 1){
			title.setText("投放成功");
		}else if(type == 2){
			title.setText("核销成功");
		}
		
		TextView tvDesc = (TextView) window.findViewById(R.id.dialogTvMsg);
		tvDesc.setText(ticketName);
		
		TextView tvNo = (TextView) window.findViewById(R.id.dialogTvCode);
		tvNo.setText(ticketNo);
		
		// The edit text is made focusable so the visible soft-input mode set above can attach the
		// keyboard to it.
		EditText etInput = (EditText) window.findViewById(R.id.dialogEtInput);
		etInput.setFocusable(true);
		
		
		Button confirm = (Button) window.findViewById(R.id.dialogBunComplete);
		// The listener receives etInput itself, so it reads the remark at click time rather than
		// when the dialog is built.
		confirm.setOnClickListener(new RemarkConfirmClickListener(etInput, callback, dialog));
	}
	
	
	
	
}
