/*
 * Holds the plugin's shared state, chiefly a bounded map from correlation id to TraceContext that
 * the event and operation hooks read and remove from. The get, put and remove helpers swallow any
 * failure, and the get and remove helpers return null when one occurs. Configuration is loaded
 * once and reloaded through a ConfObserver registered under the plugin title. getURL reads a JDBC
 * connection's URL with a per-thread re-entry guard and strips its parameters.
 */
package valvadex.mule;

import java.sql.Connection;
import java.sql.SQLException;

import valvadex.agent.Configure;
import valvadex.agent.api.Ref;
import valvadex.agent.trace.TraceContext;
import valvadex.lang.conf.ConfObserver;
import valvadex.util.IntKeyLinkedMap;
import valvadex.util.StringKeyLinkedMap;

public class WeaveConf {

    public static String weaving_plugin_title = "weaving@mule-4.5";

    static {
        config();
        if (Ref.o == null) {
            // An already installed map is reused so that every caller shares one store; a new one
            // is capped at 2000 entries through setMax.
            Ref.o = new StringKeyLinkedMap<TraceContext>().setMax(2000);
        }
        ConfObserver.add(WeaveConf.weaving_plugin_title, new Runnable() {
            public void run() {
                config();
            }
        });

        reent = new ThreadLocal<String>();

        intKeyMap = new IntKeyLinkedMap<String>().setMax(1000);
    }

    protected static void config() {
        Configure.getInstance();
    }

    public static TraceContext getCtx(String id) {
        try {
            return ((StringKeyLinkedMap<TraceContext>) Ref.o).get(id);
        } catch (Throwable e) {
        }
        return null;
    }
    public final static String wtp_tx_exchange = "wtp-tx-exchange";

    public static void putCtx(String key, TraceContext ctx) {
        try {
            ((StringKeyLinkedMap<TraceContext>) Ref.o).put(key, ctx);
        } catch (Throwable e) {
        }

    }

    public static TraceContext removeCtx(String id) {
        try {
            return ((StringKeyLinkedMap<TraceContext>) Ref.o).remove(id);
        } catch (Throwable e) {
        }
        return null;
    }

    // guards against re-entering getURL while the metadata lookup is in progress
    private static ThreadLocal<String> reent;

    public static String getURL(Connection con) throws SQLException {
        // A non-null marker means this thread is already inside getURL, so null is returned
        // instead of recursing.
        if (reent.get() != null)
            return null;
        try {
            reent.set("url");
            String url = con.getMetaData().getURL();
            if (url == null)
                url = "jdbc";
            else
                url = trim(url);

            return url;
        } finally {
            // Cleared in finally so that an SQLException from getMetaData does not block this
            // thread from later lookups.
            reent.set(null);
        }
    }

    // cuts the URL at the first parameter separator
    private static String trim(String url) {
        char[] chars = url.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            switch (chars[i]) {
                case '?':
                case ';':
                    return new String(chars, 0, i);
                default:
            }
        }
        return url;
    }

    private static IntKeyLinkedMap<String> intKeyMap;
}
