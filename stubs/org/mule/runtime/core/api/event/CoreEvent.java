// Stand-in for the Mule runtime's event.
package org.mule.runtime.core.api.event;

public interface CoreEvent {
    String getCorrelationId();
}
