package org.mule.runtime.api.component.location;

/** Stand-in for the runtime: where a component stands, as a path. */
public class ComponentLocation {

  private final String location;

  public ComponentLocation(String location) {
    this.location = location;
  }

  public String getLocation() {
    return location;
  }
}
