/*
 * Wraps one greenrobot EventBus, built with default builder settings when the class loads. Every
 * register, unregister and post call shares that bus and its subscribers.
 */
package com.dralania.qianqian.util;

import de.greenrobot.event.EventBus;

public class EventBusHelper {
    private static EventBus bus = createBus();

    private static EventBus createBus() {
        return EventBus.builder()
            .build();
    }

    public static void register(Object o) {
        bus.register(o);
    }

    public static void unregister(Object o) {
        bus.unregister(o);
    }

    public static void post(Object o) {
        bus.post(o);
    }
}
