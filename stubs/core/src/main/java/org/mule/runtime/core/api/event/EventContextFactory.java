package org.mule.runtime.core.api.event;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;

/** Stand-in for the runtime: creates an event's context. */
public final class EventContextFactory {

  public static EventContext create(String id, String serverId, ComponentLocation location, String correlationId,
                                    Optional<CompletableFuture<Void>> externalCompletion) {
    // A plain record that only stores externalCompletion, unlike the runtime's event context,
    // which tracks its own completion.
    return new EventContext(id, serverId, location, correlationId, externalCompletion);
  }
}
