/*
 * Defines the batch notification type and its numeric action codes, and carries the job instance,
 * step, record and exception that a notification refers to. The static block registers a readable
 * name for each code with CustomNotification, so getActionName can render it in toString. Each
 * constructor wraps the job instance through safe and reads the correlation id from the original
 * argument. The superclass source is null in every constructor, so consumers read the typed
 * getters instead.
 */
package com.garletia.mule.runtime.module.batch.api.notification;

import static java.lang.String.format;

import com.garletia.mule.runtime.module.batch.api.BatchStep;
import com.garletia.mule.runtime.module.batch.api.extension.structure.BatchJobInstance;
import com.garletia.mule.runtime.module.batch.api.record.Record;
import com.garletia.mule.runtime.module.batch.engine.BatchJobInstanceAdapter;
import com.garletia.mule.runtime.module.batch.privileged.ImmutableBatchJobInstance;

import org.mule.runtime.api.notification.CustomNotification;

/**
 * Notification class for batch events that occur during the batch job execution.
 */
public final class BatchNotification extends CustomNotification {

  private static final long serialVersionUID = -2286923542170141883L;

  /**
   * Every action code sits just above this base: the first, LOAD_PHASE_BEGIN, is 300001 and the
   * twentieth, PROGRESS_UPDATE, is 300020.
   */
  private static final int BATCH_ACTION_BASE = 300000;

  /**
   * The counter is bumped once per constant below, in textual order, during class initialization.
   * Inserting a constant in the middle therefore renumbers every code after it.
   */
  private static int ACTION_INDEX = 0;
  public static final int LOAD_PHASE_BEGIN = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int LOAD_PHASE_PROGRESS = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int LOAD_PHASE_END = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int LOAD_PHASE_FAILED = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int JOB_PROCESS_RECORDS_BEGIN = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int JOB_PROCESS_RECORDS_FAILED = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int JOB_SUCCESSFUL = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int JOB_STOPPED = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int JOB_CANCELLED = ++ACTION_INDEX + BATCH_ACTION_BASE;

  public static final int ON_COMPLETE_BEGIN = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int ON_COMPLETE_END = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int ON_COMPLETE_FAILED = ++ACTION_INDEX + BATCH_ACTION_BASE;

  /**
   * This is the thirteenth increment, so STEP_RECORD_START is 300013.
   */
  public static final int STEP_RECORD_START = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_RECORD_END = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_RECORD_FAILED = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_AGGREGATOR_START = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_AGGREGATOR_END = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_AGGREGATOR_FAILED = ++ACTION_INDEX + BATCH_ACTION_BASE;
  public static final int STEP_JOB_END = ++ACTION_INDEX + BATCH_ACTION_BASE;

  public static final int PROGRESS_UPDATE = ++ACTION_INDEX + BATCH_ACTION_BASE;

  static {
    // Java runs static initializers in textual order, so every constant above is already assigned
    // when this block runs. Each of the twenty codes is registered exactly once.
    registerAction("Batch Job Instance started loading phase", LOAD_PHASE_BEGIN);
    registerAction("Batch Job Instance loading phase in proegress", LOAD_PHASE_PROGRESS);
    registerAction("Batch Job Instance finished loading phase", LOAD_PHASE_END);
    registerAction("Batch Job Instance failed to complete the loading phase", LOAD_PHASE_FAILED);

    registerAction("Batch Job Instance started processing records", JOB_PROCESS_RECORDS_BEGIN);
    registerAction("Batch Job Instance failed to process records", JOB_PROCESS_RECORDS_FAILED);
    registerAction("Batch Job Instance finished successfully", JOB_SUCCESSFUL);
    registerAction("Batch Job Instance has been stopped", JOB_STOPPED);
    registerAction("Batch Job Instance has been cancelled", JOB_CANCELLED);

    registerAction("Batch Job Instance started the on-complete phase", ON_COMPLETE_BEGIN);
    registerAction("Batch Job Instance finished the on-complete phase", ON_COMPLETE_END);
    registerAction("Batch Job Instance failed in the on-complete phase", ON_COMPLETE_FAILED);

    registerAction("Batch Step started processing a record for Batch Job Instance", STEP_RECORD_START);
    registerAction("Batch Step finished processing a record for Batch Job Instance", STEP_RECORD_END);
    registerAction("Batch Step failed to process a record for Batch Job Instance", STEP_RECORD_FAILED);

    registerAction("Batch Step started processing its aggregator block", STEP_AGGREGATOR_START);
    registerAction("Batch Step finished processing its aggregator block", STEP_AGGREGATOR_END);
    registerAction("Batch Step failed to process its aggregator block", STEP_AGGREGATOR_FAILED);

    registerAction("Batch Step finished processing all records for Batch Job Instance", STEP_JOB_END);
    registerAction("Batch Job Instance reports progress", PROGRESS_UPDATE);
  }

