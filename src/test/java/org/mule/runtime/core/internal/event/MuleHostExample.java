/*
 * Runs each argument on its own. A jdbc: URL opens a connection and prints what WeaveConf.getURL
 * reads from it. Any other argument is an id with an optional error message: a fresh context is
 * registered under the id and an operation runs on a worker thread named after it. The event then
 * ends with success, or with an error carrying the message. EventContextTest reuses Event and
 * runOperation.
 */
package org.mule.runtime.core.internal.event;

import java.sql.Connection;
import java.sql.DriverManager;

import org.mule.runtime.core.api.event.CoreEvent;
import org.mule.runtime.module.extension.internal.runtime.operation.DefaultExecutionMediator;

import valvadex.agent.trace.TraceContext;
import valvadex.mule.WeaveConf;

/** Plays the agent and the Mule runtime for the arguments: id, id:error message or a JDBC URL. */
public class MuleHostExample {

    /**
     * Context whose correlation id is fixed at construction; tests override getCorrelationId to
     * make it fail.
     */
    static class Event extends AbstractEventContext {
        final String id;

        Event(String id) {
            this.id = id;
        }

        public String getCorrelationId() {
            return id;
        }
    }

    public static void main(String[] args) throws Exception {
        for (String arg : args) {
            if (arg.startsWith("jdbc:")) {
                try (Connection con = DriverManager.getConnection(arg)) {
                    System.out.println("url " + WeaveConf.getURL(con));
                }
                continue;
            }
            // Limit 2 keeps later colons in the message: "a:b:c" gives id "a" and message "b:c".
            String[] part = arg.split(":", 2);
            Event event = new Event(part[0]);
            WeaveConf.putCtx(event.id, new TraceContext());
            runOperation(() -> event.id, "worker-" + event.id);
            if (part.length == 1)
                event.success();
            else
                event.error(new Exception(part[1]));
        }
    }

    static void runOperation(CoreEvent event, String thread) throws InterruptedException {
        // The lambda is the execution context, whose getEvent returns the given event.
        Thread worker = new Thread(() -> new DefaultExecutionMediator<>().execute(null, () -> event, null), thread);
        worker.start();
        // Joining means the binding has happened before the caller checks it.
        worker.join();
    }
}
