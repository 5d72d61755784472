// Stands in for the push SDK's in-app injection contract (not served).
package com.melrerel.internal.di;

import com.melrerel.internal.inapp.DeviceInfoDMCService;

public interface InAppComponent {
    void inject(DeviceInfoDMCService service);
}
