/*
 * Ends the traced HTTP transaction tied to an event's correlation id when the event context
 * completes, either successfully or with an error. Each of the three methods reads the correlation
 * id, takes its TraceContext out of WeaveConf's map and passes it to TxTrace.endHttpTx, with null
 * on success and the throwable on error. Any failure in this tracing is logged and swallowed, and
 * OriginMethod.call() runs afterwards in every case, so completion goes ahead either way.
 */
package org.mule.runtime.core.internal.event;

import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.core.privileged.event.BaseEventContext;
import org.reactivestreams.Publisher;

import valvadex.agent.Logger;
import valvadex.agent.api.trace.TxTrace;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.trace.TraceContext;
import valvadex.mule.WeaveConf;

@Weaving
abstract class AbstractEventContext implements BaseEventContext {
    @Override
    final public void success() {
        try {
            String coId = getCorrelationId();

            if (coId != null) {
                // Removing instead of just reading means that a second completion for the same id
                // finds nothing and does not end the transaction again.
                TraceContext cctx = WeaveConf.removeCtx(coId);
                if (cctx != null) {
                    TxTrace.endHttpTx(cctx, null);
                }
            }
        } catch (Throwable t) {
            Logger.println("EVENT SUCCESS", t);
        }
        OriginMethod.call();
    }
    @Override
    final public void success(CoreEvent event) {
        try {
            String coId = getCorrelationId();

            if (coId != null) {
                TraceContext cctx = WeaveConf.removeCtx(coId);
                if (cctx != null) {
                    TxTrace.endHttpTx(cctx, null);
                }
            }
        } catch (Throwable t) {
            Logger.println("EVENT SUCCESS", t);
        }
        OriginMethod.call();
    }
    @Override
    final public Publisher<Void> error(Throwable throwable) {
        try {
            String coId = getCorrelationId();

            if (coId != null) {
                TraceContext cctx = WeaveConf.removeCtx(coId);
                if (cctx != null) {
                    // Unlike the success paths, the failure cause is handed to endHttpTx instead
                    // of null.
                    TxTrace.endHttpTx(cctx, throwable);
                }
            }
        } catch (Throwable t) {
            Logger.println("EVENT ERROR", t);
        }

        return (Publisher<Void>)OriginMethod.call();
    }

}
