/*
 * Hooks for load: start, finish, and a request refused while loading.
 */
package net.soltalia.utils.widgets;

public interface LoadCallback {

    void onLoadStart();

    void onLoadFinish();

    void onAlreadyLoading();
}
