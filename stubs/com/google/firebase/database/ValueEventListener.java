/* Stand-in for Firebase's Realtime Database SDK (no registry here serves it): DatabaseReference calls it. */
package com.google.firebase.database;

public interface ValueEventListener {
	
	void onDataChange(DataSnapshot snapshot);
	
	void onCancelled(DatabaseError error);
}
