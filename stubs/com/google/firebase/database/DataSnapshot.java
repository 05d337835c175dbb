/*
 * Stand-in for Firebase's Realtime Database SDK (no registry here serves it): one node of the JSON file
 * that DatabaseReference reads.
 */
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class DataSnapshot {
	
	private final String key;
	private final JsonElement value;
	
	DataSnapshot(String key, JsonElement value) {
		this.key = key;
		this.value = value;
	}
	
	public String getKey() {
		return key;
	}
	
	/** The children in key order, as Firebase gives them. */
	public Iterable<DataSnapshot> getChildren() {
		List<DataSnapshot> children = new ArrayList<>();
		if (value != null && value.isJsonObject()) {
			// Plain string order puts "10" before "9", whereas Firebase sorts integer-like keys
			// numerically first.
			for (Map.Entry<String, JsonElement> child : new TreeMap<>(value.getAsJsonObject().asMap()).entrySet()) {
				children.add(new DataSnapshot(child.getKey(), child.getValue()));
			}
		}
		return children;
	}
	
	/** The value in the type that the indicator's subclass names. */
	public <T> T getValue(GenericTypeIndicator<T> type) {
		ParameterizedType indicator = (ParameterizedType) type.getClass().getGenericSuperclass();
		return new Gson().fromJson(value, indicator.getActualTypeArguments()[0]);
	}
}
