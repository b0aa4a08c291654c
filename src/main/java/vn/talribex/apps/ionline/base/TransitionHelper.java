/*
 * Calls Activity.overridePendingTransition through reflection, looking the method up once in a
 * static block; when the lookup fails the stored method is null and calls do nothing.
 */
package vn.talribex.apps.ionline.base;

import android.app.Activity;

import java.lang.reflect.Method;

public final class TransitionHelper {

    private static Method overrideTransitionMethod;

    static {
        initCompatibility();
    }

    private static void initCompatibility() {
        try {
            // Matches the two-int signature, so the ints are boxed to Integer for invoke.
            overrideTransitionMethod = Activity.class.getMethod("overridePendingTransition", new Class[]{Integer.TYPE, Integer.TYPE});

        } catch (NoSuchMethodException e) {
        /* failed for some reason...method DNE. */
            overrideTransitionMethod = null;
        }
    }

    public static void overridePendingTransition(Activity activity, int animationIn, int animationOut) {
        if (overrideTransitionMethod != null) {
            try {
                // Invocation errors are swallowed, so a failed call leaves the activity unchanged
                // and the caller continues.
                overrideTransitionMethod.invoke(activity, new Object[]{Integer.valueOf(animationIn), Integer.valueOf(animationOut)});
            } catch (Exception e) {
        /* Failed */
            }
        }
    }

}
