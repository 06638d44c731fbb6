// Stand-in for the agent's slot that plug-ins share an object through.
package valvadex.agent.api;

public class Ref {
    public static Object o;
}
