// Stand-in for the Firebase Realtime Database client (not served): a listener of the in-memory tree.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot snapshot);

    void onCancelled(DatabaseError databaseError);
}
