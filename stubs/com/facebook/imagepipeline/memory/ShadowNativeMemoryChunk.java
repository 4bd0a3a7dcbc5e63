/*
 * Stand-in for Fresco's native library libmemchunk, which cannot load in the host (Robolectric on
 * the JVM): a shadow that keeps NativeMemoryChunk's bytes in off-heap memory of the JVM.
 * Registered in robolectric.properties.
 */
package com.facebook.imagepipeline.memory;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.Field;

@Implements(value = NativeMemoryChunk.class, isInAndroidSdk = false)
public class ShadowNativeMemoryChunk {
    private static final sun.misc.Unsafe UNSAFE;
    private static final long BYTES = sun.misc.Unsafe.ARRAY_BYTE_BASE_OFFSET;

    static {
        try {
            Field f = sun.misc.Unsafe.class.getDeclaredField("theUnsafe");
            f.setAccessible(true);
            UNSAFE = (sun.misc.Unsafe) f.get(null);
        } catch (ReflectiveOperationException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /** the library is not loaded */
    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static long nativeAllocate(int size) {
        return UNSAFE.allocateMemory(Math.max(size, 1));
    }

    @Implementation
    protected static void nativeFree(long ptr) {
        UNSAFE.freeMemory(ptr);
    }

    @Implementation
    protected static void nativeCopyToByteArray(long ptr, byte[] dst, int dstOffset, int count) {
        UNSAFE.copyMemory(null, ptr, dst, BYTES + dstOffset, count);
    }

    @Implementation
    protected static void nativeCopyFromByteArray(long ptr, byte[] src, int srcOffset, int count) {
        UNSAFE.copyMemory(src, BYTES + srcOffset, null, ptr, count);
    }

    @Implementation
    protected static void nativeMemcpy(long dst, long src, int count) {
        UNSAFE.copyMemory(src, dst, count);
    }

    @Implementation
    protected static byte nativeReadByte(long ptr) {
        return UNSAFE.getByte(ptr);
    }
}
