/*
 * A component with no modules or state: create returns a fresh instance, and inject hands the
 * fragment a presenter built by SpeedFragmentPresenter_Factory through the members injector.
 */
package com.talvovan.speedtest.check.wifi.meter.free.injection.component;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentPresenter_Factory;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentUpdate;
import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentUpdate_MembersInjector;

public final class DaggerFragmentComponent implements FragmentComponent {
  private DaggerFragmentComponent() {
  }

  public static FragmentComponent create() {
    return new DaggerFragmentComponent();
  }

  @Override
  public void inject(SpeedFragmentUpdate fragment) {
    // The returned instance is the same fragment and is not used here.
    injectSpeedFragmentUpdate(fragment);
  }

  /**
   * Every injection gets a new presenter from the factory.
   */
  private SpeedFragmentUpdate injectSpeedFragmentUpdate(SpeedFragmentUpdate instance) {
    SpeedFragmentUpdate_MembersInjector.injectSpeedFragmentPresenter(instance,
        SpeedFragmentPresenter_Factory.create().get());
    return instance;
  }
}
