package org.mule.runtime.dsl.api.component;

import java.util.List;

/**
 * Stand-in for the runtime: how to build the element namespace:identifier, an object of the type.
 * Each attribute is set on the field of its name, and the children on the children field.
 */
public record ComponentBuildingDefinition<T>(String namespace, String identifier, Class<T> type, List<String> attributes,
                                             String childrenField) {
}
