/** Stand-in for the runtime's extensions API. */
module org.mule.runtime.extensions.api {
  requires transitive org.mule.runtime.api;

  exports org.mule.runtime.extension.api.provider;
}
