// Stand-in for the agent's binding of a transaction context to the current thread.
package valvadex.agent.trace;

public class TraceContextManager {
    private static final ThreadLocal<TraceContext> local = new ThreadLocal<TraceContext>();

    public static void attach(TraceContext ctx) {
        local.set(ctx);
    }
}
