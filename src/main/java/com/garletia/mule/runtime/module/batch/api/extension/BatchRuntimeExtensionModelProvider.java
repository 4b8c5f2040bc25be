/*
 * Hands the batch extension model to the Mule runtime through the RuntimeExtensionModelProvider
 * service, which module-info registers.
 */
package com.garletia.mule.runtime.module.batch.api.extension;

import com.garletia.mule.runtime.module.batch.api.extension.provider.BatchExtensionModelProvider;

import org.mule.api.annotation.NoInstantiate;
import org.mule.runtime.api.meta.model.ExtensionModel;
import org.mule.runtime.extension.api.provider.RuntimeExtensionModelProvider;

/**
 * Provides the model for the batch extension model.
 */
@NoInstantiate
public class BatchRuntimeExtensionModelProvider implements RuntimeExtensionModelProvider {

  @Override
  public ExtensionModel createExtensionModel() {
    // Delegates to BatchExtensionModelProvider's static accessor and adds nothing of its own.
    return BatchExtensionModelProvider.getExtensionModel();
  }

}
