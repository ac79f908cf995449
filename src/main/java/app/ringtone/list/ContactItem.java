package app.ringtone.list;

public class ContactItem {
    public String id;
    public String name;

    public ContactItem(String name2, String id2) {
        name = name2;
        id = id2;
    }
}
