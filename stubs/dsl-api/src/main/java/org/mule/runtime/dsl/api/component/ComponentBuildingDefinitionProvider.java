package org.mule.runtime.dsl.api.component;

import java.util.List;

/** Stand-in for the runtime: found through ServiceLoader, it tells how to build a DSL. */
public interface ComponentBuildingDefinitionProvider {

  /**
   * The runtime's interface also declares init(), which this stub omits.
   */
  List<ComponentBuildingDefinition<?>> getComponentBuildingDefinitions();
}
