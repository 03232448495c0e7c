/*
 * Static helpers for null-tolerant equality, varargs hashing and building toString text.
 * toStringHelper starts a ToStringHelper named by the object's simple class name. Each add appends
 * a name and value holder to a linked list, and toString walks that list in insertion order.
 */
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
    public static boolean equal(@Nullable Object a, @Nullable Object b) {
        // Equal when both refer to the same object, which covers both being null; otherwise
        // a.equals(b) is called only if a is non-null, so equal(null, "x") is false without any
        // call.
        return a == b || a != null && a.equals(b);
    }

    @CheckReturnValue
    public static int hashCode(@Nullable Object... objects) {
        // Delegates to Arrays.hashCode, which combines element hashes in order; a null array gives
        // 0.
        return Arrays.hashCode(objects);
    }

    @Deprecated
    @CheckReturnValue
    public static ToStringHelper toStringHelper(Object self) {
        return new ToStringHelper(self.getClass().getSimpleName());
    }

    @Deprecated
    public static final class ToStringHelper {
        private final String className;
        private ValueHolder holderHead;
        private ValueHolder holderTail;
        private boolean omitNullValues;

        private ToStringHelper(String className) {
            // The head holder is an unnamed sentinel that is never printed; holderTail always
            // points at the last holder.
            this.holderHead = new ValueHolder();
            this.holderTail = this.holderHead;
            this.omitNullValues = false;
            this.className = Preconditions.checkNotNull(className);
        }

        public final ToStringHelper add(String name, @Nullable Object value) {
            return this.addHolder(name, value);
        }

        public final ToStringHelper add(String name, int value) {
            // The int is stored as its String form, so add("n", 5) prints n=5 just like the object
            // overload.
            return this.addHolder(name, String.valueOf(value));
        }

        @Override
        public final String toString() {
            String separator = "";
            StringBuilder builder = (new StringBuilder(32)).append(this.className).append('{');

            // Starts after the sentinel; separator is empty for the first holder only, so add("x",
            // 1).add("y", null) on a Foo gives Foo{x=1, y=null}.
            for (ValueHolder valueHolder = this.holderHead.next; valueHolder != null; valueHolder = valueHolder.next) {
                builder.append(separator);
                separator = ", ";
                if (valueHolder.name != null) {
                    builder.append(valueHolder.name).append('=');
                }

                builder.append(valueHolder.value);
            }

            return builder.append('}').toString();
        }

        private ToStringHelper addHolder(String name, @Nullable Object value) {
            ValueHolder valueHolder = new ValueHolder();
            // Appending at holderTail keeps insertion order without walking the list.
            this.holderTail.next = valueHolder;
            this.holderTail = valueHolder;
            valueHolder.value = value;
            valueHolder.name = Preconditions.checkNotNull(name);
            return this;
        }

        /**
         * One name and value of ToStringHelper; next links to the next holder.
         */
        private static final class ValueHolder {
            String name;
            @Nullable Object value;
            ValueHolder next;
        }
    }
}
