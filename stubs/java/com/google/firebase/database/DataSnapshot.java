// Replacement for Firebase Realtime Database's DataSnapshot (com.google.firebase.database): the value at a path.
package com.google.firebase.database;

public class DataSnapshot {
    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    /** A Map<String, Object> for an object, a List<Object> for an array, String/Long/Double/Boolean for a leaf,
     *  null when nothing is stored at the path. */
    public Object getValue() {
        return value;
    }
}
