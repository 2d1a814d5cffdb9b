/*
 * Callers push a value through setProgress and the label through setprogresstext. Each setter only
 * stores its argument and calls invalidate, so all geometry is worked out again in onDraw from the
 * current view size. onDraw turns the value into a sweep angle with sweepFor and draws the grey
 * track, the blue arc and the needle along that angle. It then draws the two text lines below the
 * centre.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.main.fragment.speed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge drawn on a canvas: a 270 degree dial starting at the lower left, a coloured arc and a
 * needle for the current value, and the value with its unit in the middle.
 */
public class SpeedoMeterNeedle extends View {
    /**
     * Canvas angles run clockwise from 3 o'clock, so the dial spans 135 to 405 (that is, 45)
     * degrees, leaving a 90 degree gap at the bottom.
     */
    private static final float START_ANGLE = 135f;
    private static final float MAX_SWEEP = 270f;

    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint valuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unitPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused by every onDraw rather than allocated per frame.
     */
    private final RectF oval = new RectF();

    private float progress;
    private String progressText = "0";
    private String unit = "";

    public SpeedoMeterNeedle(Context context) {
        this(context, null);
    }

    public SpeedoMeterNeedle(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpeedoMeterNeedle(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint.setStrokeWidth(12 * density);
        backgroundPaint.setColor(Color.parseColor("#3A3F58"));
        // Copies style, round cap and stroke width from the track paint. It must come before
        // setColor, because set also copies the colour and would overwrite it.
        progressPaint.set(backgroundPaint);
        progressPaint.setColor(Color.parseColor("#00C6FF"));
        needlePaint.setStrokeCap(Paint.Cap.ROUND);
        needlePaint.setStrokeWidth(4 * density);
        needlePaint.setColor(Color.WHITE);
        valuePaint.setTextAlign(Paint.Align.CENTER);
        valuePaint.setColor(Color.WHITE);
        unitPaint.setTextAlign(Paint.Align.CENTER);
        unitPaint.setColor(Color.LTGRAY);
    }

    public void setprogresstext(String value, String unit) {
        this.progressText = value;
        this.unit = unit;
        invalidate();
    }

    /**
     * Not clamped here; sweepFor caps the angle at the end of the dial.
     */
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /**
     * The breakpoints of SpeedFragmentUpdate.getPositionByRate: 1 -> 30, 10 -> 90, 30 -> 150,
     * 50 -> 180, 100 -> 240 degrees, linear in between. Past 100 the last segment goes on to the
     * end of the dial and stops there.
     */
    private static float sweepFor(float value) {
        float angle;
        if (value <= 1f) {
            angle = value * 30;
        } else if (value <= 10) {
            angle = (value - 1) * 60 / 9 + 30;
        } else if (value <= 30) {
            angle = (value - 10) * 3 + 90;
        } else if (value <= 50) {
            angle = (value - 30) * 1.5f + 150;
        } else {
            angle = (value - 50) * 1.2f + 180;
        }
        // Example: 20 falls in the third segment, (20 - 10) * 3 + 90 = 120 degrees, while 150
        // gives 100 * 1.2 + 180 = 300, which is cut to 270.
        return Math.min(angle, MAX_SWEEP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke is centred on the circle, so subtracting its full width keeps the arc inside
        // the view. At density 2, a 300 x 200 px view gives 100 - 24 = 76 px.
        float radius = Math.min(getWidth(), getHeight()) / 2f - backgroundPaint.getStrokeWidth();
        // Skips drawing while the view is unsized or smaller than the stroke.
        if (radius <= 0) {
            return;
        }
        oval.set(cx - radius, cy - radius, cx + radius, cy + radius);
        float sweep = sweepFor(progress);
        canvas.drawArc(oval, START_ANGLE, MAX_SWEEP, false, backgroundPaint);
        // At a sweep of 0 or less, as for progress 0, only the grey track is drawn.
        if (sweep > 0) {
            canvas.drawArc(oval, START_ANGLE, sweep, false, progressPaint);
        }

        // Canvas angles run clockwise from 3 o'clock, like drawArc.
        double needleAngle = Math.toRadians(START_ANGLE + sweep);
        float needleLength = radius * 0.75f;
        // Example: a sweep of 120 puts the needle at 255 degrees, near the top and slightly left,
        // since canvas y grows downward.
        canvas.drawLine(cx, cy,
                cx + (float) Math.cos(needleAngle) * needleLength,
                cy + (float) Math.sin(needleAngle) * needleLength, needlePaint);
        canvas.drawCircle(cx, cy, needlePaint.getStrokeWidth() * 2, needlePaint);

        // Text sizes follow the radius, so they are set again on every draw in case the view was
        // resized.
        valuePaint.setTextSize(radius * 0.3f);
        unitPaint.setTextSize(radius * 0.15f);
        canvas.drawText(progressText, cx, cy + radius * 0.55f, valuePaint);
        canvas.drawText(unit, cx, cy + radius * 0.78f, unitPaint);
    }
}
