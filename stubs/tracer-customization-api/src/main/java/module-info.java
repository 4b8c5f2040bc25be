/** Stand-in for the runtime: empty. */
module org.mule.runtime.tracer.customization.api {
}
