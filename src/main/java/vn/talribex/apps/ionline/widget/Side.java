/*
 * Two-valued horizontal side, LEFT or RIGHT, with no behaviour attached.
 */
package vn.talribex.apps.ionline.widget;

enum Side {
    LEFT,
    RIGHT
}
