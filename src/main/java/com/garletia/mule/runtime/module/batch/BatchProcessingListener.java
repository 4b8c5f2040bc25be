package com.garletia.mule.runtime.module.batch;

import com.garletia.mule.runtime.module.batch.api.record.Record;
import com.garletia.mule.runtime.module.batch.engine.BatchJobInstanceAdapter;

import java.util.Collection;

/**
 * Listener interface that declares some of the lifecycle events produced by the batch job instance execution.
 */
public interface BatchProcessingListener {

  /**
   * Invoked when new records are put in the queue for the next step to be processed.
   * 
   * @param batchJobInstance the batch job instance being executed
   * @param records the records put into the queue
   */
  void onSteppingQueueDispatch(BatchJobInstanceAdapter batchJobInstance, Collection<Record> records);

  /**
   * Invoked every time the batch job instance state changes
   * 
   * @param batchJobInstance the associated batch job instance
   */
  void onJobInstanceStateChange(BatchJobInstanceAdapter batchJobInstance);

  /**
   * Invoked any time the state of the executable batch job changes
   *
   * @param batchJobInstance the associated batch job instance
   */
  void onExecutableStateTransition(BatchJobInstanceAdapter batchJobInstance);

  /**
   * Invoked when the batch job execution has been stopped
   *
   * @param batchJobInstance the associated batch job instance
   */
  void onJobStopped(BatchJobInstanceAdapter batchJobInstance);

  /**
   * Invoked when the batch job execution has completed
   *
   * @param batchJobInstance the associated batch job instance
   */
  void onJobFinished(BatchJobInstanceAdapter batchJobInstance);
}
