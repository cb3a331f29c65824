// Stand-in for the host type net.minecraft.network.chat.Component: a translatable text, shown by its key.
package net.minecraft.network.chat;

public class Component {
    private final String key;

    private Component(String key) {
        this.key = key;
    }

    public static Component m_237115_(String key) {
        return new Component(key);
    }

    public static Component translatable(String key) {
        return m_237115_(key);
    }

    public String getString() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
