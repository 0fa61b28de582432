/*
 * Two-outcome callback: onSuccess carries the typed result, onError a message.
 */
package app.api;

public interface ResultCallback<T> {
    void onSuccess(T data);
    void onError(String error);
}
