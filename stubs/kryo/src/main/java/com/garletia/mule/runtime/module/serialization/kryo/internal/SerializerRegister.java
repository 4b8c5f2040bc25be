package com.garletia.mule.runtime.module.serialization.kryo.internal;

import com.esotericsoftware.kryo.Kryo;

/** Stand-in for the runtime: found through ServiceLoader, it registers a module's Kryo serializers. */
public interface SerializerRegister {

  void registerSerializers(Kryo kryo);
}
