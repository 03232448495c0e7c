package com.google.common.base;

import javax.annotation.Nullable;

/**
 * One name and value of Objects$ToStringHelper; c links to the next holder.
 */
final class Objects$ToStringHelper$ValueHolder {
    String a;
    @Nullable Object b;
    Objects$ToStringHelper$ValueHolder c;

    Objects$ToStringHelper$ValueHolder(byte ignored) {
    }
}
