// Stand-in for Forge's net.minecraftforge.eventbus.api.IEventBus.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    /** One listener; its event type is read from the lambda or method reference. */
    <T extends Event> void addListener(Consumer<T> listener);

    <T extends Event> void addListener(Class<T> eventType, Consumer<T> listener);

    /** An object: its non-static @SubscribeEvent methods; a Class: its static ones. */
    void register(Object target);

    /** Calls every listener whose type fits; true when the event was cancelled. */
    boolean post(Event event);
}
