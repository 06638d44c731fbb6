// Stand-in for the Mule runtime's executor of an operation.
package org.mule.runtime.extension.api.runtime.operation;

import org.mule.runtime.api.meta.model.ComponentModel;

public interface CompletableComponentExecutor<M extends ComponentModel> {
    interface ExecutorCallback {
    }
}
