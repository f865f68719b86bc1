// Stand-in for React Native's MapBuilder: small maps for exported constants.
package com.facebook.react.common;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder {
    /** Keys and values in turn: of(k1, v1, k2, v2, ...). */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> of(Object... keysAndValues) {
        // Takes any number of pairs as varargs, where React Native's MapBuilder.of has fixed-arity
        // overloads.
        Map<K, V> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((K) keysAndValues[i], (V) keysAndValues[i + 1]);
        }
        return map;
    }

    public static <K, V> Builder<K, V> builder() {
        return new Builder<>();
    }

    public static final class Builder<K, V> {
        private final Map<K, V> mMap = new HashMap<>();

        public Builder<K, V> put(K key, V value) {
            mMap.put(key, value);
            return this;
        }

        public Map<K, V> build() {
            return mMap;
        }
    }
}
