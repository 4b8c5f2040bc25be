/**
 * The example, open so that Kryo may reflect on the streaming value that it makes.
 */
open module example {
  requires com.garletia.mule.runtime.batch;
  requires org.mule.runtime.core;
  requires org.mule.runtime.extensions.api;
  requires com.garletia.mule.runtime.kryo;
  requires objenesis;
  // Objenesis creates objects for Kryo through it.
  requires jdk.unsupported;

  // A named module must declare uses for each service it loads. Without these, the
  // ServiceLoader.load calls in Main and BatchTest throw ServiceConfigurationError.
  uses org.mule.runtime.extension.api.provider.RuntimeExtensionModelProvider;
  uses org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider;
  uses com.garletia.mule.runtime.module.serialization.kryo.internal.SerializerRegister;
}
