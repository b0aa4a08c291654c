// Stand-in: the Facebook SDK set-up made before a Facebook page mission opens. The Facebook SDK is
// itself a stand-in here (stubs/libs), so there is nothing to set up.
package vn.talribex.apps.ionline.support;

public final class FacebookUtils {
	public static void init() {
	}
}
