package com.google.common.base;

import com.google.common.annotations.GwtCompatible;

import java.util.Arrays;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;

@GwtCompatible
public final class Objects {
    private Objects() {
    }

    @CheckReturnValue
    public static boolean a(@Nullable Object a, @Nullable Object b) {
        // Identical references, including both null, count as equal; otherwise equals is called
        // only when the first argument is non-null.
        return a == b || a != null && a.equals(b);
    }

    @CheckReturnValue
    public static int a(@Nullable Object... objects) {
        // A null array hashes to 0.
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @CheckReturnValue
    public static Objects$ToStringHelper a(Object self) {
        return new Objects$ToStringHelper(self.getClass().getSimpleName(), (byte) 0);
    }
}
