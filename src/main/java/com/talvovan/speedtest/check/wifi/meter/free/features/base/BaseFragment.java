/*
 * Fixes the lifecycle order for fragments backed by a presenter. onCreate builds a Dagger
 * component, lets the subclass inject from it and then attach its view; onCreateView inflates the
 * subclass layout; onDestroy detaches. Since attachView runs before onCreateView, subclasses
 * cannot rely on views existing at that point.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.talvovan.speedtest.check.wifi.meter.free.injection.component.DaggerFragmentComponent;
import com.talvovan.speedtest.check.wifi.meter.free.injection.component.FragmentComponent;

/**
 * Base for fragments with a presenter: injects and attaches it in onCreate, inflates getLayout()
 * in onCreateView and detaches the presenter in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    public abstract int getLayout();

    public abstract void inject(FragmentComponent component);

    public abstract void attachView();

    public abstract void detachPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A new component is built on every onCreate, and inject must run before attachView so
        // that the injected presenter exists.
        inject(DaggerFragmentComponent.create());
        attachView();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayout(), container, false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detachPresenter();
    }
}