  /**
   * step, exception and record stay null when the chosen constructor does not take them, and
   * correlationId is null unless the job instance is a BatchJobInstanceAdapter.
   */
  private final BatchJobInstance jobInstance;
  private final BatchStep step;
  private final Exception exception;
  private final Record record;
  private final String correlationId;

  public BatchNotification(BatchJobInstance jobInstance, int action) {
    super(null, action);
    this.jobInstance = safe(jobInstance);
    // Uses the original argument rather than the wrapper returned by safe, so the adapter check
    // sees the caller's own type.
    this.correlationId = getCorrelationId(jobInstance);
    this.step = null;
    this.exception = null;
    this.record = null;
  }

  public BatchNotification(BatchJobInstance jobInstance, Exception exception, int action) {
    super(null, action);
    this.jobInstance = safe(jobInstance);
    this.correlationId = getCorrelationId(jobInstance);
    this.exception = exception;
    this.step = null;
    this.record = null;
  }

  public BatchNotification(BatchJobInstance jobInstance, BatchStep step, int action) {
    super(null, action);

    this.jobInstance = safe(jobInstance);
    this.correlationId = getCorrelationId(jobInstance);
    this.step = step;
    this.exception = null;
    this.record = null;
  }

  public BatchNotification(BatchJobInstance jobInstance, BatchStep step, Record record, int action) {
    super(null, action);

    this.jobInstance = safe(jobInstance);
    this.correlationId = getCorrelationId(jobInstance);
    this.record = record;
    this.step = step;
    this.exception = null;
  }

  public BatchNotification(BatchJobInstance jobInstance, BatchStep step, Exception e, int action) {
    super(null, action);
    this.jobInstance = safe(jobInstance);
    this.correlationId = getCorrelationId(jobInstance);
    this.exception = e;
    this.step = step;
    this.record = null;
  }

  /**
   * This is the only constructor that sets step, record and exception together; each of the others
   * leaves one or more of them null.
   */
  public BatchNotification(BatchJobInstance jobInstance, BatchStep step, Record record, Exception e, int action) {
    super(null, action);
    this.jobInstance = safe(jobInstance);
    this.correlationId = getCorrelationId(jobInstance);
    this.record = record;
    this.exception = e;
    this.step = step;
  }

  /**
   * Wraps any instance that is not already an ImmutableBatchJobInstance, so consumers get a
   * wrapper rather than the live instance. An existing wrapper is kept as is, which avoids
   * wrapping twice. A null argument fails the instanceof test and goes to the wrapper's
   * constructor.
   */
  private BatchJobInstance safe(BatchJobInstance jobInstance) {
    if (jobInstance instanceof ImmutableBatchJobInstance) {
      return jobInstance;
    }
    return new ImmutableBatchJobInstance(jobInstance);
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public String getEventName() {
    return "BatchNotification";
  }

  /**
   * @return The related job instance
   */
  public BatchJobInstance getJobInstance() {
    return jobInstance;
  }

  /**
   * The step that originated the notification.
   *
   * @return The related step, or {@code null} if none was given
   */
  public BatchStep getStep() {
    return step;
  }

  /**
   * @return The related exception, or {@code null} if none was given
   */
  public Exception getException() {
    return exception;
  }

  /**
   * The {@link Record} that originated the notification.
   *
   * @return The related {@link Record}, or {@code null} if none was given
   */
  public Record getRecord() {
    return record;
  }

  /**
   * @return The job instance correlation id if applicable, null otherwise.
   */
  public String getCorrelationId() {
    return correlationId;
  }

  /**
   * Returns the batch event's correlation id only for BatchJobInstanceAdapter instances. Any other
   * BatchJobInstance, and null, yields null.
   */
  private String getCorrelationId(BatchJobInstance jobInstance) {
    if (jobInstance instanceof BatchJobInstanceAdapter) {
      return ((BatchJobInstanceAdapter) jobInstance).getBatchEvent().getCorrelationId();
    } else {
      return null;
    }
  }

  @Override
  public String toString() {
    // The job name and id come from the wrapped instance, and the action name is looked up among
    // the names registered in the static block.
    return format("EVENT: %s {action = %s, BathJob = %s, Instance Id = %s}", this.getEventName(),
                  getActionName(this.action), jobInstance.getOwnerJobName(), jobInstance.getId());
  }

}
