// Stand-in for the Firebase Realtime Database client (not served): the in-memory tree never fails.
package com.google.firebase.database;

public class DatabaseError {
}
