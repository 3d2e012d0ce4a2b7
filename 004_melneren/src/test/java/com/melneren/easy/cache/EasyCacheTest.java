/*
 * Exercises the @EasyCache aspect in small Spring contexts: caching and eviction in the default
 * in-memory cache and in memcached, how the key is built from parameter names, and caching on
 * inherited methods for the current aspect and two older aspect classes. Each service counts real
 * executions in an AtomicInteger and puts the count into its result, so a cache hit is told from a
 * real call by whether the counter moved. CacheUtils is called statically and reads the cache
 * selected by the context currently running.
 */
package com.melneren.easy.cache;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;

import com.melneren.easy.cache.annotations.EasyCache;
import com.melneren.easy.cache.aspect.EasyCacheAspect;
import com.melneren.easy.cache.cache.DefaultCache;
import com.melneren.easy.cache.cache.MemCache;
import com.melneren.easy.cache.config.MemCacheConfiguration;
import com.melneren.easy.cache.utils.CacheUtils;
import com.melneren.easycache.aop.EasyCacheAOP;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

import net.spy.memcached.MemcachedClient;

import org.junit.jupiter.api.Test;
import org.springframework.boot.test.context.runner.ApplicationContextRunner;
import org.springframework.context.annotation.EnableAspectJAutoProxy;
import org.springframework.context.annotation.Import;

class EasyCacheTest {

    /**
     * Enables proxy-based AOP and imports the aspect, CacheUtils and UserService, enough for calls
     * on UserService to be intercepted.
     */
    @EnableAspectJAutoProxy
    @Import({EasyCacheAspect.class, CacheUtils.class, UserService.class})
    static class Config {
    }

    public static class UserService {
        /**
         * Counts real executions; each method appends the new count, so a fresh result differs
         * from a cached one.
         */
        final AtomicInteger calls = new AtomicInteger();

        public int calls() {
            return calls.get();
        }

        /**
         * Cached under key id_<id>, which queryThenSave reads back through CacheUtils.
         */
        @EasyCache(keys = "id", todo = "查询")
        public String find(String id) {
            return id + "#" + calls.incrementAndGet();
        }

        /**
         * SAVE on the same key removes the entry for that id instead of storing the result, as
         * queryThenSave checks.
         */
        @EasyCache(keys = "id", value = EasyCache.Operation.SAVE, todo = "保存")
        public String save(String id) {
            return "saved#" + calls.incrementAndGet();
        }

        /**
         * keys lists id before type, yet the key follows parameter order, type_a:id_5; the
         * unlisted parameter other takes no part, so calls differing only in other share an entry.
         */
        @EasyCache(keys = {"id", "type"}, todo = "按类型查询")
        public String findByType(String type, String other, int id) {
            return type + other + id + "#" + calls.incrementAndGet();
        }

        /**
         * Although keys lists only id, the test expects the Map parameter named query to add its
         * own query entry, giving key query_9.
         */
        @EasyCache(keys = "id", todo = "按条件查询")
        public String findByMap(Map<String, Object> query) {
            return "map#" + calls.incrementAndGet();
        }

        /**
         * No parameter is named name, so no key is built and every call runs the method.
         */
        @EasyCache(keys = "name", todo = "无匹配参数")
        public String noKey(int id) {
            return "nokey#" + calls.incrementAndGet();
        }

        /**
         * Always throws, to show the aspect lets the method's own exception through.
         */
        @EasyCache(keys = "id", todo = "失败")
        public String fail(String id) {
            throw new IllegalStateException("failed " + id);
        }
    }

    /**
     * Empty subclass whose cached methods are all inherited, checking that the aspect matches
     * annotations declared on the superclass.
     */
    public static class SubService extends UserService {
    }

    /**
     * Imports only the subclass; each run adds one of the older aspect classes as a bean.
     */
    @EnableAspectJAutoProxy
    @Import(OldSubService.class)
    static class OldConfig {
    }

    /**
     * Same shape as UserService but annotated with the older EasyCache annotation type.
     */
    public static class OldService {
        final AtomicInteger calls = new AtomicInteger();

        @com.melneren.easycache.annotations.EasyCache(keys = "id", todo = "查询")
        public String find(String id) {
            return id + "#" + calls.incrementAndGet();
        }

        @com.melneren.easycache.annotations.EasyCache(keys = "id", todo = "失败")
        public String fail(String id) {
            throw new IllegalStateException("failed " + id);
        }
    }

    public static class OldSubService extends OldService {
    }

    /**
     * Base runner; each test adds beans or properties on top and gets a new context.
     */
    private final ApplicationContextRunner runner = new ApplicationContextRunner().withUserConfiguration(Config.class);

