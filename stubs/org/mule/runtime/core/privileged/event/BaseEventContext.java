// Stand-in for the Mule runtime's event context.
package org.mule.runtime.core.privileged.event;

import org.mule.runtime.core.api.event.CoreEvent;
import org.reactivestreams.Publisher;

public interface BaseEventContext {
    String getCorrelationId();

    void success();

    void success(CoreEvent event);

    Publisher<Void> error(Throwable throwable);
}
