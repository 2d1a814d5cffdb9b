/*
 * Supplies SpeedFragmentPresenter instances for Dagger, using no dependencies.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import dagger.internal.Factory;

public final class SpeedFragmentPresenter_Factory implements Factory<SpeedFragmentPresenter> {
  private static final SpeedFragmentPresenter_Factory INSTANCE = new SpeedFragmentPresenter_Factory();

  /**
   * Returns one shared factory, because the factory holds no state.
   */
  public static SpeedFragmentPresenter_Factory create() {
    return INSTANCE;
  }

  public static SpeedFragmentPresenter newSpeedFragmentPresenter() {
    return new SpeedFragmentPresenter();
  }

  /**
   * Each call builds a fresh presenter, the same as newSpeedFragmentPresenter.
   */
  @Override
  public SpeedFragmentPresenter get() {
    return new SpeedFragmentPresenter();
  }
}
