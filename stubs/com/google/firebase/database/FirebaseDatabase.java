// Stand-in for the Firebase Realtime Database client (not served, and its server can't be had):
// one in-memory tree for the app, with the listeners added to it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {

    private static final FirebaseDatabase instance = new FirebaseDatabase();

    final Map<String, Object> root = new TreeMap<>();
    final List<DatabaseReference> watched = new ArrayList<>();
    int pushed;

    public static FirebaseDatabase getInstance() {
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<>(), null);
    }

    public DatabaseReference getReference(String path) {
        return getReference().child(path);
    }
}
