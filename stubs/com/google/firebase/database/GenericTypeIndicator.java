/*
 * Stand-in for Firebase's Realtime Database SDK (no registry here serves it): a subclass names the type
 * that DataSnapshot.getValue gives.
 */
package com.google.firebase.database;

public abstract class GenericTypeIndicator<T> {
}
