/*
 * Stand-in for Firebase's Realtime Database SDK and server (no registry here serves them): the database
 * is one JSON file, named by the system property firebase.database.file (see DatabaseReference).
 */
package com.google.firebase.database;

public class FirebaseDatabase {
	
	private static final FirebaseDatabase instance = new FirebaseDatabase();
	
	public static FirebaseDatabase getInstance() {
		return instance;
	}
	
	public DatabaseReference getReference(String path) {
		// Paths are neither checked nor normalized, unlike Firebase.
		return new DatabaseReference(path);
	}
}
