// Stands in for the push SDK's result code com.melrerel.RequestStatus (not served).
package com.melrerel;

public enum RequestStatus { SUCCESS, ERROR, REQUIRES_USER_PRIVACY_CONSENT }
