// Stand-in for the push SDK's device model (not served).
package com.melrerel.internal.model

open class Device
