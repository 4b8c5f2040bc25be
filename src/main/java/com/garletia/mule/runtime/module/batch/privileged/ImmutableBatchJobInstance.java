/*
 * Copies the id and owner job name from the given instance when it is built, keeping no reference
 * to that instance or to its BatchEvent. A later change in the source's values does not show here,
 * and a null argument throws NullPointerException.
 */
package com.garletia.mule.runtime.module.batch.privileged;

import com.garletia.mule.runtime.module.batch.api.extension.structure.BatchJobInstance;

/**
 * A snapshot of a job instance's id and owner job name, taken when it is created.
 */
public final class ImmutableBatchJobInstance implements BatchJobInstance {

  private final String id;
  private final String ownerJobName;

  public ImmutableBatchJobInstance(BatchJobInstance jobInstance) {
    this.id = jobInstance.getId();
    this.ownerJobName = jobInstance.getOwnerJobName();
  }

  @Override
  public String getId() {
    return id;
  }

  @Override
  public String getOwnerJobName() {
    return ownerJobName;
  }
}
