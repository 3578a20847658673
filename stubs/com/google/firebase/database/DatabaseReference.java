// Stand-in for the Firebase Realtime Database client (not served): a location in the in-memory tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DatabaseReference {

    private final FirebaseDatabase database;
    private final List<String> path;
    private final ValueEventListener listener;

    DatabaseReference(FirebaseDatabase database, List<String> path, ValueEventListener listener) {
        this.database = database;
        this.path = path;
        this.listener = listener;
    }

    // A path's keys, split on "/" with empty segments ignored, as Firebase paths are.
    static List<String> keys(String path) {
        List<String> keys = new ArrayList<>();
        for (String key : path.split("/")) {
            if (!key.isEmpty()) {
                keys.add(key);
            }
        }
        return keys;
    }

    public DatabaseReference child(String path) {
        List<String> childPath = new ArrayList<>(this.path);
        childPath.addAll(keys(path));
        return new DatabaseReference(database, childPath, null);
    }

    // A new child with a unique key that sorts after the keys pushed before it.
    public DatabaseReference push() {
        return child(String.format("-%013d%06d", System.currentTimeMillis(), database.pushed++));
    }

    // Writes the value here (null removes it, whole numbers are kept as Long), then tells every
    // listener at this location, inside it, or at a location that holds it.
    public void setValue(Object value) {
        if (value instanceof Number && ((Number) value).doubleValue() % 1 == 0) {
            value = ((Number) value).longValue();
        }
        set(database.root, 0, value);
        for (DatabaseReference watcher : new ArrayList<>(database.watched)) {
            int common = Math.min(path.size(), watcher.path.size());
            if (path.subList(0, common).equals(watcher.path.subList(0, common))) {
                watcher.listener.onDataChange(watcher.snapshot());
            }
        }
    }

    // Sets the value below node at path[depth..] and drops the maps that this leaves empty.
    @SuppressWarnings("unchecked")
    private void set(Map<String, Object> node, int depth, Object value) {
        String key = path.get(depth);
        if (depth == path.size() - 1) {
            if (value == null) {
                node.remove(key);
            } else {
                node.put(key, value);
            }
            return;
        }
        Object next = node.get(key);
        if (!(next instanceof Map)) {
            if (value == null) {
                return;
            }
            next = new TreeMap<String, Object>();
            node.put(key, next);
        }
        set((Map<String, Object>) next, depth + 1, value);
        if (((Map<String, Object>) next).isEmpty()) {
            node.remove(key);
        }
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        DatabaseReference watcher = new DatabaseReference(database, path, listener);
        database.watched.add(watcher);
        listener.onDataChange(watcher.snapshot());
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.watched.removeIf(watcher -> watcher.listener == listener && watcher.path.equals(path));
    }

    private DataSnapshot snapshot() {
        return new DataSnapshot(database.root).child(String.join("/", path));
    }
}
