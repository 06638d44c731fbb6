/*
 * Checks, through printed output, that ending an event context ends the transaction registered in
 * WeaveConf under its correlation id. It also checks that running an operation binds the
 * registered context to the worker thread. The registry is static and shared by every test, so
 * each test uses its own ids and removes the odd keys it adds.
 */
package org.mule.runtime.core.internal.event;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.mule.runtime.core.internal.event.MuleHostExample.Event;
import org.mule.runtime.module.extension.internal.runtime.operation.DefaultExecutionMediator;

import valvadex.agent.api.Ref;
import valvadex.agent.trace.TraceContext;
import valvadex.mule.WeaveConf;

public class EventContextTest {

    /**
     * Sends stdout (stub TxTrace lines) and stderr (stub Logger lines) into one buffer, so they
     * read in the order they were written; the finally restores both streams even when the action
     * throws.
     */
    static String printed(Runnable run) {
        PrintStream out = System.out, err = System.err;
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        System.setOut(new PrintStream(bytes, true));
        // System.out is already the buffer's stream here, so stderr joins the same buffer.
        System.setErr(System.out);
        try {
            run.run();
        } finally {
            System.setOut(out);
            System.setErr(err);
        }
        return bytes.toString();
    }

    @Test
    public void successEndsItsTransactionOnce() {
        TraceContext a = new TraceContext(), b = new TraceContext();
        WeaveConf.putCtx("s1", a);
        WeaveConf.putCtx("s2", b);
        WeaveConf.putCtx(null, a);
        Event one = new Event("s1"), two = new Event("s2");
        // "on null" because no operation ran, so the context's thread was never set.
        assertEquals("end " + a + " on null\n", printed(one::success));
        assertEquals("end " + b + " on null\n", printed(() -> two.success(null)));
        // A second success on either event is expected to print nothing. So is an event with a
        // null id, even though a context sits under the null key.
        assertEquals("", printed(() -> {
            one.success();
            two.success(null);
            new Event(null).success();
        }));
        // Drops the null-key entry so it cannot reach later tests.
        WeaveConf.removeCtx(null);
    }

    @Test
    public void errorEndsItsTransactionWithTheError() {
        TraceContext ctx = new TraceContext();
        WeaveConf.putCtx("e1", ctx);
        Exception boom = new Exception("boom");
        assertEquals("end " + ctx + " on null error " + boom + "\n", printed(() -> assertNull(new Event("e1").error(boom))));
        // The ended context is expected to be gone from the registry.
        assertNull(WeaveConf.getCtx("e1"));
    }

    @Test
    public void tracingFailuresAreLoggedAndSwallowed() {
        RuntimeException noId = new IllegalStateException("no id");
        // Its id lookup throws, so each end call is expected to log the failure through Logger and
        // let no exception out of printed.
        Event broken = new Event(null) {
            public String getCorrelationId() {
                throw noId;
            }
        };
        assertEquals("EVENT SUCCESS " + noId + "\nEVENT SUCCESS " + noId + "\nEVENT ERROR " + noId + "\n", printed(() -> {
            broken.success();
            broken.success(null);
            broken.error(new Exception());
        }));
    }

    @Test
    public void operationRunsUnderItsTransaction() throws Exception {
        TraceContext ctx = new TraceContext();
        WeaveConf.putCtx("o1", ctx);
        MuleHostExample.runOperation(() -> "o1", "worker-o1");
        // The worker has ended by now (runOperation joins it), yet the thread object keeps its
        // name.
        assertEquals("worker-o1", ctx.thread.getName());
    }

    @Test
    public void operationWithEmptyOrUnknownIdOrNoMapBindsNothing() {
        TraceContext ctx = new TraceContext();
        WeaveConf.putCtx("", ctx);
        Object map = Ref.o;
        new DefaultExecutionMediator<>().execute(null, () -> () -> "", null);
        new DefaultExecutionMediator<>().execute(null, () -> () -> "unknown", null);
        Ref.o = null;
        new DefaultExecutionMediator<>().execute(null, () -> () -> "o2", null);
        Ref.o = map;
        WeaveConf.removeCtx("");
        // None of the three runs is expected to set the context's thread.
        assertNull(ctx.thread);
    }
}
