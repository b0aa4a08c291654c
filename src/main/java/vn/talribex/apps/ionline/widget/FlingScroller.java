/*
 * Computes animated scroll positions over time. Mode 0 is a fixed 280 ms scroll shaped by
 * viscousFluid or a supplied interpolator, and mode 1 is a fling that interpolates precomputed
 * spline tables. Callers start an animation, then call computeScrollOffset each frame and read
 * getCurrX and getCurrY until it returns false. abortAnimation jumps straight to the final
 * position. The static block fills both spline tables once by bisection and normalizes
 * viscousFluid so that it ends exactly at 1.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.os.Build;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

public final class FlingScroller {

  private final float mPhysicalCoeff;

  private int mMode;

  private int mStartX;
  private int mStartY;
  private int mFinalX;
  private int mFinalY;

  private int mMinX;
  private int mMaxX;
  private int mMinY;
  private int mMaxY;

  private int mCurrX;
  private int mCurrY;
  private long mStartTime;
  private int mDuration;
  private float mDurationReciprocal;
  private float mDeltaX;
  private float mDeltaY;
  private boolean mFinished = true;
  private Interpolator mInterpolator;

  private float mFlingDeceleration;

  private int mVelocity;
  private float mCurrVelocity;

  private boolean mFlywheel;
  private float mFriction = ViewConfiguration.getScrollFriction();

  private float mDeceleration;
  private static float DECELERATION_RATE = (float) (Math.log(0.78) / Math.log(0.9));
  private static float INFLEXION_VALUE = 8.0f;
  private static float NORMALIZE_FACTOR = 1.0f;

  /**
   * Each table holds 101 samples over [0, 1]: index i is the curve value at time i/100, and index
   * 100 is fixed at 1.
   */
  private static final float[] splinePositions = new float[101];
  private static final float[] splineVelocities = new float[101];

  static {
    float x_min = 0.0f;
    float y_min = 0.0f;
    // x_min and y_min are not reset between samples. alpha only grows, so each bisection can start
    // from the previous root, which narrows the search.
    for (int i = 0; i < 100; i++) {
      float alpha = (float) i / 100;

      float x_max = 1.0f;
      float x, tx, coef;
      // Bisects x until the first curve's output tx is within 1e-5 of alpha.
      while (true) {
        x = x_min + (x_max - x_min) / 2.0f;
        coef = 3.0f * x * (1.0f - x);
        tx = coef * ((1.0f - x) * 0.175f + x * 0.35000002f) + x * x * x;
        if (Math.abs(tx - alpha) < 1E-5) break;
        if (tx > alpha) x_max = x;
        else x_min = x;
      }
      // Evaluates a second curve, with weights 0.5 and 1, at the same parameter x. This turns the
      // time fraction alpha into a distance fraction.
      splinePositions[i] = coef * ((1.0f - x) * 0.5f + x) + x * x * x;

      float y_max = 1.0f;
      float y, dy;
      while (true) {
        y = y_min + (y_max - y_min) / 2.0f;
        coef = 3.0f * y * (1.0f - y);
        dy = coef * ((1.0f - y) * 0.5f + y) + y * y * y;
        if (Math.abs(dy - alpha) < 1E-5) break;
        if (dy > alpha) y_max = y;
        else y_min = y;
      }
      splineVelocities[i] = coef * ((1.0f - y) * 0.175f + y * 0.35000002f) + y * y * y;
    }
    splineVelocities[100] = splinePositions[100] = 1.0f;

    // This controls the viscous fluid effect (how much of it)
    INFLEXION_VALUE = 8;

    // must be set to 1.0 (used in viscousFluid())
    NORMALIZE_FACTOR = 1.0f;
    // The factor is still 1 at this point, so dividing by viscousFluid(1) makes viscousFluid(1)
    // return exactly 1 from now on. A scroll therefore ends at its full delta.
    NORMALIZE_FACTOR = 1.0f / viscousFluid(1.0f);
  }

  public FlingScroller(Context context, Interpolator interpolator) {
    // The flywheel flag is on when the app targets Honeycomb or later.
    this(context, interpolator, context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.HONEYCOMB);
  }
  private FlingScroller(Context context, Interpolator interpolator, boolean flywheel) {
    mInterpolator = interpolator;
    // Display pixels per inch (density times 160); computeDeceleration scales friction by it.
    mPhysicalCoeff = context.getResources().getDisplayMetrics().density * 160.0f;
    mDeceleration = computeDeceleration(ViewConfiguration.getScrollFriction());
    mFlywheel = flywheel;
    mFlingDeceleration = computeDeceleration(0.84f);
  }

  private float computeDeceleration(float friction) {
    return 386.0878f * mPhysicalCoeff * friction;
  }

  /**
   * Applies a viscous fluid effect on the values.
   *
   * @param x position in the range [0, 1]
   * @return the interpolated position to be applied to the scroll
   */
  private static float viscousFluid(float x) {
    // A scaled input below 1 (raw x under 1/8) uses x - (1 - e^-x). Above that, the value
    // approaches 1 exponentially, and start equals the first branch's value at x = 1, so the two
    // pieces meet.
    x *= INFLEXION_VALUE;
    if (x < 1.0f) {
      x -= (1.0f - (float) Math.exp(-x));
    } else {
      float start = 0.36787945f;
      x = 1.0f - (float) Math.exp(1.0f - x);
      x = start + x * 0.63212055f;
    }
    x *= NORMALIZE_FACTOR;
    return x;
  }

  public final int getCurrX() {
    return mCurrX;
  }

  /**
   * Sets a fixed 280 ms duration in mode 0; the reciprocal saves a division on every frame.
   */
  public final void startScroll(int startX, int startY, int dx, int dy) {
    mMode = 0;
    mFinished = false;
    mDuration = 280;
    mStartTime = AnimationUtils.currentAnimationTimeMillis();
    mStartX = startX;
    mStartY = startY;
    mFinalX = startX + dx;
    mFinalY = startY + dy;
    mDeltaX = dx;
    mDeltaY = dy;
    mDurationReciprocal = 1.0f / mDuration;
  }

  public final int getCurrY() {
    return mCurrY;
  }

  /**
   * Returns false once finished. Otherwise it updates mCurrX and mCurrY from the elapsed time and
   * returns true, including on the call that finishes the animation.
   */
  public final boolean computeScrollOffset() {
    if (mFinished) {
      return false;
    } else {
      int systemClock = (int) (AnimationUtils.currentAnimationTimeMillis() - mStartTime);
      if (systemClock < mDuration) {
        switch (mMode) {
          case 0: {
            // For example, 140 ms into 280 ms gives input 0.5. The curve's fraction then scales
            // the deltas, rounded to whole pixels.
            float input = systemClock * mDurationReciprocal;
            float fraction;
            if (mInterpolator == null) fraction = viscousFluid(input);
            else fraction = mInterpolator.getInterpolation(input);

            mCurrX = mStartX + Math.round(fraction * mDeltaX);
            mCurrY = mStartY + Math.round(fraction * mDeltaY);
            break;
          }
          case 1: {
            float elapsed = (float) systemClock / mDuration;
            float distanceCoef = 1.0F;
            // Interpolates linearly between neighbouring samples. Elapsed 0.257 gives index 25,
            // and distance = splinePositions[25] + 0.007 * slope, where slope is the difference of
            // the two samples divided by 0.01.
            int index = (int) (100.0F * elapsed);
            float velocityCoef = 0.0F;
            if (index < 100) {
              float tInf = (float) index / 100.0F;
              float tSup = (float) (index + 1) / 100.0F;
              float dInf = splinePositions[index];
              velocityCoef = (splinePositions[index + 1] - dInf) / (tSup - tInf);
              distanceCoef = dInf + (elapsed - tInf) * velocityCoef;
            }

            // Velocity per second: the distance slope over normalized time, times mVelocity,
            // divided by the duration in ms, times 1000.
            mCurrVelocity = velocityCoef * (float) mVelocity / mDuration * 1000.0F;
            mCurrX = mStartX + Math.round(distanceCoef * (float) (mFinalX - mStartX));
            // Clamps each axis into [min, max]. The fling finishes early once both axes have
            // reached their final values.
            mCurrX = Math.min(mCurrX, mMaxX);
            mCurrX = Math.max(mCurrX, mMinX);
            mCurrY = mStartY + Math.round(distanceCoef * (float) (mFinalY - mStartY));
            mCurrY = Math.min(mCurrY, mMaxY);
            mCurrY = Math.max(mCurrY, mMinY);
            if (mCurrX != mFinalX || mCurrY != mFinalY) {
              break;
            }

            mFinished = true;
            break;
          }
          default:
            break;
        }
      }
      else {
        // Past the duration, the position snaps to the end and is marked finished, yet this call
        // still returns true.
        mCurrX = mFinalX;
        mCurrY = mFinalY;
        mFinished = true;
      }
      return true;
    }
  }

  /**
   * Stops at once; the next computeScrollOffset call returns false.
   */
  public final void abortAnimation() {
    mCurrX = mFinalX;
    mCurrY = mFinalY;
    mFinished = true;
  }
}
