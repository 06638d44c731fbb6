// Stand-in for the Mule runtime's execution context of an operation.
package org.mule.runtime.module.extension.api.runtime.privileged;

import org.mule.runtime.api.meta.model.ComponentModel;
import org.mule.runtime.core.api.event.CoreEvent;

public interface ExecutionContextAdapter<M extends ComponentModel> {
    CoreEvent getEvent();
}
