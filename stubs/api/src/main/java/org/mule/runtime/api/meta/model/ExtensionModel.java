package org.mule.runtime.api.meta.model;

import java.util.List;

/** Stand-in for the runtime: an extension's name and the names of its elements. */
public record ExtensionModel(String name, List<String> elementNames) {
}
