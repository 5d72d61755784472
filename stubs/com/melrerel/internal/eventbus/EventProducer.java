// Stands in for the push SDK's annotation naming the events a class posts (not served).
package com.melrerel.internal.eventbus;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface EventProducer {
    Class<?> eventClass();

    String[] keys();
}
