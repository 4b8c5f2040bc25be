package org.mule.runtime.api.notification;

/** Stand-in for the runtime: a listener of custom notifications. */
public interface CustomNotificationListener<T extends CustomNotification> extends NotificationListener<T> {
}
