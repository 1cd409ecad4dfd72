// Stand-in for the Realm runtime (Realm's Android-only native library can't run on the JVM).
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** Each condition narrows the rows at once; a query is used right after it is built. */
public class RealmQuery<E> {
    private final Class<E> clazz;
    private List<E> rows = new ArrayList<>();

    RealmQuery(Class<E> clazz, List<Object> table) {
        this.clazz = clazz;
        table.forEach(row -> rows.add(clazz.cast(row)));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value, true);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return keep(fieldName, value, false);
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(rows);
    }

    /** The first matching row, or null when none. */
    public E findFirst() {
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Keeps the rows whose named field (declared here or in a superclass) is, or is not, value. */
    private RealmQuery<E> keep(String name, String value, boolean equal) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.getName().equals(name)) {
                    field.setAccessible(true);
                    List<E> kept = new ArrayList<>();
                    try {
                        for (E row : rows) {
                            if (Objects.equals(field.get(row), value) == equal) {
                                kept.add(row);
                            }
                        }
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                    rows = kept;
                    return this;
                }
            }
        }
        throw new IllegalArgumentException("Field '" + name + "' not found in " + clazz.getSimpleName());
    }
}
