/*
 * Declares a batch step's record aggregator: records arrive through add with a transaction
 * context, flush, size and releaseResources are keyed by job instance, and a StepExceptionReporter
 * is set from outside.
 */
package com.garletia.mule.runtime.module.batch;

import com.garletia.mule.runtime.module.batch.api.record.Record;
import com.garletia.mule.runtime.module.batch.engine.BatchJobInstanceAdapter;
import com.garletia.mule.runtime.module.batch.engine.transaction.BatchTransactionContext;
import com.garletia.mule.runtime.module.batch.reporting.StepExceptionReporter;

public interface BatchStepAggregator {

  void flush(BatchJobInstanceAdapter jobInstance);

  void releaseResources(BatchJobInstanceAdapter jobInstance);

  int add(Record record, BatchTransactionContext batchTransactionContext);

  long size(BatchJobInstanceAdapter jobInstance);

  boolean isStreaming();

  Integer getSize();

  void setExceptionReporter(StepExceptionReporter exceptionReporter);
}
