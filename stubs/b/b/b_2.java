// Stand-in for Dagger's Factory under its short name (b.b.b_2); written from its callers here.
package b.b;

import dagger.internal.Factory;

public interface b_2<T> extends Factory<T> {
}
