/*
 * Form part whose subclasses supply the content through getChannel, as a value of type r.
 */
package app.http.body;

import io.ktor.utils.io.r;

public abstract class ChannelBody extends FormPart {

    public abstract r getChannel();

}
