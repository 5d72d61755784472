// Stand-in for the push SDK's event bus interface (not served).
package com.melrerel.internal.eventbus

interface EventBus
