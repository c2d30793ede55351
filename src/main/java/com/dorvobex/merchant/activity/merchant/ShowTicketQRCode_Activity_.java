/*
 * Binds the ticket QR screen's views and starts its setup. onCreate registers this instance as the
 * view-change listener and sets the layout; that notification reaches onViewChanged, which looks
 * each view up into the inherited fields, attaches the close and save click listeners, and calls
 * initData. The intent builders start the screen from a context or either kind of fragment.
 */
package com.dorvobex.merchant.activity.merchant;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShowTicketQRCode_Activity_
  extends ShowTicketQRCode_Activity
  implements HasViews, OnViewChangedListener
{

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This instance's notifier is current while super.onCreate runs, so registerViewListener adds
    // to it; the previous notifier is restored before the layout is set.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout notifies onViewChanged, so views are bound and initData runs during
    // onCreate.
    setContentView(R.layout.activity_show_ticket_qrcode);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  /**
   * Every setContentView variant notifies, so replacing the layout rebinds the views and reruns
   * initData, which queues another status check when a ticket is present.
   */
  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params) {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view) {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static ShowTicketIntentBuilder intent(Context context) {
    return new ShowTicketIntentBuilder(context);
  }

  public static ShowTicketIntentBuilder intent(android.app.Fragment fragment) {
    return new ShowTicketIntentBuilder(fragment);
  }

  public static ShowTicketIntentBuilder intent(android.support.v4.app.Fragment supportFragment) {
    return new ShowTicketIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    iv_show_ticket_qrcode = ((ImageView) hasViews.findViewById(R.id.iv_show_ticket_qrcode));
    tv_show_ticket_title = ((TextView) hasViews.findViewById(R.id.tv_show_ticket_title));
    bun_show_ticket_close = ((Button) hasViews.findViewById(R.id.bun_show_ticket_close));
    ll_show_ticket_bg = ((LinearLayout) hasViews.findViewById(R.id.ll_show_ticket_bg));
    iv_show_ticket_icon = ((ImageView) hasViews.findViewById(R.id.iv_show_ticket_icon));
    bun_save_qrcode = ((Button) hasViews.findViewById(R.id.bun_save_qrcode));
    // Listeners are attached only to buttons found in the layout.
    if (bun_show_ticket_close != null) {
      bun_show_ticket_close.setOnClickListener(new TicketQRCodeCloseClickListener(this));
    }
    if (bun_save_qrcode != null) {
      bun_save_qrcode.setOnClickListener(new TicketQRCodeSaveClickListener(this));
    }
    // Called last so every view field is bound before initUI uses it.
    initData();
  }

  /**
   * Starts for a result from its source: support fragment first, then framework fragment, else the
   * context, so a fragment gets the result in its own onActivityResult.
   */
  public static class ShowTicketIntentBuilder
    extends ActivityIntentBuilder<ShowTicketIntentBuilder>
  {

    private android.app.Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public ShowTicketIntentBuilder(Context context) {
      super(context, ShowTicketQRCode_Activity_.class);
    }

    /**
     * The fragment must be attached, because its getActivity() supplies the context.
     */
    public ShowTicketIntentBuilder(android.app.Fragment fragment) {
      super(fragment.getActivity(), ShowTicketQRCode_Activity_.class);
      this.fragment = fragment;
    }

    public ShowTicketIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), ShowTicketQRCode_Activity_.class);
      supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      if (supportFragment!= null) {
        supportFragment.startActivityForResult(intent, requestCode);
      } else {
        if (fragment!= null) {
          fragment.startActivityForResult(intent, requestCode);
        } else {
          super.startForResult(requestCode);
        }
      }
    }

  }

}
