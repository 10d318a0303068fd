/*
 * Single-method callback that receives one result of type T.
 */
package net.selvarel;

public interface ResultCallback<T> {
    void onResult(T result);
}
