// Stand-in for React Native's com.facebook.react.bridge.JavaOnlyArray.
package com.facebook.react.bridge;

import java.util.ArrayList;

public final class JavaOnlyArray implements WritableArray {
    private final ArrayList<Object> values = new ArrayList<>();

    @Override public int size() { return values.size(); }

    @Override public ReadableMap getMap(int index) { return (ReadableMap) values.get(index); }

    @Override public void pushMap(ReadableMap value) { values.add(value); }

    /** Nested maps and arrays as plain HashMaps and ArrayLists, as toHashMap gives them. */
    static Object plain(Object value) {
        if (value instanceof ReadableMap map) return map.toHashMap();
        if (value instanceof JavaOnlyArray array) {
            ArrayList<Object> list = new ArrayList<>();
            for (Object item : array.values) list.add(plain(item));
            return list;
        }
        return value;
    }
}
