package org.mule.runtime.api.notification;

/** Stand-in for the runtime: receives the notifications that it is registered for. */
public interface NotificationListener<T extends CustomNotification> {

  void onNotification(T notification);

  boolean isBlocking();
}
