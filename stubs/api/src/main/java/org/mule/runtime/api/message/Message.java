package org.mule.runtime.api.message;

import org.mule.runtime.api.metadata.TypedValue;

/** Stand-in for the runtime: an event's message. */
public record Message(TypedValue<Object> getPayload) {

  public static Message of(Object payload) {
    return new Message(new TypedValue<>(payload));
  }
}
