package ly.img.android.ui.utilities;

/**
 * How much memory the engine may still take.
 */
public final class MemoryUtility {

    private MemoryUtility() {
    }

    /**
     * @return bytes the VM can still allocate before reaching its maximum heap
     */
    public static long getAvailableMemory() {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory());
    }
}
