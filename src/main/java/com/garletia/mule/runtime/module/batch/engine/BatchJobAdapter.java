/*
 * BatchEvent.asEventBuilder takes a job of this type, and the events it rebuilds get their server
 * id from this context.
 */
package com.garletia.mule.runtime.module.batch.engine;

import org.mule.runtime.core.api.MuleContext;

/**
 * A batch job as the engine sees it: its name and the context of the application that it runs in.
 */
public interface BatchJobAdapter {

  MuleContext getMuleContext();

  String getName();
}
