/*
 * Per-thread nesting counter; pair each startProcessing with endProcessing, and isProcessing tells
 * whether one is open.
 */
package net.zalvanor.util;

public class TextProcessingState {
    private static final ThreadLocal<Integer> RECURSION_COUNTER = ThreadLocal.withInitial(() -> 0);

    public static boolean isProcessing() {
        return RECURSION_COUNTER.get() > 0;
    }

    public static void startProcessing() {
        RECURSION_COUNTER.set(RECURSION_COUNTER.get() + 1);
    }

    public static void endProcessing() {
        int count = RECURSION_COUNTER.get() - 1;
        // Extra endProcessing calls leave the counter at zero.
        if (count < 0) count = 0;
        RECURSION_COUNTER.set(count);
    }
}
