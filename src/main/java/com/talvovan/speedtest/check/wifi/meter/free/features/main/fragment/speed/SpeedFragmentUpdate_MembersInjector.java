/*
 * Fills the presenter field of a SpeedFragmentUpdate for Dagger. The injector keeps the provider
 * it was given, and injectMembers asks that provider for a presenter and writes it straight into
 * the fragment's field.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SpeedFragmentUpdate_MembersInjector implements MembersInjector<SpeedFragmentUpdate> {
  private final Provider<SpeedFragmentPresenter> speedFragmentPresenterProvider;

  public SpeedFragmentUpdate_MembersInjector(
      Provider<SpeedFragmentPresenter> speedFragmentPresenterProvider) {
    this.speedFragmentPresenterProvider = speedFragmentPresenterProvider;
  }

  public static MembersInjector<SpeedFragmentUpdate> create(
      Provider<SpeedFragmentPresenter> speedFragmentPresenterProvider) {
    return new SpeedFragmentUpdate_MembersInjector(speedFragmentPresenterProvider);
  }

  /**
   * Static, so a presenter can be set without an injector instance; the field must be visible from
   * this package for the direct write.
   */
  public static void injectSpeedFragmentPresenter(SpeedFragmentUpdate instance,
      SpeedFragmentPresenter speedFragmentPresenter) {
    instance.speedFragmentPresenter = speedFragmentPresenter;
  }

  @Override
  public void injectMembers(SpeedFragmentUpdate instance) {
    // Calls get() once per injection; whether fragments share a presenter depends on the provider
    // passed in.
    injectSpeedFragmentPresenter(instance, speedFragmentPresenterProvider.get());
  }
}
