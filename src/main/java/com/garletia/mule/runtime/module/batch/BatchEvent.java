/*
 * Captures what a batch job needs to keep from a Mule event (correlation id, user variables,
 * originating location and optional logging variables) and later rebuilds a new event from that
 * snapshot. of takes the snapshot, using extractVariables to drop internal variables.
 * asEventBuilder turns the snapshot back into a builder bound to a new event context created from
 * the job's Mule context. All fields are final and set once in the constructor, which stores the
 * variables map it is given without copying it.
 */
package com.garletia.mule.runtime.module.batch;

import static com.garletia.mule.runtime.module.batch.BatchProperties.ALL_INTERNAL_VARS;
import static java.util.Optional.empty;
import static java.util.Optional.ofNullable;
import static java.util.stream.Collectors.toMap;
import static org.slf4j.LoggerFactory.getLogger;

import com.garletia.mule.runtime.module.batch.engine.BatchJobAdapter;

import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import org.mule.runtime.api.component.location.ComponentLocation;
import org.mule.runtime.api.event.EventContext;
import org.mule.runtime.api.metadata.TypedValue;
import org.mule.runtime.api.streaming.CursorProvider;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.api.event.CoreEvent.Builder;
import org.mule.runtime.core.api.event.EventContextFactory;
import org.mule.runtime.core.privileged.event.PrivilegedEvent;
import org.slf4j.Logger;

public class BatchEvent {

  private static final Logger LOGGER = getLogger(BatchEvent.class);

  public static BatchEvent of(CoreEvent event) {
    // Logging variables exist only on PrivilegedEvent, so any other CoreEvent keeps an empty
    // Optional and asEventBuilder will later fall back to the plain CoreEvent builder.
    Optional<Map<String, String>> loggingVariables = empty();
    if (event instanceof PrivilegedEvent) {
      loggingVariables = ((PrivilegedEvent) event).getLoggingVariables();
    }

    return new BatchEvent(event.getCorrelationId(), extractVariables(event),
                          event.getContext().getOriginatingLocation(), loggingVariables);
  }

  /**
   * Streams the event's variables into a new map, skipping every name in ALL_INTERNAL_VARS, and
   * passes each value through unchanged. Keys stay unique because they come from a map, but
   * Collectors.toMap throws a NullPointerException if any kept value is null.
   */
  protected static Map<String, TypedValue<?>> extractVariables(CoreEvent event) {
    return event.getVariables().entrySet().stream()
        .filter(entry -> !ALL_INTERNAL_VARS.contains(entry.getKey()))
        .collect(toMap(Map.Entry::getKey, entry -> {
          TypedValue<?> value = entry.getValue();

          // The value is returned whether or not the warning is logged, so streaming variables are
          // still carried into the batch event; the level check only avoids building the log call.
          if (value.getValue() instanceof CursorProvider && LOGGER.isWarnEnabled()) {
            LOGGER
                .warn("Batch job is being created with variable {} which is a streaming value. "
                    + "Streaming values are potentially large, and thus should not be part of a "
                    + "batch variable but a batch record. This is bad practice that will threaten "
                    + "the stability and performance of the application.",
                      entry.getKey());
          }

          return value;
        }));
  }

  private final String correlationId;
  private final Map<String, TypedValue<?>> variables;
  private final ComponentLocation componentLocation;
  private final Optional<Map<String, String>> loggingVariables;

  /**
   * Without logging variables, a rebuilt event always uses the plain CoreEvent builder.
   */
  public BatchEvent(String correlationId, Map<String, TypedValue<?>> variables, ComponentLocation componentLocation) {
    this(correlationId, variables, componentLocation, empty());
  }

  public BatchEvent(String correlationId, Map<String, TypedValue<?>> variables, ComponentLocation componentLocation,
                    Optional<Map<String, String>> loggingVariables) {
    this.correlationId = correlationId;
    this.variables = variables;
    this.componentLocation = componentLocation;
    this.loggingVariables = loggingVariables;
  }

  @Deprecated
  public Builder asEventBuilder(BatchJobAdapter batchJob) {
    // A null external completion becomes an empty Optional through ofNullable in the other
    // overload.
    return asEventBuilder(batchJob, null);
  }

  /**
   * Each call creates a new EventContext with a fresh unique id from the job's Mule context, but
   * reuses the stored correlation id and location so that rebuilt events correlate with the
   * original. If logging variables are present, the PrivilegedEvent builder is chosen so that they
   * survive. Variables are added last, and the builder is returned unbuilt.
   */
  public Builder asEventBuilder(BatchJobAdapter batchJob, CompletableFuture<Void> externalCompletion) {
    EventContext context = EventContextFactory.create(batchJob.getMuleContext().getUniqueIdString(),
                                                      batchJob.getMuleContext().getId(),
                                                      componentLocation, this.correlationId,
                                                      ofNullable(externalCompletion));
    Builder eventBuilder;
    if (loggingVariables.isPresent()) {
      PrivilegedEvent.Builder builder = PrivilegedEvent.builder(context);
      loggingVariables.get().forEach((k, v) -> builder.addLoggingVariable(k, v));
      eventBuilder = builder;
    } else {
      eventBuilder = CoreEvent.builder(context);
    }
    // The same TypedValue instances are shared with every event built from this snapshot.
    variables.forEach(eventBuilder::addVariable);
    return eventBuilder;
  }

  public String getCorrelationId() {
    return correlationId;
  }

  public Map<String, TypedValue<?>> getVariables() {
    return variables;
  }

  public ComponentLocation getComponentLocation() {
    return componentLocation;
  }

  public Optional<Map<String, String>> getLoggingVariables() {
    return loggingVariables;
  }
}
