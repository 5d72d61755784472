// Stands in for Sentry's SentryRandom: one BitRandom per thread.
package rng;

public final class RandomHolder {
    public static final ThreadLocal<BitRandom> current = ThreadLocal.withInitial(BitRandom::new);

    private RandomHolder() {
    }
}
