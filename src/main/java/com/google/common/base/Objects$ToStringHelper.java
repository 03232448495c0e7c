package com.google.common.base;

import javax.annotation.Nullable;

@Deprecated
public final class Objects$ToStringHelper {
    private final String a;
    private Objects$ToStringHelper$ValueHolder b;
    private Objects$ToStringHelper$ValueHolder c;
    private boolean d;

    private Objects$ToStringHelper(String className) {
        // The head holder is an unnamed sentinel that is never printed; c always points at the
        // last holder.
        this.b = new Objects$ToStringHelper$ValueHolder((byte) 0);
        this.c = this.b;
        this.d = false;
        this.a = Preconditions.checkNotNull(className);
    }

    public final Objects$ToStringHelper a(String name, @Nullable Object value) {
        return this.b(name, value);
    }

    /**
     * The int is stored as its String form.
     */
    public final Objects$ToStringHelper a(String name, int value) {
        return this.b(name, String.valueOf(value));
    }

    @Override
    public final String toString() {
        // No separator before the first entry, so the output looks like Name{x=1, y=2}.
        String separator = "";
        StringBuilder builder = (new StringBuilder(32)).append(this.a).append('{');

        // Starts after the sentinel; with no fields added the result is just Name{}.
        for (Objects$ToStringHelper$ValueHolder valueHolder = this.b.c; valueHolder != null; valueHolder = valueHolder.c) {
            builder.append(separator);
            separator = ", ";
            if (valueHolder.a != null) {
                builder.append(valueHolder.a).append('=');
            }

            builder.append(valueHolder.b);
        }

        return builder.append('}').toString();
    }

    private Objects$ToStringHelper b(String name, @Nullable Object value) {
        Objects$ToStringHelper$ValueHolder valueHolder = new Objects$ToStringHelper$ValueHolder((byte) 0);
        // Appending at the tail keeps fields in the order they were added.
        this.c.c = valueHolder;
        this.c = valueHolder;
        valueHolder.b = value;
        valueHolder.a = Preconditions.checkNotNull(name);
        return this;
    }

    Objects$ToStringHelper(String className, byte ignored) {
        this(className);
    }
}
