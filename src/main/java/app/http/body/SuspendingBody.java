/*
 * Form part whose subclasses write the content into a channel through a suspending writeTo call
 * that takes a Continuation.
 */
package app.http.body;

import io.ktor.utils.io.n_2;

import kotlin.coroutines.Continuation;

public abstract class SuspendingBody extends FormPart {

    public abstract Object writeTo(n_2 channel, Continuation continuation);

}
