/**
 * Declares the batch runtime module: the Mule runtime, tracer, Kryo, Reactor, Guava and
 * commons-lang modules it depends on, the packages it exports and the reflective access it grants.
 * Three services are registered through provides, so the runtime can discover the Kryo serializer
 * register, the extension model provider and the DSL building definitions through ServiceLoader.
 */
module com.garletia.mule.runtime.batch {
  requires org.mule.runtime.api;
  requires org.mule.runtime.extensions.api;
  requires org.mule.runtime.dsl.api;
  requires org.mule.runtime.tracer.api;
  requires org.mule.runtime.tracer.customization.api;
  requires org.mule.runtime.tracer.internal.impl;

  requires org.mule.runtime.core;
  requires org.mule.runtime.core.components;
  requires org.mule.runtime.extension.model;

  requires com.garletia.mule.runtime.ee.extension.model;
  requires com.garletia.mule.runtime.core.ee;

  requires com.garletia.mule.runtime.kryo;
  requires kryo.shaded;

  requires reactor.core;

  requires com.google.common;
  requires org.apache.commons.lang3;

  requires java.inject;

  exports com.garletia.mule.runtime.module.batch.api;
  exports com.garletia.mule.runtime.module.batch.api.extension;
  exports com.garletia.mule.runtime.module.batch.api.notification;
  exports com.garletia.mule.runtime.module.batch.api.record;
  exports com.garletia.mule.runtime.module.batch.privileged;
  exports com.garletia.mule.runtime.module.batch;
  exports com.garletia.mule.runtime.module.batch.engine;
  exports com.garletia.mule.runtime.module.batch.engine.transaction;
  exports com.garletia.mule.runtime.module.batch.reporting;

  // Internal packages are exported only to the runtime core and Spring bean wiring, so other
  // modules cannot compile against them.
  // The engine packages are also visible to the CloudHub batch extension module, which compiles
  // against them directly.
  exports com.garletia.mule.runtime.module.batch.internal.engine to com.garletia.cloudhub.extensions.mule.cloudhub.batch.extension, spring.beans;

  // opens grants deep reflection at run time, which Kryo uses to read and write the fields of the
  // batch classes it serializes in these packages.
  opens com.garletia.mule.runtime.module.batch to kryo.shaded;
  // This open is unqualified, so any module, not only Kryo, may reflect into the record classes.
  opens com.garletia.mule.runtime.module.batch.api.record;
  // Mule core and Spring core get reflective access to the internal engine classes, which goes
  // beyond the compile-time export above.
  opens com.garletia.mule.runtime.module.batch.internal.engine to org.mule.runtime.core, spring.core;
  opens com.garletia.mule.runtime.module.batch.internal.kryo to kryo.shaded;
  opens com.garletia.mule.runtime.module.batch.privileged to kryo.shaded;

  provides com.garletia.mule.runtime.module.serialization.kryo.internal.SerializerRegister
    with com.garletia.mule.runtime.module.batch.internal.kryo.BatchSerializerRegisterImpl;
  provides org.mule.runtime.extension.api.provider.RuntimeExtensionModelProvider
    with com.garletia.mule.runtime.module.batch.api.extension.BatchRuntimeExtensionModelProvider;
  provides org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider
    with com.garletia.mule.runtime.module.batch.internal.config.BatchBuildingDefinitionProvider;
}
