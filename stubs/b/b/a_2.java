// Stand-in for Dagger's DoubleCheck under its short name (b.b.a_2); written from its callers here.
package b.b;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class a_2 {

    private a_2() {
    }

    /** Wraps the provider so it creates its value once and hands out that one after. */
    public static <T> Provider<T> b(Provider<T> provider) {
        return DoubleCheck.provider(provider);
    }
}
