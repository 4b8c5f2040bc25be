package org.mule.runtime.api.metadata;

/** Stand-in for the runtime: a value that an event carries. */
public class TypedValue<T> {

  private final T value;

  public TypedValue(T value) {
    this.value = value;
  }

  public T getValue() {
    return value;
  }
}
