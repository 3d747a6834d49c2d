/*
 * The HTTP methods an HttpRequest can use; POST is the only one.
 */
package com.dorbetor.core.net;

public enum HttpMethod {
    POST
}
