/*
 * Implemented by HttpSender and called on the request's own thread.
 */
package cn.obvotix.core;

/**
 * Told when an HttpRequest has finished, whatever its outcome.
 */
interface ResponseListener {

    void onConnectionFinished(HttpRequest request);
}
