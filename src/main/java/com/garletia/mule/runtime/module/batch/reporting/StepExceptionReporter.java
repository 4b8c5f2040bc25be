package com.garletia.mule.runtime.module.batch.reporting;

/**
 * Reports the exceptions that a step's aggregator meets.
 */
public interface StepExceptionReporter {
}
