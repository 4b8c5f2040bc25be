/*
 * Holds one record's current payload and whether it has failed. DefaultBatchJob replaces the
 * payload after each step that succeeds and calls markFailed when a step throws. Nothing clears
 * the flag.
 */
package com.garletia.mule.runtime.module.batch.api.record;

/**
 * One record of a job instance. Each step that processes it replaces its payload with the step's
 * result; once a step fails it, the later steps skip it.
 */
public class Record {

  private Object payload;
  private boolean failed;

  public Record(Object payload) {
    this.payload = payload;
  }

  public Object getPayload() {
    return payload;
  }

  public void setPayload(Object payload) {
    this.payload = payload;
  }

  public boolean isFailed() {
    return failed;
  }

  public void markFailed() {
    this.failed = true;
  }
}
