// Stand-in for the agent's insertion-ordered map with int keys that drops its oldest past setMax.
package valvadex.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class IntKeyLinkedMap<V> extends LinkedHashMap<Integer, V> {
    private int max = Integer.MAX_VALUE;

    public IntKeyLinkedMap<V> setMax(int max) {
        this.max = max;
        return this;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<Integer, V> eldest) {
        return size() > max;
    }
}
