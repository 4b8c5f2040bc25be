/** Stand-in for the runtime's Kryo module. */
module com.garletia.mule.runtime.kryo {
  requires transitive kryo.shaded;

  exports com.garletia.mule.runtime.module.serialization.kryo.internal;
}
