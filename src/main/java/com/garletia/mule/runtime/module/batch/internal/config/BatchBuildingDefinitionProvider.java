/*
 * Gives the runtime two building definitions in the batch namespace. The job definition builds
 * DefaultBatchJob, with jobName as its attribute and steps receiving its children. The step
 * definition builds DefaultBatchStep, with name as its attribute and processors receiving its
 * children. These strings match the field names of those two classes, so renaming a field there
 * means changing the string here as well.
 */
package com.garletia.mule.runtime.module.batch.internal.config;

import com.garletia.mule.runtime.module.batch.internal.engine.DefaultBatchJob;
import com.garletia.mule.runtime.module.batch.internal.engine.DefaultBatchStep;

import java.util.List;

import org.mule.runtime.dsl.api.component.ComponentBuildingDefinition;
import org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider;

/**
 * Tells the runtime how to build the batch DSL: a job, named by its jobName attribute, holding its
 * steps, and a step, named by its name attribute, holding its processors.
 */
public class BatchBuildingDefinitionProvider implements ComponentBuildingDefinitionProvider {

  private static final String BATCH_NAMESPACE = "batch";

  @Override
  public List<ComponentBuildingDefinition<?>> getComponentBuildingDefinitions() {
    return List.of(new ComponentBuildingDefinition<>(BATCH_NAMESPACE, "job", DefaultBatchJob.class, List.of("jobName"),
                                                     "steps"),
                   new ComponentBuildingDefinition<>(BATCH_NAMESPACE, "step", DefaultBatchStep.class, List.of("name"),
                                                     "processors"));
  }
}
