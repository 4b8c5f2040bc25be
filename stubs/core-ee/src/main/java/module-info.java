/** Stand-in for the runtime: empty. */
module com.garletia.mule.runtime.core.ee {
}
