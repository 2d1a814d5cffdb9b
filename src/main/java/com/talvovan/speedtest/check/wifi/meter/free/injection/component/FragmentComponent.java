package com.talvovan.speedtest.check.wifi.meter.free.injection.component;

import com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed.SpeedFragmentUpdate;

/**
 * Injects the presenters of the fragments. DaggerFragmentComponent implements it.
 */
public interface FragmentComponent {
    void inject(SpeedFragmentUpdate fragment);
}
