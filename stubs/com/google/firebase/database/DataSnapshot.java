// Stand-in for the Firebase Realtime Database client (not served): one node of the in-memory tree.
package com.google.firebase.database;

import java.util.Map;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public DataSnapshot child(String path) {
        Object node = value;
        for (String key : DatabaseReference.keys(path)) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return new DataSnapshot(node);
    }

    public Object getValue() {
        return value;
    }
}
