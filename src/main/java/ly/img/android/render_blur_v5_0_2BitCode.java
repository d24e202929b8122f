/*
 * Each getter returns a freshly allocated zero-length byte array, one for 32-bit and one for
 * 64-bit targets, so no instance is shared.
 */
package ly.img.android;

/**
 * Holds the compiled bitcode of the render_blur_v5_0_2 RenderScript kernel. The kernel's source and the
 * compiler output are not part of this project, so both arrays are empty and the script cannot run.
 */
public class render_blur_v5_0_2BitCode {
    public static byte[] getBitCode32() {
        return new byte[0];
    }

    public static byte[] getBitCode64() {
        return new byte[0];
    }
}
