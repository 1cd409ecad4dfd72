// Stand-in for the Realm runtime (Realm's Android-only native library can't run on the JVM).
package io.realm;

public interface RealmModel {
}
