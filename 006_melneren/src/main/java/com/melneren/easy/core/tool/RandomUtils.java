/*
 * Static helpers that return random UUID strings, 32-character hex IDs with the dashes removed,
 * and random non-negative ints.
 */
package com.melneren.easy.core.tool;

import java.util.Random;
import java.util.UUID;

public class RandomUtils {

    public static String randomUUID(){
        return UUID.randomUUID().toString();
    }

    public static String randomID(){
        return RandomUtils.randomUUID().replace("-", "");
    }

    /**
     * Returns a value from 0 to bound-1; a bound of zero or less makes nextInt throw
     * IllegalArgumentException.
     */
    public static int randomNum(int bound){
        return new Random().nextInt(bound);
    }

    public static int randomNum(){
        // Seeded from the millisecond clock, so calls made within the same millisecond return the
        // same number.
        Random r = new Random(System.currentTimeMillis());
        return r.nextInt(Integer.MAX_VALUE);
    }

}
