// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyMap.
package com.facebook.react.bridge;

import java.util.HashMap;

/**
 * Has no isNull, getType or putNull, which React Native's JavaOnlyMap provides.
 */
public final class JavaOnlyMap implements WritableMap {
    private final HashMap<String, Object> values = new HashMap<>();

    @Override public boolean hasKey(String name) { return values.containsKey(name); }

    @Override public String getString(String name) { return (String) values.get(name); }

    @Override public boolean getBoolean(String name) { return (Boolean) values.get(name); }

    @Override public int getInt(String name) { return ((Number) values.get(name)).intValue(); }

    @Override public double getDouble(String name) { return ((Number) values.get(name)).doubleValue(); }

    @Override public ReadableMap getMap(String name) { return (ReadableMap) values.get(name); }

    @Override public ReadableArray getArray(String name) { return (ReadableArray) values.get(name); }

    @Override
    public HashMap<String, Object> toHashMap() {
        HashMap<String, Object> copy = new HashMap<>();
        values.forEach((key, value) -> copy.put(key, JavaOnlyArray.plain(value)));
        return copy;
    }

    @Override public void putString(String key, String value) { values.put(key, value); }

    @Override public void putBoolean(String key, boolean value) { values.put(key, value); }

    @Override public void putInt(String key, int value) { values.put(key, value); }

    @Override public void putDouble(String key, double value) { values.put(key, value); }

    @Override public void putMap(String key, ReadableMap value) { values.put(key, value); }

    @Override public void putArray(String key, ReadableArray value) { values.put(key, value); }
}
