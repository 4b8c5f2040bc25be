/** Stand-in for the runtime's API, open so that Kryo may reflect on what a batch event carries. */
open module org.mule.runtime.api {
  requires transitive org.slf4j;

  exports org.mule.api.annotation;
  exports org.mule.runtime.api.component.location;
  exports org.mule.runtime.api.event;
  exports org.mule.runtime.api.message;
  exports org.mule.runtime.api.meta.model;
  exports org.mule.runtime.api.metadata;
  exports org.mule.runtime.api.notification;
  exports org.mule.runtime.api.streaming;
}
