/*
 * Callback with no arguments or result, run by this package's dialog listeners.
 */
package net.soltalia.utils;

public abstract class Action {
    public abstract void run();
}
