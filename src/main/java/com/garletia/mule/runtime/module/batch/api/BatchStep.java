/*
 * Exposes only a step's name, which listeners read from notifications.
 */
package com.garletia.mule.runtime.module.batch.api;

/**
 * A step of a batch job, which each record runs through.
 */
public interface BatchStep {

  String getName();
}
