package org.mule.runtime.core.privileged.event;

import static java.util.Optional.empty;
import static java.util.Optional.of;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.core.api.event.CoreEvent;

/** Stand-in for the runtime: an event that also carries logging variables. */
public class PrivilegedEvent extends CoreEvent {

  /**
   * In the runtime, PrivilegedEvent is an interface over CoreEvent. This stub makes it a class
   * that is built only through its Builder.
   */
  private final Map<String, String> loggingVariables;

  private PrivilegedEvent(Builder builder) {
    super(builder);
    this.loggingVariables = builder.loggingVariables;
  }

  public static Builder builder(EventContext context) {
    return new Builder(context);
  }

  public Optional<Map<String, String>> getLoggingVariables() {
    return loggingVariables.isEmpty() ? empty() : of(loggingVariables);
  }

  public static class Builder extends CoreEvent.Builder {

    private final Map<String, String> loggingVariables = new HashMap<>();

    private Builder(EventContext context) {
      super(context);
    }

    public Builder addLoggingVariable(String name, String value) {
      loggingVariables.put(name, value);
      return this;
    }

    @Override
    public PrivilegedEvent build() {
      return new PrivilegedEvent(this);
    }
  }
}
