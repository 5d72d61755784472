/*
 * Builds the services collection once, when the class loads. It wraps an iterator over a single
 * Android exception pre-handler into a sequence and collects it with SequenceCollectors.
 */
package app.coroutines2;

import app.deferred.SequenceBuilders;
import app.deferred.SequenceCollectors;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.android.AndroidExceptionPreHandler;

public abstract class ServiceRegistry {
    public static final Collection services;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e) {
            // A failure while creating the handler is rethrown as ServiceConfigurationError, which
            // fails initialization of this class.
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        services = (Collection) SequenceCollectors.collect(SequenceBuilders.fromIterator(iterator));
    }
}
