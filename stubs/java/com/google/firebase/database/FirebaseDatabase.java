// Replacement for Firebase Realtime Database's FirebaseDatabase (com.google.firebase.database); the client and its
// server can't be had here. The database's content is the JSON tree in firebase-database.json on the class path.
package com.google.firebase.database;

public final class FirebaseDatabase {
    static final String DATA_FILE = "firebase-database.json";
    private static FirebaseDatabase instance;

    private FirebaseDatabase() {
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(new String[0]);
    }
}
