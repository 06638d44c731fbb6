/*
 * Checks how WeaveConf keeps contexts and reads connection URLs, and that DummyResponse refuses
 * every action. The registry is expected to be the StringKeyLinkedMap in Ref.o, kept alongside a
 * configuration observer.
 */
package valvadex.mule;

import static org.junit.Assert.*;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.DatabaseMetaData;

import org.junit.Test;

import valvadex.agent.api.Ref;
import valvadex.agent.trace.TraceContext;
import valvadex.lang.conf.ConfObserver;
import valvadex.util.StringKeyLinkedMap;

public class WeaveConfTest {

    /**
     * Set to a non-null value so the final null can only come from the reentrant getURL inside the
     * proxy.
     */
    String nested = "unset";

    @Test
    public void registryIsSharedThroughRefAndKeepsTheNewest2000() {
        TraceContext first = new TraceContext();
        WeaveConf.putCtx("r0", first);
        assertSame(first, ((StringKeyLinkedMap<?>) Ref.o).get("r0"));
        assertNotNull(ConfObserver.observers.get("weaving@mule-4.5"));
        // With r0 this makes 2001 entries, and r0, the oldest, is expected to be dropped.
        for (int i = 1; i <= 2000; i++)
            WeaveConf.putCtx("r" + i, new TraceContext());
        assertNull(WeaveConf.getCtx("r0"));
        // removeCtx is expected to return the context it removed.
        assertNotNull(WeaveConf.removeCtx("r1"));
        assertNull(WeaveConf.getCtx("r1"));
    }

    @Test
    public void urlIsCutAtItsFirstParameterJdbcWhenNullAndNullWhenNested() throws Exception {
        // Expected cut before "?a=1;b=2".
        assertEquals("jdbc:x:db", WeaveConf.getURL(connection("jdbc:x:db?a=1;b=2")));
        assertEquals("jdbc", WeaveConf.getURL(connection(null)));
        assertNull(nested);
    }

    /**
     * One proxy serves as both connection and metadata: getMetaData returns the proxy itself.
     * Every other call first runs WeaveConf.getURL again on the proxy, storing its result in
     * nested, and then returns url. So a getURL started while another is running is expected to
     * yield null.
     */
    Connection connection(String url) {
        return (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {Connection.class, DatabaseMetaData.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getMetaData"))
                        return proxy;
                    nested = WeaveConf.getURL((Connection) proxy);
                    return url;
                });
    }

    @Test
    public void dummyResponseRefusesEverything() {
        DummyResponse response = new DummyResponse();
        // Each call returns false, so || evaluates all four.
        assertFalse(response.setNewClientCookie(1) || response.sendRedirect("/") || response.sendMessage("m") || response.sendHtml("h"));
        assertEquals(0, response.getStatus());
        assertNull(response.getHeader("Location"));
    }
}
