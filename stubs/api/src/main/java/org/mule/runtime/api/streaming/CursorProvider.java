package org.mule.runtime.api.streaming;

/** Stand-in for the runtime: a streaming value. */
public interface CursorProvider {
}
