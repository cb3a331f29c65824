// Stand-in for Mojang's com.mojang.blaze3d.platform.InputConstants: keys and mouse buttons by GLFW code.
package com.mojang.blaze3d.platform;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class InputConstants {
    public enum Type {
        KEYSYM,
        MOUSE;

        private final Map<Integer, Key> keys = new ConcurrentHashMap<>();

        public Key getOrCreate(int value) {
            return keys.computeIfAbsent(value, code -> new Key(this, code));
        }
    }

    public record Key(Type type, int value) {
    }
}
