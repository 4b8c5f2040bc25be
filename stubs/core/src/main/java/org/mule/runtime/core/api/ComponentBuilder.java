package org.mule.runtime.core.api;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.mule.runtime.dsl.api.component.ComponentBuildingDefinition;
import org.mule.runtime.dsl.api.component.ComponentBuildingDefinitionProvider;

/**
 * Stand-in for the runtime: builds the object that a DSL element stands for from its building
 * definition, and injects the MuleContext into its fields marked {@link Inject}.
 */
public class ComponentBuilder {

  private final MuleContext muleContext;
  private final List<ComponentBuildingDefinition<?>> definitions = new ArrayList<>();

  public ComponentBuilder(MuleContext muleContext, Iterable<? extends ComponentBuildingDefinitionProvider> providers) {
    this.muleContext = muleContext;
    providers.forEach(provider -> definitions.addAll(provider.getComponentBuildingDefinitions()));
  }

  /**
   * Builds the element namespace:identifier from its attributes and its children, built already.
   */
  public Object build(String namespace, String identifier, Map<String, String> attributes, List<?> children)
      throws ReflectiveOperationException {
    ComponentBuildingDefinition<?> definition = definitions.stream()
        .filter(d -> d.namespace().equals(namespace) && d.identifier().equals(identifier)).findFirst()
        .orElseThrow(() -> new IllegalArgumentException("No building definition for " + namespace + ":" + identifier));
    Object object = definition.type().getDeclaredConstructor().newInstance();
    for (Field field : object.getClass().getDeclaredFields()) {
      field.setAccessible(true);
      if (field.isAnnotationPresent(Inject.class)) {
        field.set(object, muleContext);
      } else if (field.getName().equals(definition.childrenField())) {
        field.set(object, children);
      } else if (definition.attributes().contains(field.getName())) {
        field.set(object, attributes.get(field.getName()));
      }
    }
    return object;
  }
}
