package app.account.util;

/**
 * Receives the result of ellipsizing a text
 */
public interface EllipsizeCallback {
}
