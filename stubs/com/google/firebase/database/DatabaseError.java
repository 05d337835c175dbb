/* Stand-in for Firebase's Realtime Database SDK (no registry here serves it): why a read failed. */
package com.google.firebase.database;

public class DatabaseError {
	
	static final int READ_FAILED = -1;
	private final int code;
	private final String message;
	
	DatabaseError(int code, String message) {
		this.code = code;
		this.message = message;
	}
	
	public int getCode() {
		return code;
	}
	
	public String getMessage() {
		return message;
	}
}
