/*
 * Typed listener for BatchNotification whose isBlocking returns false unless an implementor
 * overrides it again.
 */
package com.garletia.mule.runtime.module.batch.api.notification;

import org.mule.runtime.api.notification.CustomNotificationListener;

public interface BatchNotificationListener extends CustomNotificationListener<BatchNotification> {

  /**
   * Returns false by default.
   *
   * {@inheritDoc}
   */
  @Override
  default boolean isBlocking() {
    return false;
  }

}
