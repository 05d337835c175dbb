/*
 * Stand-in for Firebase's SDK (no registry here serves it). The database stand-in beside it reads a
 * local file, so there is nothing to set up.
 */
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
	
	public static FirebaseApp initializeApp(Context context) {
		return new FirebaseApp();
	}
}
