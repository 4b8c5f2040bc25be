/*
 * Checks the batch module through Main's helpers: what BatchEvent keeps of an event and how it
 * rebuilds one, the notification order of a job run, the extension model, and the Kryo round trip.
 * The event is built in context server-0 and jobs in server-1, so a rebuilt event's server id
 * shows which context it came from. JUnit makes a new instance for each test, so no test shares
 * contexts or listeners.
 */
package example;

import static com.garletia.mule.runtime.module.batch.BatchProperties.BATCH_JOB_INSTANCE_ID;
import static com.garletia.mule.runtime.module.batch.api.notification.BatchNotification.*;
import static java.util.Optional.empty;
import static org.junit.jupiter.api.Assertions.*;

import com.garletia.mule.runtime.module.batch.BatchEvent;
import com.garletia.mule.runtime.module.batch.api.notification.BatchNotification;
import com.garletia.mule.runtime.module.batch.api.notification.BatchNotificationListener;
import com.garletia.mule.runtime.module.batch.engine.BatchJobAdapter;
import com.garletia.mule.runtime.module.batch.privileged.ImmutableBatchJobInstance;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ServiceLoader;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import org.junit.jupiter.api.Test;
import org.mule.runtime.api.meta.model.ExtensionModel;
import org.mule.runtime.core.api.MuleContext;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.privileged.event.PrivilegedEvent;
import org.mule.runtime.extension.api.provider.RuntimeExtensionModelProvider;

class BatchTest {

  private final MuleContext muleContext = new MuleContext("server-1");
  private final CoreEvent event = Main.event(new MuleContext("server-0"), List.of("a", "", "b"));

  /**
   * Gathers the five parts a BatchEvent keeps so that two events can be compared in one assertion;
   * orElseThrow fails when there are no logging variables.
   */
  private static List<Object> parts(BatchEvent batchEvent) {
    return List.of(batchEvent.getCorrelationId(), batchEvent.getVariables().keySet(),
                   batchEvent.getVariables().get("user").getValue(), batchEvent.getComponentLocation().getLocation(),
                   batchEvent.getLoggingVariables().orElseThrow());
  }

  @Test
  void capturesTheTriggeringEvent() {
    // The event also holds the batch instance id variable, yet the key set lacks it, because
    // BatchEvent.of leaves internal variables out.
    assertEquals(List.of("example-correlation-id", Set.of("user", "stream"), "alice", "example-flow/source",
                         Map.of("requestId", "request-1")),
                 parts(BatchEvent.of(event)));
    // An event from a bare CoreEvent builder, not a PrivilegedEvent, gives empty logging
    // variables.
    assertEquals(empty(), BatchEvent.of(CoreEvent.builder(event.getContext()).build()).getLoggingVariables());
  }

  @Test
  void rebuildsTheEventInANewContext() throws Exception {
    // With no processors the job has no steps; it serves only as the BatchJobAdapter whose context
    // is server-1.
    BatchJobAdapter job = (BatchJobAdapter) Main.job(muleContext);
    CompletableFuture<Void> completion = new CompletableFuture<>();
    CoreEvent rebuilt = BatchEvent.of(event).asEventBuilder(job, completion).build();
    // Rebuilding makes a new context: its id differs, its server id comes from the job's context
    // rather than server-0, and the given completion is kept.
    assertNotEquals(event.getContext().id(), rebuilt.getContext().id());
    assertEquals(List.of("server-1", completion),
                 List.of(rebuilt.getContext().serverId(), rebuilt.getContext().externalCompletion().orElseThrow()));
    assertEquals(parts(BatchEvent.of(event)), parts(BatchEvent.of(rebuilt)));

    // A BatchEvent from the three-argument constructor rebuilds into a plain CoreEvent, and a null
    // completion leaves externalCompletion empty.
    CoreEvent plain = new BatchEvent("c", Map.of(), null).asEventBuilder(job, null).build();
    assertFalse(plain instanceof PrivilegedEvent);
    assertEquals(empty(), plain.getContext().externalCompletion());
  }

  @Test
  void runsEachRecordThroughTheStepsAndSkipsAFailedOne() throws Exception {
    List<BatchNotification> notifications = new ArrayList<>();
    List<String> seen = new ArrayList<>();
    // Each entry is the action, the step name and the record's payload at notification time, plus
    // failed when there is an exception. Job-level entries leave step and payload blank and so end
    // in two spaces.
    muleContext.registerListener((BatchNotificationListener) n -> {
      notifications.add(n);
      seen.add(n.getAction() + " " + (n.getStep() == null ? "" : n.getStep().getName()) + " "
          + (n.getRecord() == null ? "" : n.getRecord().getPayload()) + (n.getException() == null ? "" : " failed"));
    }, BatchNotification.class);
    // step-1 records the instance id it sees and then refuses the empty record; step-2 shouts.
    // process must return the very event it was given.
    assertSame(event, Main.job(muleContext, e -> {
      seen.add("instance " + e.getVariables().get(BATCH_JOB_INSTANCE_ID).getValue());
      return Main.REFUSE_EMPTY.process(e);
    }, Main.SHOUT).process(event));

    ImmutableBatchJobInstance jobInstance = (ImmutableBatchJobInstance) notifications.get(0).getJobInstance();
    String id = jobInstance.getId();
    String instance = "instance " + id;
    // Each step runs over all records before the next starts, and the empty record fails in
    // step-1, so step-2 sees only a and b. End entries show the payload after the step, hence A
    // and B. The failed entry keeps the empty payload, so it reads step-1, two spaces, then
    // failed.
    assertEquals(List.of(LOAD_PHASE_BEGIN + "  ", LOAD_PHASE_END + "  ", JOB_PROCESS_RECORDS_BEGIN + "  ",
                         STEP_RECORD_START + " step-1 a", instance, STEP_RECORD_END + " step-1 a",
                         STEP_RECORD_START + " step-1 ", instance, STEP_RECORD_FAILED + " step-1  failed",
                         STEP_RECORD_START + " step-1 b", instance, STEP_RECORD_END + " step-1 b", STEP_JOB_END + " step-1 ",
                         STEP_RECORD_START + " step-2 a", STEP_RECORD_END + " step-2 A",
                         STEP_RECORD_START + " step-2 b", STEP_RECORD_END + " step-2 B", STEP_JOB_END + " step-2 ",
                         JOB_SUCCESSFUL + "  "),
                 seen);
    // Job-level and record-level notifications alike carry the triggering event's correlation id
    // and the job's name.
    for (BatchNotification notification : notifications) {
      assertEquals("example-correlation-id", notification.getCorrelationId());
      assertEquals("example-job", ((ImmutableBatchJobInstance) notification.getJobInstance()).getOwnerJobName());
    }
    // An ImmutableBatchJobInstance is no adapter: it gives no correlation id.
    BatchNotification copy = new BatchNotification(jobInstance, JOB_SUCCESSFUL);
    assertNull(copy.getCorrelationId());
    assertEquals("EVENT: BatchNotification {action = Batch Job Instance finished successfully, BathJob = example-job, "
        + "Instance Id = " + id + "}", copy.toString());
  }

  @Test
  void providesTheExtensionModel() {
    // Only the first RuntimeExtensionModelProvider found on the module path is checked.
    assertEquals(new ExtensionModel("batch", List.of("job", "step")),
                 ServiceLoader.load(RuntimeExtensionModelProvider.class).findFirst().orElseThrow().createExtensionModel());
  }

  @Test
  void writesAndReadsABatchEventWithKryo() {
    assertEquals(parts(BatchEvent.of(event)), parts(Main.throughKryo(BatchEvent.of(event))));
  }
}
