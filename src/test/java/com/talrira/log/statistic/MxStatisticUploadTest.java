/*
 * Saves one MxSingleLog through MxStatisticSaveServiceOreo and expects one stored row with
 * send_status "1". It then passes a batch holding that log to MxStatisticSendServiceOreo. The send
 * must reach the local HttpServer set as the LOG host, once, and leave no such row. onHandleWork
 * is called directly on each service, so both steps finish before the assertions. ARouter's user
 * service is replaced by a signed-out stub first.
 */
package com.talrira.log.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.sun.net.httpserver.HttpServer;
import com.talrira.commonservice.IUserService;
import com.talrira.commonservice.entity.UserLoginInfo;
import com.talrira.commonsdk.base.AppConfig;
import com.talrira.log.statistic.db.MxStatisticDBHandler;
import com.talrira.log.statistic.mxlog.MxBatchLog;
import com.talrira.log.statistic.mxlog.MxSingleLog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** A delayed statistics event is stored in SQLite, then sent to the configured endpoint and removed. */
@RunWith(RobolectricTestRunner.class)
public class MxStatisticUploadTest {
    /**
     * Kept in a field so tearDown can stop the server even when an assertion fails.
     */
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        // Removes the LOG host so no later test sends to a stopped port.
        System.clearProperty("mx.host.LOG");
    }

    @Test
    public void delayedEventIsStoredThenSentToTheStatisticsEndpoint() throws Exception {
        List<String> received = Collections.synchronizedList(new ArrayList<>());
        // Port 0 lets the system pick a free port, which is read back when the host property is
        // set.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            received.add(exchange.getRequestURI().toString());
            // Length -1 sends a 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("mx.host.LOG", "http://127.0.0.1:" + server.getAddress().getPort());
        // AppConfig.application is set before either service is built.
        AppConfig.application = RuntimeEnvironment.getApplication();
        registerSignedOutUser();

        // The Kotlin lambda returns Unit, so Java must return Unit.INSTANCE.
        MxSingleLog log = new MxSingleLog("8001", extras -> {
            extras.put("vid", "42");
            return kotlin.Unit.INSTANCE;
        });
        // This type is 102, but the query asserted later carries rety=301, the batch's type.
        log.setMReportType("102");
        Robolectric.buildService(MxStatisticSaveServiceOreo.class).create().get()
                .onHandleWork(new Intent().putExtra("EXTRA_MX_LOG", log));
        // send_status "1" counts rows saved but not yet sent: exactly one after the save.
        assertEquals(1, unsentRows());

        MxBatchLog batch = new MxBatchLog(Collections.singletonList(log));
        batch.setMReportType("301");
        Robolectric.buildService(MxStatisticSendServiceOreo.class).create().get()
                .onHandleWork(new Intent().putExtra("EXTRA_MX_LOG", batch));

        assertEquals(1, received.size());
        String url = URLDecoder.decode(received.get(0), "UTF-8");
        // The URL is decoded before matching, so the quoted keys "a":"8001" and "vid":"42" are
        // checked in clear text.
        assertTrue(url, url.startsWith("/statistic?rety=301&"));
        assertTrue(url, url.contains("\"a\":\"8001\"") && url.contains("\"vid\":\"42\""));
        // the app's start gave this run its id
        assertTrue(url, url.matches(".*&auid=[0-9a-f-]{36}(&.*)?"));
        // The successful send leaves no row with status "1".
        assertEquals(0, unsentRows());
    }

    private int unsentRows() {
        Cursor c = MxStatisticDBHandler.INSTANCE.query("select * from mx_statistics_table where send_status=?", new String[]{"1"});
        // A null cursor counts as zero rows, and any cursor is closed after counting.
        int n = c == null ? 0 : c.getCount();
        if (c != null) c.close();
        return n;
    }

    /** The app's user service is not in the build yet: ARouter hands out a signed-out user instead. */
    public static class SignedOutUser implements IUserService {
        @Override public UserLoginInfo getLoginInfo() { return null; }
        @Override public void setLoggedIn(boolean isLoggedIn) { }
        @Override public void logout() { }
        @Override public void init(Context context) { }
    }

    @SuppressWarnings("unchecked")
    private static void registerSignedOutUser() throws Exception {
        // -2147483648 is Integer.MIN_VALUE, the same extra IMChatTest passes.
        RouteMeta meta = RouteMeta.build(RouteType.PROVIDER, SignedOutUser.class, "/test/SignedOutUser", "test", -1, -2147483648);
        Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
        ((Map<String, RouteMeta>) field(warehouse, "providersIndex")).put(IUserService.class.getName(), meta);
        ((Map<String, RouteMeta>) field(warehouse, "routes")).put("/test/SignedOutUser", meta);
        ((Map<Class, Object>) field(warehouse, "providers")).put(SignedOutUser.class, new SignedOutUser());
    }

    /**
     * Reads a static field, so get takes null as its target.
     */
    private static Object field(Class<?> owner, String name) throws Exception {
        Field f = owner.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(null);
    }
}
