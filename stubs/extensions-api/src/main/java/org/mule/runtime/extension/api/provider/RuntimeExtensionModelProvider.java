package org.mule.runtime.extension.api.provider;

import org.mule.runtime.api.meta.model.ExtensionModel;

/** Stand-in for the runtime: found through ServiceLoader, it gives an extension model. */
public interface RuntimeExtensionModelProvider {

  ExtensionModel createExtensionModel();
}
