/*
 * Stand-in for Firebase's Realtime Database SDK and server (no registry here serves them). The database
 * is one JSON file in the shape of a Firebase export, named by the system property firebase.database.file.
 * Each read reads the file, removeValue writes it back, and listeners are called on the caller's thread.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DatabaseReference {
	
	private static final Map<String, List<ChildEventListener>> childListeners = new HashMap<>();
	private final String path;
	
	DatabaseReference(String path) {
		this.path = path;
	}
	
	public DatabaseReference child(String key) {
		return new DatabaseReference(path + "/" + key);
	}
	
	/**
	 * Writes and notifies synchronously and throws UncheckedIOException on a file error, whereas
	 * Firebase completes in the background.
	 */
	public void removeValue() {
		String parent = path.contains("/") ? path.substring(0, path.lastIndexOf('/')) : "";
		String key = path.substring(path.lastIndexOf('/') + 1);
		try {
			JsonObject root = read();
			JsonElement node = find(root, parent);
			if (node == null || !node.isJsonObject() || !node.getAsJsonObject().has(key)) {
				return;
			}
			JsonElement removed = node.getAsJsonObject().remove(key);
			try (Writer out = Files.newBufferedWriter(file())) {
				new Gson().toJson(root, out);
			}
			// Only listeners added under exactly the parent's path string are told; Firebase
			// normalizes paths.
			for (ChildEventListener listener : childListeners.getOrDefault(parent, new ArrayList<>())) {
				listener.onChildRemoved(new DataSnapshot(key, removed));
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
	
	public ChildEventListener addChildEventListener(ChildEventListener listener) {
		DataSnapshot snapshot;
		try {
			snapshot = snapshot();
		} catch (Exception e) {
			listener.onCancelled(readFailed(e));
			return listener;
		}
		childListeners.computeIfAbsent(path, p -> new ArrayList<>()).add(listener);
		String previousKey = null;
		// Only the children present now are replayed; later additions and changes never reach the
		// listener, unlike Firebase, which reports them.
		for (DataSnapshot child : snapshot.getChildren()) {
			listener.onChildAdded(child, previousKey);
			previousKey = child.getKey();
		}
		return listener;
	}
	
	public void removeEventListener(ChildEventListener listener) {
		childListeners.getOrDefault(path, new ArrayList<>()).remove(listener);
	}
	
	public void addListenerForSingleValueEvent(ValueEventListener listener) {
		DataSnapshot snapshot;
		try {
			snapshot = snapshot();
		} catch (Exception e) {
			listener.onCancelled(readFailed(e));
			return;
		}
		listener.onDataChange(snapshot);
	}
	
	private DataSnapshot snapshot() throws IOException {
		return new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), find(read(), path));
	}
	
	private static DatabaseError readFailed(Exception e) {
		return new DatabaseError(DatabaseError.READ_FAILED, "Can't read the database: " + e);
	}
	
	private static JsonElement find(JsonElement node, String path) {
		for (String key : path.split("/")) {
			if (!key.isEmpty()) {
				node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
			}
		}
		return node;
	}
	
	private static JsonObject read() throws IOException {
		try (Reader in = Files.newBufferedReader(file())) {
			return JsonParser.parseReader(in).getAsJsonObject();
		}
	}
	
	private static Path file() {
		return Paths.get(System.getProperty("firebase.database.file", ""));
	}
}
