package org.mule.runtime.core.api;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.mule.runtime.api.notification.CustomNotification;
import org.mule.runtime.api.notification.NotificationListener;

/**
 * Stand-in for the runtime: the application's context. It hands out unique ids, and delivers each
 * notification on the firing thread to the listeners registered for its type, in their order.
 */
public class MuleContext {

  private final String id;
  private final List<Consumer<CustomNotification>> listeners = new CopyOnWriteArrayList<>();

  public MuleContext(String id) {
    this.id = id;
  }

  public String getId() {
    return id;
  }

  public String getUniqueIdString() {
    return UUID.randomUUID().toString();
  }

  public <T extends CustomNotification> void registerListener(NotificationListener<T> listener, Class<T> type) {
    listeners.add(notification -> {
      if (type.isInstance(notification)) {
        listener.onNotification(type.cast(notification));
      }
    });
  }

  public void fireNotification(CustomNotification notification) {
    listeners.forEach(listener -> listener.accept(notification));
  }
}
