/*
 * Holds the phone-number content URI and its data and contact-id column names, read from
 * ContactsContract.CommonDataKinds.Phone by reflection; the fields are null until loadConstants
 * runs.
 */
package vn.talribex.apps.ionline.contacts;

import android.net.Uri;

public final class PhoneContactsConstants {

    public static Uri contentUri;
    public static String dataKey;
    public static String contactIdKey;

    static {
        contentUri = null;
        dataKey = null;
        contactIdKey = null;
    }

    // Reads the ContactsContract phone constants through reflection.
    protected static void loadConstants() throws ClassNotFoundException, IllegalAccessException, NoSuchFieldException {
        Class<?> phoneClass = Class.forName("android.provider.ContactsContract$CommonDataKinds$Phone");
        contentUri = (Uri) phoneClass.getField("CONTENT_URI").get(phoneClass);
        dataKey = (String) phoneClass.getField("DATA").get(phoneClass);
        // contactIdKey names the column that links a phone row back to the contact's id column in
        // ContactsConstants.idKey.
        contactIdKey = (String) phoneClass.getField("CONTACT_ID").get(phoneClass);
    }
}
