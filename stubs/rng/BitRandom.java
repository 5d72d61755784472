// Stands in for Sentry's own Random (io.sentry.util.Random): java.util.Random with next(bits)
// open to callers.
package rng;

import java.util.Random;

public class BitRandom extends Random {
    public int nextBits(int bits) {
        return next(bits);
    }
}
