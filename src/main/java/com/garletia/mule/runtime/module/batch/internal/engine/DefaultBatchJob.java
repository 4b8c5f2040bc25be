/*
 * Runs one job instance per call to process. It turns the payload into records, then takes the
 * steps in order and runs each over every record not yet failed. Each phase is announced through
 * the injected MuleContext. Each record gets a new event rebuilt from the BatchEvent captured from
 * the triggering event, carrying the record's payload and the instance id. muleContext and steps
 * must be set before process is called.
 */
package com.garletia.mule.runtime.module.batch.internal.engine;

import static com.garletia.mule.runtime.module.batch.BatchProperties.BATCH_JOB_INSTANCE_ID;
import static com.garletia.mule.runtime.module.batch.api.notification.BatchNotification.*;

import com.garletia.mule.runtime.module.batch.BatchEvent;
import com.garletia.mule.runtime.module.batch.api.notification.BatchNotification;
import com.garletia.mule.runtime.module.batch.api.record.Record;
import com.garletia.mule.runtime.module.batch.engine.BatchJobAdapter;
import com.garletia.mule.runtime.module.batch.engine.BatchJobInstanceAdapter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.mule.runtime.api.message.Message;
import org.mule.runtime.api.metadata.TypedValue;
import org.mule.runtime.core.api.MuleContext;
import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.api.processor.Processor;

/**
 * A batch job, built by the runtime from the batch DSL's job element. Every phase of its instances
 * is published as a BatchNotification.
 */
public class DefaultBatchJob implements BatchJobAdapter, Processor {

  @Inject
  private MuleContext muleContext;
  private String jobName;
  private List<DefaultBatchStep> steps;

  @Override
  public MuleContext getMuleContext() {
    return muleContext;
  }

  @Override
  public String getName() {
    return jobName;
  }

  /**
   * Runs a job instance whose records come from the payload: one for each element of an Iterable,
   * else one. A record that a step fails is skipped by the later steps.
   *
   * @return the event that triggered the job
   */
  @Override
  public CoreEvent process(CoreEvent event) {
    // The triggering event is captured once, so every record's event shares its correlation id,
    // location and non-internal variables.
    Instance instance = new Instance(muleContext.getUniqueIdString(), jobName, BatchEvent.of(event));
    fire(new BatchNotification(instance, LOAD_PHASE_BEGIN));
    List<Record> records = new ArrayList<>();
    Object payload = event.getMessage().getPayload().getValue();
    // A List of a, "" and b gives three records. A String or a Map is not Iterable, so it gives
    // one record, as does a null payload.
    if (payload instanceof Iterable) {
      ((Iterable<?>) payload).forEach(value -> records.add(new Record(value)));
    } else {
      records.add(new Record(payload));
    }
    fire(new BatchNotification(instance, LOAD_PHASE_END));
    fire(new BatchNotification(instance, JOB_PROCESS_RECORDS_BEGIN));
    // With records a, "" and b and two steps, step-1 sees all three records before step-2 starts.
    for (DefaultBatchStep step : steps) {
      for (Record record : records) {
        if (!record.isFailed()) {
          process(instance, step, record);
        }
      }
      // Fired after each step even if every record failed, and JOB_SUCCESSFUL likewise follows
      // whatever records failed.
      fire(new BatchNotification(instance, step, STEP_JOB_END));
    }
    fire(new BatchNotification(instance, JOB_SUCCESSFUL));
    return event;
  }

  private void process(Instance instance, DefaultBatchStep step, Record record) {
    fire(new BatchNotification(instance, step, record, STEP_RECORD_START));
    try {
      // Each record's event starts from the captured BatchEvent with no external completion. The
      // instance id variable is added after the rebuild, since the BatchEvent does not carry it.
      CoreEvent result = instance.getBatchEvent().asEventBuilder(this, null).message(Message.of(record.getPayload()))
          .addVariable(BATCH_JOB_INSTANCE_ID, new TypedValue<>(instance.getId())).build();
      for (Processor processor : step.processors) {
        result = processor.process(result);
      }
      // Reached only after every processor of the step succeeds. If one fails midway, the record
      // keeps its previous payload, and the failed notification reports that payload.
      record.setPayload(result.getMessage().getPayload().getValue());
    } catch (Exception e) {
      record.markFailed();
      fire(new BatchNotification(instance, step, record, e, STEP_RECORD_FAILED));
      return;
    }
    fire(new BatchNotification(instance, step, record, STEP_RECORD_END));
  }

  private void fire(BatchNotification notification) {
    muleContext.fireNotification(notification);
  }

  /**
   * One run of the job. Its components are named after the adapter's getters, which they implement.
   */
  private record Instance(String getId, String getOwnerJobName, BatchEvent getBatchEvent)
      implements BatchJobInstanceAdapter {
  }
}
