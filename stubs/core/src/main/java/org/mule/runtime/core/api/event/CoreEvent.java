package org.mule.runtime.core.api.event;

import java.util.HashMap;
import java.util.Map;

import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.api.message.Message;
import org.mule.runtime.api.metadata.TypedValue;

/** Stand-in for the runtime: an event, carrying what it was built with. */
public class CoreEvent {

  private final EventContext context;
  private final Message message;
  private final Map<String, TypedValue<?>> variables;

  protected CoreEvent(Builder builder) {
    this.context = builder.context;
    this.message = builder.message;
    // The builder's own map is kept, not copied, so later addVariable calls on the same builder
    // also change this event, unlike the runtime, whose built events are immutable.
    this.variables = builder.variables;
  }

  public static Builder builder(EventContext context) {
    return new Builder(context);
  }

  public EventContext getContext() {
    return context;
  }

  public String getCorrelationId() {
    return context.correlationId();
  }

  public Message getMessage() {
    return message;
  }

  public Map<String, TypedValue<?>> getVariables() {
    return variables;
  }

  public static class Builder {

    private final EventContext context;
    private Message message;
    private final Map<String, TypedValue<?>> variables = new HashMap<>();

    protected Builder(EventContext context) {
      this.context = context;
    }

    public Builder message(Message message) {
      this.message = message;
      return this;
    }

    public Builder addVariable(String name, TypedValue<?> value) {
      variables.put(name, value);
      return this;
    }

    public CoreEvent build() {
      return new CoreEvent(this);
    }
  }
}
