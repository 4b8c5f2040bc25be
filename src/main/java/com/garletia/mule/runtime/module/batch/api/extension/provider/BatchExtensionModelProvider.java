/*
 * Holds one shared ExtensionModel naming the batch extension and its job and step elements, and
 * every call returns that same instance.
 */
package com.garletia.mule.runtime.module.batch.api.extension.provider;

import java.util.List;

import org.mule.runtime.api.meta.model.ExtensionModel;

/**
 * Holds the model of the batch extension, which declares the elements of the batch DSL.
 */
public final class BatchExtensionModelProvider {

  private static final ExtensionModel EXTENSION_MODEL = new ExtensionModel("batch", List.of("job", "step"));

  public static ExtensionModel getExtensionModel() {
    return EXTENSION_MODEL;
  }
}
