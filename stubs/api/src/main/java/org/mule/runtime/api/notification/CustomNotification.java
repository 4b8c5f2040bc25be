package org.mule.runtime.api.notification;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the runtime: a notification told by its action id. The names that subclasses
 * register for their actions share one table. The source is not kept.
 */
public abstract class CustomNotification {

  private static final Map<Integer, String> ACTION_NAMES = new ConcurrentHashMap<>();

  protected final int action;

  protected CustomNotification(Object source, int action) {
    this.action = action;
  }

  protected static void registerAction(String name, int action) {
    ACTION_NAMES.put(action, name);
  }

  public static String getActionName(int action) {
    return ACTION_NAMES.get(action);
  }

  public abstract String getEventName();

  public int getAction() {
    return action;
  }
}
