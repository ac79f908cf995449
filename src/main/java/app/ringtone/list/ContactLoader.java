package app.ringtone.list;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import java.util.ArrayList;

/** Reads the device's contacts whose display name holds the filter ("" gives all), sorted by name. */
public class ContactLoader {

    public static ArrayList<ContactItem> getContacts(Context context, String filter) {
        ArrayList<ContactItem> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI,
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME},
                ContactsContract.Contacts.DISPLAY_NAME + " LIKE ?", new String[]{"%" + filter + "%"},
                ContactsContract.Contacts.DISPLAY_NAME + " ASC");
        // query() returns null when no contacts provider answers: then there are no contacts.
        if (cursor == null) {
            return contacts;
        }
        while (cursor.moveToNext()) {
            contacts.add(new ContactItem(cursor.getString(1), cursor.getString(0)));
        }
        cursor.close();
        return contacts;
    }
}
