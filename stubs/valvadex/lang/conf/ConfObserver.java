// Stand-in for the agent's observers of configuration changes, kept by name.
package valvadex.lang.conf;

import java.util.HashMap;
import java.util.Map;

public class ConfObserver {
    public static final Map<String, Runnable> observers = new HashMap<String, Runnable>();

    public static void add(String name, Runnable observer) {
        observers.put(name, observer);
    }
}
