package org.mule.runtime.api.event;

import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.mule.runtime.api.component.location.ComponentLocation;

/** Stand-in for the runtime: the context that an event runs in. */
public record EventContext(String id, String serverId, ComponentLocation originatingLocation, String correlationId,
                           Optional<CompletableFuture<Void>> externalCompletion) {

  public ComponentLocation getOriginatingLocation() {
    return originatingLocation;
  }
}
