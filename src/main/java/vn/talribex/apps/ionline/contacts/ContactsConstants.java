/*
 * Holds the contact table's content URI and column names, read from ContactsContract.Contacts by
 * reflection. Every field stays null until loadConstants runs, so callers must go through
 * ContactsInitializer.initialize first.
 */
package vn.talribex.apps.ionline.contacts;

import android.net.Uri;

public final class ContactsConstants {

    public static Uri contentUri;
    public static String idKey;
    public static String displayNameKey;
    public static String hasPhoneNumberKey;

    static {
        contentUri = null;
        idKey = null;
        displayNameKey = null;
        hasPhoneNumberKey = null;
    }

    // Reads the ContactsContract contact constants through reflection.
    protected static void loadConstants() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> contactsClass = Class.forName("android.provider.ContactsContract$Contacts");
        // Field.get ignores its argument for a static field, so passing the class object works
        // here.
        contentUri = (Uri) contactsClass.getField("CONTENT_URI").get(contactsClass);
        idKey = (String) contactsClass.getField("_ID").get(contactsClass);
        displayNameKey = (String) contactsClass.getField("DISPLAY_NAME").get(contactsClass);
        hasPhoneNumberKey = (String) contactsClass.getField(
                "HAS_PHONE_NUMBER").get(contactsClass);
    }
}
