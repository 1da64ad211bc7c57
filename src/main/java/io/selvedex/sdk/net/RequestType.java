/*
 * The HTTP method a request uses; HttpRequest sends NONE as GET.
 */
package io.selvedex.sdk.net;

public enum RequestType {
    NONE,
    GET,
    POST,
    DELETE
}
