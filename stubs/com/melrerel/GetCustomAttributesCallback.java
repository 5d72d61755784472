// Stands in for the push SDK's custom-attributes callback (not served).
package com.melrerel;

import java.util.Map;

public interface GetCustomAttributesCallback {
    void onSuccess(Map<String, String> attributes);

    void onError(String error);
}
