package org.mule.runtime.core.api.processor;

import org.mule.runtime.core.api.event.CoreEvent;

/** Stand-in for the runtime: a step of a flow. */
public interface Processor {

  /**
   * The runtime's process declares MuleException; this stub declares any Exception.
   */
  CoreEvent process(CoreEvent event) throws Exception;
}
