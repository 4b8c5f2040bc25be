/** Stand-in for the runtime: empty. */
module com.garletia.mule.runtime.ee.extension.model {
}
