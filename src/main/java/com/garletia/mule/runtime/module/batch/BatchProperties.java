package com.garletia.mule.runtime.module.batch;

import java.util.Set;

/**
 * Names of the variables that a batch job sets on each record's event for its own use.
 */
public final class BatchProperties {

  /**
   * The variable holding the id of the job instance that the record belongs to.
   */
  public static final String BATCH_JOB_INSTANCE_ID = "batchJobInstanceId";

  /**
   * Every internal variable. None of them travels with a job's BatchEvent.
   */
  public static final Set<String> ALL_INTERNAL_VARS = Set.of(BATCH_JOB_INSTANCE_ID);
}
