/*
 * Connects MainActivity's bound fields and tab click handlers to a view tree, and undoes that on
 * unbind. The constructor looks up the three icons and the pager as required views. It attaches
 * click listeners to the three tab layouts when they are present and keeps those layouts so that
 * unbind can detach them again.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talvovan.speedtest.check.wifi.meter.free.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View layoutSpeedView;
  private View layoutResultsView;
  private View layoutSettingView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // With no source given, lookups run on the window's decor view, so the activity's content has
    // to be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an error naming the field when its id is absent from the source
    // view.
    target.imgResults = Utils.findRequiredViewAsType(source, R.id.img_results, "field 'imgResults'", ImageView.class);
    target.imgSetting = Utils.findRequiredViewAsType(source, R.id.img_setting, "field 'imgSetting'", ImageView.class);
    target.imgSpeed = Utils.findRequiredViewAsType(source, R.id.img_speed, "field 'imgSpeed'", ImageView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    // The layouts are optional, matching @Optional on onClick: a missing layout gets no listener
    // and its field stays null.
    view = source.findViewById(R.id.layout_speed);
    if (view != null) {
      layoutSpeedView = view;
      // The debouncing listener drops rapid repeat taps before it forwards the view to onClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_results);
    if (view != null) {
      layoutResultsView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
    view = source.findViewById(R.id.layout_setting);
    if (view != null) {
      layoutSettingView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgResults = null;
    target.imgSetting = null;
    target.imgSpeed = null;
    target.viewpager = null;

    // The anonymous listeners capture target, so detaching them stops the views from holding the
    // activity after unbind.
    if (layoutSpeedView != null) {
      layoutSpeedView.setOnClickListener(null);
      layoutSpeedView = null;
    }
    if (layoutResultsView != null) {
      layoutResultsView.setOnClickListener(null);
      layoutResultsView = null;
    }
    if (layoutSettingView != null) {
      layoutSettingView.setOnClickListener(null);
      layoutSettingView = null;
    }
  }
}
