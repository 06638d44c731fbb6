// Stand-in: the agent puts the original method in place of call() when it weaves; unwoven, it returns null.
package valvadex.agent.api.weaving;

public class OriginMethod {
    public static Object call() {
        return null;
    }
}
