/*
 * Per-card flight state: the path, the side to draw, the current and last step, and the distance
 * per step.
 */
package vn.talribex.apps.ionline.widget;

import android.graphics.PathMeasure;

final class FlyCardFrame {
    PathMeasure path;
    CardState state;
    int step;
    int steps;
    float length;
}
