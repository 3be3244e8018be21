// Stand-in for Play Games services (not served here): data loaded from the server.
package com.google.android.gms.games;

public class AnnotatedData<T> {
    private final T data;

    public AnnotatedData(T data) {
        this.data = data;
    }

    public T get() { return data; }
}
