/*
 * Registers a Kryo serializer for BatchEvent that writes its correlation id, variables, component
 * location and optional logging variables in that order. It reads them back in the same order into
 * the four-argument constructor, so write and read must change together.
 */
package com.garletia.mule.runtime.module.batch.internal.kryo;

import static java.util.Optional.ofNullable;

import com.garletia.mule.runtime.module.batch.BatchEvent;
import com.garletia.mule.runtime.module.serialization.kryo.internal.SerializerRegister;

import com.esotericsoftware.kryo.Kryo;
import com.esotericsoftware.kryo.Serializer;
import com.esotericsoftware.kryo.io.Input;
import com.esotericsoftware.kryo.io.Output;

import java.util.HashMap;

import org.mule.runtime.api.component.location.ComponentLocation;

/**
 * Registers the serializers that batch's own types need. BatchEvent has no no-argument constructor,
 * so it is read back through the one that takes all its parts; its maps are written as HashMaps.
 */
public class BatchSerializerRegisterImpl implements SerializerRegister {

  @Override
  public void registerSerializers(Kryo kryo) {
    kryo.register(BatchEvent.class, new Serializer<BatchEvent>() {

      @Override
      public void write(Kryo kryo, Output output, BatchEvent event) {
        output.writeString(event.getCorrelationId());
        // Copying into a HashMap writes a known concrete class whatever Map type getVariables
        // returns, so readObject can ask for HashMap.
        kryo.writeObject(output, new HashMap<>(event.getVariables()));
        kryo.writeClassAndObject(output, event.getComponentLocation());
        // Absent logging variables are written as null and come back as an empty Optional through
        // ofNullable.
        kryo.writeObjectOrNull(output, event.getLoggingVariables().map(HashMap::new).orElse(null), HashMap.class);
      }

      @Override
      @SuppressWarnings("unchecked")
      public BatchEvent read(Kryo kryo, Input input, Class<BatchEvent> type) {
        // Java evaluates arguments left to right, so these reads happen in the order the parts
        // were written.
        return new BatchEvent(input.readString(), kryo.readObject(input, HashMap.class),
                              (ComponentLocation) kryo.readClassAndObject(input),
                              ofNullable(kryo.readObjectOrNull(input, HashMap.class)));
      }
    });
  }
}
