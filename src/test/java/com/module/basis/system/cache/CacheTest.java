package com.module.basis.system.cache;

import com.belnevia.wisedu.HostAsDevice;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.module.basis.WiseduConstants;
import com.module.basis.system.cache.db.CacheFactory;
import com.module.basis.system.cache.db.DataCacheKey;
import com.module.basis.system.cache.db.DataCacheKeyEnum;
import com.module.basis.system.cache.db.impl.CacheDao;
import com.module.basis.system.cache.db.impl.CacheUtilsKt;
import com.module.basis.system.cache.db.impl.MessageDao;
import com.module.basis.util.SPUtilsKt;
import com.module.basis.util.sp.SPCacheUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class CacheTest {

    /** The app's process ends with the test. */
    @After
    public void endApp() {
        HostAsDevice.leave();
    }

    @Before
    public void setUp() {
        // the DAO is a process-wide singleton: reopen it on this test's fresh database
        CacheDao.getInstance().closeDB();
    }

    private static <T> T await(Supplier<T> read) throws InterruptedException {
        for (int i = 0; i < 200 && read.get() == null; i++) {
            Thread.sleep(10);
        }
        return read.get();
    }

    private static HashMap<String, Object> row(String name, Object value) {
        HashMap<String, Object> map = new HashMap<>();
        map.put(name, value);
        return map;
    }

    @Test
    public void preferencesKeepEachTypeAndFallBackOnEmptyText() {
        CacheFactory.refresSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "http://127.0.0.1:47080/");
        CacheFactory.refresSpCache("school_id", int.class, 10076);
        CacheFactory.refresSpCache("first_open", boolean.class, true);
        CacheFactory.refresSpCache("last_sync", long.class, 1727827200000L);
        CacheFactory.refresSpCache("user_type", String.class, "");
        SPCacheUtil.getSharedPreferences().edit().putStringSet("tags", new java.util.HashSet<>(Arrays.asList("a"))).commit();

        assertEquals("http://127.0.0.1:47080/", CacheFactory.loadSpCache(WiseduConstants.SpKey.WEB_URL, String.class, "x"));
        assertEquals(10076, (int) CacheFactory.loadSpCache("school_id", int.class, 0));
        assertEquals(true, CacheFactory.loadSpCache("first_open", boolean.class, false));
        assertEquals(1727827200000L, (long) CacheFactory.loadSpCache("last_sync", long.class, 0L));
        assertEquals("[a]", CacheFactory.loadSpCache("tags", java.util.Set.class, null).toString());
        assertEquals("none", CacheFactory.loadSpCache("user_type", String.class, "none"));
        assertEquals("10076", CacheUtilsKt.getSchoolId());
        assertEquals("", CacheUtilsKt.getUserType());
    }

    @Test
    public void kotlinHelpersReadWhatTheyStore() {
        assertEquals("10075", CacheUtilsKt.getSchoolId());
        SPUtilsKt.storeIDRoles(new String[]{"1", "3"});
        CacheFactory.refresSpCache("user_id", String.class, "t1001");

        assertEquals(Arrays.asList("1", "3"), SPUtilsKt.getIDRoles());
        assertEquals("t1001", CacheUtilsKt.getUserId());
    }

    @Test
    public void dbCacheKeepsRowsByIdAndRemovesThem() throws Exception {
        CacheFactory.addDBCache(DataCacheKeyEnum.app_info_version, "app_info_version", row("1.3.0", "30"));
        CacheFactory.addDBCache(DataCacheKeyEnum.publish_fresh, "task-1", row("text", "first"));
        CacheFactory.addDBCache(DataCacheKeyEnum.publish_fresh, "task-2", row("text", "second"));

        HashMap versions = await(() -> CacheFactory.loadSingleDBCache(DataCacheKeyEnum.app_info_version, HashMap.class));
        List<HashMap> fresh = await(() -> {
            List<HashMap> list = CacheFactory.readDBCache(DataCacheKeyEnum.publish_fresh, HashMap.class);
            return list != null && list.size() == 2 ? list : null;
        });
        assertEquals("30", versions.get("1.3.0"));
        assertEquals(new java.util.HashSet<>(Arrays.asList("first", "second")),
                new java.util.HashSet<>(Arrays.asList(fresh.get(0).get("text"), fresh.get(1).get("text"))));

        CacheFactory.removewDBCache(DataCacheKeyEnum.publish_fresh, "task-1");
        List<HashMap> left = await(() -> {
            List<HashMap> list = CacheFactory.readDBCache(DataCacheKeyEnum.publish_fresh, HashMap.class);
            return list != null && list.size() == 1 ? list : null;
        });
        assertEquals("second", left.get(0).get("text"));
    }

    @Test
    public void expiredRowsAreDroppedOnRead() {
        DataCacheKey shortLived = new DataCacheKey(90, "probe", 0, null, true, true);
        CacheDao.getInstance().updateOrAddCache(shortLived, "{\"a\":1}");

        assertTrue(CacheDao.getInstance().queryCache(shortLived).isEmpty());
        assertNull(CacheDao.getInstance().queryCache(shortLived));
    }

    @Test
    public void messagesArePagedNewestFirstPerUserAndApp() {
        DataCacheKey key = DataCacheKeyEnum.convert2DataCacheKey(DataCacheKeyEnum.app_message);
        MessageDao<HashMap> teacher = new MessageDao<>(key, "t1001", HashMap.class);
        MessageDao<HashMap> parent = new MessageDao<>(key, "p2001", HashMap.class);
        teacher.refreshCache(row("content", "m1"), 1, "notice", 1000);
        teacher.refreshCache(row("content", "m2"), 2, "notice", 2000);
        teacher.refreshCache(row("content", "m3"), 3, "notice", 3000);
        teacher.refreshCache(row("content", "m2 edited"), 2, "notice", 2000);
        parent.refreshCache(row("content", "p1"), 1, "notice", 4000);

        assertEquals("[{content=m2 edited}, {content=m3}]", teacher.queryCacheByLimit(2, 0, "notice").toString());
        assertEquals("[{content=m1}]", teacher.queryCacheByLimit(2, 1, "notice").toString());

        teacher.deleteCache(3);
        assertEquals("[{content=m1}, {content=m2 edited}]", teacher.queryCacheByLimit(2, 0, "notice").toString());
        teacher.clearUserMessage();
        assertNull(teacher.queryCacheByLimit(2, 0, "notice"));
        assertEquals("[{content=p1}]", parent.queryCacheByLimit(2, 0, "notice").toString());
    }
}
