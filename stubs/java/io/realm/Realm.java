// Stand-in for the Realm runtime (Realm's Android-only native library can't run on the JVM).
package io.realm;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** One realm file; its rows stay in memory, per file path, for the life of the process. */
public class Realm {
    private static final Map<String, Map<Class<?>, List<Object>>> FILES = new HashMap<>();
    static String filesDir;
    private final Map<Class<?>, List<Object>> tables;
    private boolean inTransaction;
    private Map<Class<?>, List<Object>> beforeTransaction;

    private Realm(Map<Class<?>, List<Object>> tables) {
        this.tables = tables;
    }

    public static synchronized void init(Context context) {
        filesDir = context.getFilesDir().getAbsolutePath();
    }

    public static synchronized Realm getInstance(RealmConfiguration configuration) {
        return new Realm(FILES.computeIfAbsent(configuration.path, k -> new HashMap<>()));
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(clazz, table(clazz));
    }

    public void beginTransaction() {
        beforeTransaction = new HashMap<>();
        tables.forEach((clazz, rows) -> beforeTransaction.put(clazz, new ArrayList<>(rows)));
        inTransaction = true;
    }

    public boolean isInTransaction() {
        return inTransaction;
    }

    /** Puts back the rows the realm held at beginTransaction. */
    public void cancelTransaction() {
        checkInTransaction();
        tables.forEach((clazz, rows) -> {
            rows.clear();
            rows.addAll(beforeTransaction.getOrDefault(clazz, new ArrayList<>()));
        });
        inTransaction = false;
    }

    public void commitTransaction() {
        checkInTransaction();
        inTransaction = false;
    }

    /** Removes the rows of every table of this realm. */
    public void deleteAll() {
        checkInTransaction();
        tables.values().forEach(List::clear);
    }

    public void insert(Collection<? extends RealmModel> objects) {
        checkInTransaction();
        objects.forEach(o -> table(o.getClass()).add(o));
    }

    private List<Object> table(Class<?> clazz) {
        return tables.computeIfAbsent(clazz, k -> new ArrayList<>());
    }

    private void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Not in a write transaction");
        }
    }
}
