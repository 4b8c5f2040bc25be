/*
 * Exposes an instance's id and the name of the job it belongs to.
 */
package com.garletia.mule.runtime.module.batch.api.extension.structure;

/**
 * One run of a batch job.
 */
public interface BatchJobInstance {

  String getId();

  String getOwnerJobName();
}
