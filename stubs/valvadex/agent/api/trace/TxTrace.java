// Stand-in for the agent's transaction tracer: ending a transaction prints one line.
package valvadex.agent.api.trace;

import valvadex.agent.trace.TraceContext;

public class TxTrace {
    public static void endHttpTx(TraceContext ctx, Throwable thr) {
        System.out.println("end " + ctx + " on " + ctx.thread + (thr == null ? "" : " error " + thr));
    }
}
