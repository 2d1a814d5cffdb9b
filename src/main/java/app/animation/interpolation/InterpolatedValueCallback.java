/*
 * Supplies Lottie animation values that move from a fixed start value to a fixed end value as the
 * animation plays, with an Interpolator easing the progress. Subclasses decide how two values of
 * their type are blended for a given progress.
 */
package app.animation.interpolation;

import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

public abstract class InterpolatedValueCallback<T> extends LottieValueCallback<T> {
    public final T startValue;
    public final T endValue;
    public final Interpolator interpolator;

    public InterpolatedValueCallback(T startValue, T endValue) {
        this(startValue, endValue, new LinearInterpolator());
    }

    public InterpolatedValueCallback(T startValue, T endValue, Interpolator interpolator) {
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
    }

    @Override
    public T getValue(LottieFrameInfo<T> frameInfo) {
        // Overall progress goes through the interpolator before blending, so with the default
        // linear interpolator a progress of 0.25 reaches interpolate unchanged as 0.25.
        float progress = interpolator.getInterpolation(frameInfo.getOverallProgress());
        return this.interpolate(startValue, endValue, progress);
    }

    public abstract T interpolate(T startValue, T endValue, float progress);
}
