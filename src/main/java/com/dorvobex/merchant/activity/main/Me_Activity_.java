/*
 * Subclass of Me_Activity that connects its layout to code through the AndroidAnnotations
 * view-notification API. onCreate registers the activity on its own OnViewChangedNotifier, runs
 * the parent onCreate, then inflates activity_me. Each setContentView overload notifies that
 * notifier, which calls onViewChanged. onViewChanged looks the views up into the parent's fields,
 * attaches click listeners and finally runs initUI. The nested builder creates intents aimed at
 * this class and starts them from a context, a platform fragment or a support fragment.
 */
package com.dorvobex.merchant.activity.main;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvobex.merchant.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;


public final class Me_Activity_
  extends Me_Activity
  implements HasViews, OnViewChangedListener
{

  /**
   * Notifier that is made current during onCreate, so whatever registers then, this activity
   * included, is called back from setContentView.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Make this instance's notifier current so the registration below lands on it; the notifier
    // that was current before is kept so it can be put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    registerViewListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restore the earlier notifier so later registrations elsewhere do not attach to this
    // activity.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after registration and the parent onCreate, so the notification
    // reaches onViewChanged and every findViewById there runs against the inflated activity_me.
    setContentView(R.layout.activity_me);
  }

  private void registerViewListener(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID) {
    super.setContentView(layoutResID);
    // Notify after the parent has installed the content so the lookups see the new hierarchy;
    // calling any overload again rebinds all fields and listeners.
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

  /**
   * The builder's intent targets Me_Activity_, not the parent class, so the view binding in this
   * class runs for the started screen.
   */
  public static MeActivityIntentBuilder builder(Context context) {
    return new MeActivityIntentBuilder(context);
  }

  public static MeActivityIntentBuilder builder(Fragment supportFragment) {
    return new MeActivityIntentBuilder(supportFragment);
  }

  public static MeActivityIntentBuilder builder(android.support.v4.app.Fragment supportFragment) {
    return new MeActivityIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to its field's widget type, so a view with this id but of another widget
    // class would throw ClassCastException here.
    btn_me_share = ((Button) hasViews.findViewById(R.id.btn_me_share));
    rl_me_content = ((RelativeLayout) hasViews.findViewById(R.id.rl_me_content));
    tv_me_count = ((TextView) hasViews.findViewById(R.id.tv_me_count));
    ll_me_wayJoin = ((LinearLayout) hasViews.findViewById(R.id.ll_me_wayJoin));
    iv_me_backup = ((ImageView) hasViews.findViewById(R.id.iv_me_backup));
    btn_me_msg = ((Button) hasViews.findViewById(R.id.btn_me_msg));
    btn_me_wallet = ((Button) hasViews.findViewById(R.id.btn_me_wallet));
    tv_me_name = ((TextView) hasViews.findViewById(R.id.tv_me_name));
    ll_me_setting = ((LinearLayout) hasViews.findViewById(R.id.ll_me_setting));
    ll_me_hasJoined = ((LinearLayout) hasViews.findViewById(R.id.ll_me_hasJoined));
    ll_me_share = ((LinearLayout) hasViews.findViewById(R.id.ll_me_share));
    iv_me_icon = ((ImageView) hasViews.findViewById(R.id.iv_me_icon));
    rl_me_parent = ((RelativeLayout) hasViews.findViewById(R.id.rl_me_parent));
    {
      // A listener is attached only when the id exists in the layout, so a missing view is skipped
      // instead of failing; each listener is handed this activity.
      View view = hasViews.findViewById(R.id.rl_me_content);
      if (view != null) {
        view.setOnClickListener(new MeContentClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.btn_me_share);
      if (view != null) {
        view.setOnClickListener(new MeShareButtonClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.rl_me_parent);
      if (view != null) {
        view.setOnClickListener(new MeCloseClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.ll_me_share);
      if (view != null) {
        view.setOnClickListener(new MeShareClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.ll_me_wayJoin);
      if (view != null) {
        view.setOnClickListener(new MeWayJoinClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.ll_me_hasJoined);
      if (view != null) {
        view.setOnClickListener(new MeHasJoinedClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.ll_me_setting);
      if (view != null) {
        view.setOnClickListener(new MeSettingClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.ll_me_setting);
      if (view != null) {
        view.setOnClickListener(new MeSettingClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.btn_me_wallet);
      if (view != null) {
        view.setOnClickListener(new MeWalletClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.iv_me_icon);
      if (view != null) {
        view.setOnClickListener(new MeIconClickListener(this));
      }
    }
    {
      View view = hasViews.findViewById(R.id.btn_me_msg);
      if (view != null) {
        view.setOnClickListener(new MeMessageClickListener(this));
      }
    }
    // initUI runs last, after every field above has been assigned, so it can use the views
    // directly.
    initUI();
  }

  /**
   * Intent builder bound to Me_Activity_; the fragment fields record what the launch came from so
   * a result goes back to that fragment.
   */
  public static class MeActivityIntentBuilder
    extends ActivityIntentBuilder<MeActivityIntentBuilder>
  {

    private Fragment fragment;
    private android.support.v4.app.Fragment supportFragment;

    public MeActivityIntentBuilder(Context context) {
      super(context, Me_Activity_.class);
    }

    public MeActivityIntentBuilder(Fragment fragment) {
      // The fragment's host activity serves as the context for the intent.
      super(fragment.getActivity(), Me_Activity_.class);
      this.fragment = fragment;
    }

    public MeActivityIntentBuilder(android.support.v4.app.Fragment fragment) {
      super(fragment.getActivity(), Me_Activity_.class);
      supportFragment = fragment;
    }

    @Override
    public void startForResult(int requestCode) {
      // A support fragment takes precedence over a platform fragment; with neither set, the parent
      // builder starts the intent from the context given at construction.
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
