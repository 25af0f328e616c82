/* Stand-in for Fabric API's event: keeps the registered handlers, and the invoker calls each in order. */
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class Event<T> {
    private final List<T> handlers = new ArrayList<>();
    private final Function<List<T>, T> combine;

    public Event(Function<List<T>, T> combine) {
        this.combine = combine;
    }

    public void register(T handler) {
        handlers.add(handler);
    }

    public T invoker() {
        return combine.apply(handlers);
    }
}
