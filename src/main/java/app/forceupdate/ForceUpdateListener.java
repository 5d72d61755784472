/*
 * Declares a marker interface with no methods, so implementing it adds no behavior.
 */
package app.forceupdate;

public interface ForceUpdateListener {
}
