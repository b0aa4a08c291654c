/*
 * Constant array of four screen name strings, indexed from zero.
 */
package vn.talribex.apps.ionline.host.context;

public interface ScreenNames {
    String[] screenNames = new String[]{
            "iVG",
            "HomeActivity",
            "ListRoom",
            "ListBoard",
    };
}
