package org.mule.api.annotation;

/** Stand-in for the runtime: marks a type that only the runtime instantiates. */
public @interface NoInstantiate {
}