    /** QUERY runs once for equal calls, SAVE evicts the entry so the next QUERY runs again. */
    private static void queryThenSave(UserService service, String id, int before) {
        // before is the counter value on entry; the method expects no cached entry for id yet.
        String first = service.find(id);
        assertThat(service.find(id)).isEqualTo(first);
        // Two equal calls ran the method once.
        assertThat(service.calls()).isEqualTo(before + 1);
        // For id 7 the key is id_7.
        assertThat((String) CacheUtils.get("id_" + id)).isEqualTo(first);
        assertThat(service.find(id + "x")).isNotEqualTo(first);

        assertThat(service.save(id)).startsWith("saved#");
        assertThat(CacheUtils.containsKey("id_" + id)).isFalse();
        assertThat(service.find(id)).isNotEqualTo(first);
        // Trace: find(id) +1, find(id + x) +2, save +3, find(id) again after eviction +4.
        assertThat(service.calls()).isEqualTo(before + 4);
    }

    @Test
    void inMemoryCacheWithoutICacheBean() {
        runner.run(ctx -> {
            assertThat(ctx).hasNotFailed();
            // With no ICache bean in the context, CacheUtils falls back to DefaultCache.
            assertThat(CacheUtils.getCache()).isInstanceOf(DefaultCache.class);
            queryThenSave(ctx.getBean(UserService.class), "7", 0);

            CacheUtils.put("k", "v");
            // withoutKey answers false for a key just put, the opposite of containsKey.
            assertThat(CacheUtils.withoutKey("k")).isFalse();
            assertThat((String) CacheUtils.remove("k")).isEqualTo("v");
            assertThat((Object) CacheUtils.get("k")).isNull();
            CacheUtils.put("k2", "v2");
            CacheUtils.clear();
            assertThat(CacheUtils.containsKey("k2")).isFalse();
        });
    }

    @Test
    void memcachedWhenConfigured() {
        // Adds MemCacheConfiguration with a host and port; the test needs a memcached server
        // listening there.
        runner.withUserConfiguration(MemCacheConfiguration.class)
                .withPropertyValues("memcache.host=127.0.0.1", "memcache.port=11211")
                .run(ctx -> {
                    assertThat(CacheUtils.getCache()).isInstanceOf(MemCache.class);
                    // A random id keeps entries left in the server by earlier runs from producing
                    // a hit.
                    String id = UUID.randomUUID().toString().replace("-", "");
                    UserService service = ctx.getBean(UserService.class);
                    String first = service.find(id);
                    // the entry is really in memcached
                    assertThat(ctx.getBean(MemcachedClient.class).get("id_" + id)).isEqualTo(first);
                    // Removing the entry and passing before = 1 lets queryThenSave start with no
                    // entry while the counter already stands at 1 from the find above.
                    CacheUtils.remove("id_" + id);
                    queryThenSave(service, id, 1);
                });
    }

    @Test
    void keyIsBuiltFromListedParametersInParameterOrder() {
        runner.run(ctx -> {
            UserService service = ctx.getBean(UserService.class);
            String res = service.findByType("a", "b", 5);
            // Only the unlisted parameter differs, so the second call is a hit.
            assertThat(service.findByType("a", "c", 5)).isEqualTo(res);
            assertThat((String) CacheUtils.get("type_a:id_5")).isEqualTo(res);

            // a Map parameter contributes the entry named like the parameter
            String map = service.findByMap(Map.of("query", 9));
            assertThat(service.findByMap(Map.of("query", 9))).isEqualTo(map);
            assertThat((String) CacheUtils.get("query_9")).isEqualTo(map);

            // no listed key matches a parameter: nothing is cached
            assertThat(service.noKey(1)).isNotEqualTo(service.noKey(1));
            // 4 real calls: findByType once, findByMap once, noKey twice.
            assertThat(service.calls()).isEqualTo(4);
        });
    }

    /** Methods inherited from a superclass are cached; the method's own exception reaches the caller. */
    @Test
    void inheritedMethodsAndFailures() {
        // The context then holds two UserService-type beans, so the subclass is fetched by its own
        // type.
        runner.withBean(SubService.class).run(ctx -> {
            SubService service = ctx.getBean(SubService.class);
            String first = service.find("s1");
            assertThat(service.find("s1")).isEqualTo(first).startsWith("s1#");
            // fail throws before touching the counter, so it stays at 1 and the findByMap(null)
            // call below runs for real as map#2.
            assertThatThrownBy(() -> service.fail("f1")).isInstanceOf(IllegalStateException.class).hasMessage("failed f1");
            // a null Map parameter adds nothing to the key
            assertThat(service.findByMap(null)).isEqualTo("map#2");
        });
        // Runs the same check once for each of the two older aspect classes, each in its own
        // context.
        for (Class<?> aspect : List.of(EasyCacheAOP.class, com.melneren.easycache.aop.EasyCacheAspect.class)) {
            new ApplicationContextRunner().withUserConfiguration(OldConfig.class).withBean(aspect).run(ctx -> {
                OldService service = ctx.getBean(OldSubService.class);
                // The aspect's simple name as id gives each run its own keys.
                String id = aspect.getSimpleName(), other = id + "f";
                String first = service.find(id);
                // The second call returns the first result, so the older aspect cached it.
                assertThat(service.find(id)).isEqualTo(first).startsWith(id + "#");
                assertThatThrownBy(() -> service.fail(other)).isInstanceOf(IllegalStateException.class).hasMessage("failed " + other);
            });
        }
    }
}
