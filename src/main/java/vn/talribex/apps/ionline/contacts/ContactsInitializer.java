/*
 * Loads the contact constants and then the phone constants; if the first reflective lookup throws,
 * the phone constants are never loaded.
 */
package vn.talribex.apps.ionline.contacts;

public final class ContactsInitializer {
    public static void initialize()
            throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        ContactsConstants.loadConstants();
        PhoneContactsInitializer.initialize();
    }
}
