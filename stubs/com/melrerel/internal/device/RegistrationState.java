// Stands in for the push SDK's registration states (not served).
package com.melrerel.internal.device;

public enum RegistrationState {
    UNCHANGED, CHANNEL_UPDATED, FRESH_INSTALL
}
