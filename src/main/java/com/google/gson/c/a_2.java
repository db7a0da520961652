package com.google.gson.c;

import com.google.gson.b.b_2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class a_2<T> {
    final Type b;
    final Class<? super T> a;
    final int c;

    /**
     * Must be called through a subclass whose direct superclass is a parameterized a_2, since the
     * type is read from getClass(). The hash is computed once because b never changes.
     */
    protected a_2() {
        this.b = d(getClass());
        this.a = (Class<? super T>) b_2.k(this.b);
        this.c = this.b.hashCode();
    }

    public static <T> a_2<T> a(Class<T> type) {
        return new a_2<>(type);
    }

    public static a_2<?> b(Type type) {
        return new a_2<>(type);
    }

    // Reads the type argument declared by the anonymous subclass.
    static Type d(Class<?> subclass) {
        Type type = subclass.getGenericSuperclass();
        // A raw subclass gives a plain Class here, with no type argument to read.
        if (type instanceof Class)
            throw new RuntimeException("Missing type parameter.");
        return b_2.b(((ParameterizedType) type).getActualTypeArguments()[0]);
    }

    public final Class<? super T> c() {
        return this.a;
    }

    public final Type e() {
        return this.b;
    }

    @Override
    public final boolean equals(Object o) {
        return (o instanceof a_2 && b_2.f(this.b, ((a_2) o).b));
    }

    @Override
    public final int hashCode() {
        return this.c;
    }

    @Override
    public final String toString() {
        return b_2.u(this.b);
    }

    /**
     * Used by the factories a and b. equals and hashCode both rest on b alone.
     */
    a_2(Type type) {
        this.b = b_2.b(com.google.gson.b.a_2.b(type));
        this.a = (Class<? super T>) b_2.k(this.b);
        this.c = this.b.hashCode();
    }
}
