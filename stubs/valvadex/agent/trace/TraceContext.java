// Stand-in for the agent's transaction context.
package valvadex.agent.trace;

public class TraceContext {
    public Thread thread;
}
