// Replacement for Firebase Realtime Database's DatabaseReference (com.google.firebase.database): a path in the
// JSON tree of firebase-database.json (class path). Reads deliver onDataChange, or onCancelled when the file can't
// be read, on the main looper. The content never changes, so a value listener is called once.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
    private final String[] path;

    DatabaseReference(String[] path) {
        this.path = path;
    }

    /** A child path may have several segments separated by '/'. */
    public DatabaseReference child(String pathString) {
        List<String> segments = new ArrayList<>(Arrays.asList(path));
        for (String segment : pathString.split("/")) {
            if (!segment.isEmpty()) segments.add(segment);
        }
        return new DatabaseReference(segments.toArray(new String[0]));
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        read(listener);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        read(listener);
    }

    private void read(ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Object value;
            try (InputStream in = DatabaseReference.class.getClassLoader().getResourceAsStream(FirebaseDatabase.DATA_FILE)) {
                if (in == null) throw new IllegalStateException(FirebaseDatabase.DATA_FILE + " is not on the class path");
                value = toValue(resolve(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))));
            } catch (Exception e) {
                listener.onCancelled(new DatabaseError("Could not read the database", String.valueOf(e)));
                return;
            }
            listener.onDataChange(new DataSnapshot(value));
        });
    }

    /** Follows the path: an object by key, an array by index ("0", "1", ...); null where nothing is stored. */
    private JsonElement resolve(JsonElement node) {
        for (String key : path) {
            if (node != null && node.isJsonObject()) {
                node = node.getAsJsonObject().get(key);
            } else if (node != null && node.isJsonArray() && key.matches("\\d{1,9}")) {
                int index = Integer.parseInt(key);
                node = index < node.getAsJsonArray().size() ? node.getAsJsonArray().get(index) : null;
            } else {
                return null;
            }
        }
        return node;
    }

    private static Object toValue(JsonElement node) {
        if (node == null || node.isJsonNull()) return null;
        if (node.isJsonObject()) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> entry : node.getAsJsonObject().entrySet()) {
                map.put(entry.getKey(), toValue(entry.getValue()));
            }
            return map;
        }
        if (node.isJsonArray()) {
            List<Object> list = new ArrayList<>();
            for (JsonElement element : node.getAsJsonArray()) list.add(toValue(element));
            return list;
        }
        JsonPrimitive leaf = node.getAsJsonPrimitive();
        if (leaf.isBoolean()) return leaf.getAsBoolean();
        if (leaf.isString()) return leaf.getAsString();
        // Whole numbers become Long, others Double, as the real client returns them.
        BigDecimal number = leaf.getAsBigDecimal();
        try {
            return number.longValueExact();
        } catch (ArithmeticException notWhole) {
            return number.doubleValue();
        }
    }
}
