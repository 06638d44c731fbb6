/*
 * Before an extension operation executes, attaches the TraceContext registered for the event's
 * correlation id to the current thread. The lookup reads the correlation-id map that WeaveConf
 * creates. A null or empty id, a missing map or an unknown id skips the attach, and any exception
 * is ignored, so OriginMethod.call() is reached every time.
 */
package org.mule.runtime.module.extension.internal.runtime.operation;

import org.mule.runtime.api.meta.model.ComponentModel;
import org.mule.runtime.extension.api.runtime.operation.CompletableComponentExecutor;
import org.mule.runtime.module.extension.api.runtime.privileged.ExecutionContextAdapter;

import valvadex.agent.api.Ref;
import valvadex.agent.api.weaving.OriginMethod;
import valvadex.agent.api.weaving.Weaving;
import valvadex.agent.trace.TraceContext;
import valvadex.agent.trace.TraceContextManager;
import valvadex.util.StringKeyLinkedMap;

@Weaving
public class DefaultExecutionMediator<M extends ComponentModel> {

    public void execute(CompletableComponentExecutor<M> executor, ExecutionContextAdapter<M> context, CompletableComponentExecutor.ExecutorCallback callback) {
        try {
            String correlationId =  context.getEvent().getCorrelationId();
            if (correlationId != null && correlationId.length() > 0) {
                StringKeyLinkedMap<TraceContext> map = (StringKeyLinkedMap<TraceContext>) Ref.o;
                if (map != null) {
                    TraceContext ctx = map.get(correlationId);
                    if (ctx != null) {
                        TraceContextManager.attach(ctx);
                        // Overwrites the context's recorded thread with the one now running the
                        // operation.
                        ctx.thread = Thread.currentThread();
                    }
                }
            }
        } catch (Throwable e) {
        }

        OriginMethod.call();
    }
}
