/*
 * DefaultBatchJob reads the package-private processors field directly and runs those processors in
 * list order. The class has no setters or constructor arguments, so both fields are filled when
 * the step is built.
 */
package com.garletia.mule.runtime.module.batch.internal.engine;

import com.garletia.mule.runtime.module.batch.api.BatchStep;

import java.util.List;

import org.mule.runtime.core.api.processor.Processor;

/**
 * A step of a batch job, built by the runtime from the batch DSL's step element: its name and the
 * processors that each record's event runs through.
 */
public class DefaultBatchStep implements BatchStep {

  private String name;
  List<Processor> processors;

  @Override
  public String getName() {
    return name;
  }
}
