/*
 * Adds the BatchEvent kept from the triggering event. DefaultBatchJob's Instance record implements
 * it and rebuilds every record's event from that BatchEvent.
 */
package com.garletia.mule.runtime.module.batch.engine;

import com.garletia.mule.runtime.module.batch.BatchEvent;
import com.garletia.mule.runtime.module.batch.api.extension.structure.BatchJobInstance;

/**
 * A job instance as the engine sees it, with what it kept of its triggering event.
 */
public interface BatchJobInstanceAdapter extends BatchJobInstance {

  BatchEvent getBatchEvent();
}
