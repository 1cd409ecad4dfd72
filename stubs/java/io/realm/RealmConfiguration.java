// Stand-in for the Realm runtime (Realm's Android-only native library can't run on the JVM).
package io.realm;

/** Names a realm file in the files folder recorded by Realm.init; modules are not checked. */
public class RealmConfiguration {
    final String path;

    private RealmConfiguration(String path) {
        this.path = path;
    }

    public static class Builder {
        private final String directory = Realm.filesDir;
        private String name;

        public Builder name(String filename) {
            name = filename;
            return this;
        }

        public Builder modules(Object baseModule, Object... additionalModules) {
            return this;
        }

        public RealmConfiguration build() {
            if (directory == null) {
                throw new IllegalStateException("Call Realm.init(Context) first");
            }
            return new RealmConfiguration(directory + "/" + name);
        }
    }
}
