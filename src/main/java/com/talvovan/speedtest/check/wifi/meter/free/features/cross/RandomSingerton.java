/*
 * Hands out small random numbers from one shared, lazily created generator.
 */
package com.talvovan.speedtest.check.wifi.meter.free.features.cross;

import java.util.Random;

public class RandomSingerton {
    private static Random random;

    private static Random getInstance() {
        if (random == null) {
            random = new Random();
        }
        return random;
    }


    public static int getRandomInstance() {
        // nextInt(5) yields 0 to 4, so adding 2 gives 2 to 6.
        return getInstance().nextInt(5) + 2;
    }
}
