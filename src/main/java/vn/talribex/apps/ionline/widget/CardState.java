/*
 * Per-card flag that AnimatedCardView reads to draw the face or the back bitmap.
 */
package vn.talribex.apps.ionline.widget;

final class CardState {
    boolean faceUp;
}
