// Stand-in for the agent's insertion-ordered map with String keys that drops its oldest past setMax.
package valvadex.util;

import java.util.LinkedHashMap;
import java.util.Map;

public class StringKeyLinkedMap<V> extends LinkedHashMap<String, V> {
    private int max = Integer.MAX_VALUE;

    public StringKeyLinkedMap<V> setMax(int max) {
        this.max = max;
        return this;
    }

    @Override
    protected boolean removeEldestEntry(Map.Entry<String, V> eldest) {
        return size() > max;
    }
}
