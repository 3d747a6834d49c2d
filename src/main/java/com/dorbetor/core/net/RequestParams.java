/*
 * Supplies the key-value pairs that HttpRequest form-encodes into the request body.
 */
package com.dorbetor.core.net;

import java.util.Map;

public interface RequestParams {

    Map getParams();
}
