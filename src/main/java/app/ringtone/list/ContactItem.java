/*
 * Holds a display name and the contact id that is appended to the contacts content URI when the
 * contact is picked.
 */
package app.ringtone.list;

public class ContactItem {
    public String id;
    public String name;

    public ContactItem(String name, String id) {
        this.name = name;
        this.id = id;
    }
}
