/*
 * Returns 1 for fewer than five characters and 2 for any character outside ASCII letters, digits
 * and underscore. Otherwise it returns 0, so "ab_12" gives 0 and "ab-12" gives 2.
 */
package vn.talribex.apps.ionline.model;

public final class NameValidator {

	public static final int validate(String str) {
		if (str.length() < 5) {
			return 1;
		}

		for (int i = 0, len = str.length(); i < len; i++) {
			char ch = str.charAt(i);

			if (!((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || ch == '_' || (ch >= '0' && ch <= '9'))) {
				return 2;
			}
		}

		return 0;
	}
}
