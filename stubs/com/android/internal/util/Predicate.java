/*
 * Stand-in for a hidden platform interface that Fresco 0.9.0 uses and that Android SDK 35, the
 * host's Android, no longer has.
 */
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
