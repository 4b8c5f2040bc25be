/** Stand-in for the runtime's DSL API. */
module org.mule.runtime.dsl.api {
  exports org.mule.runtime.dsl.api.component;
}
