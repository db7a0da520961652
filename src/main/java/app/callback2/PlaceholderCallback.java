/*
 * Declares an interface with no methods, so implementing it requires no code.
 */
package app.callback2;

public interface PlaceholderCallback {
}
