/** Stand-in for the runtime's core. */
module org.mule.runtime.core {
  requires transitive org.mule.runtime.api;
  requires transitive org.mule.runtime.dsl.api;
  requires java.inject;

  exports org.mule.runtime.core.api;
  exports org.mule.runtime.core.api.event;
  exports org.mule.runtime.core.api.processor;
  exports org.mule.runtime.core.privileged.event;
}
