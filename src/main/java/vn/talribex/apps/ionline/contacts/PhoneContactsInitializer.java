/*
 * Loads the phone constants; it is package-visible and reached through
 * ContactsInitializer.initialize.
 */
package vn.talribex.apps.ionline.contacts;

public final class PhoneContactsInitializer {
    protected static void initialize()
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        PhoneContactsConstants.loadConstants();
    }
}
