/*
 * Form part whose subclasses supply the whole content as an in-memory byte array.
 */
package app.http.body;

public abstract class BytesBody extends FormPart {

    public abstract byte[] getBytes();

}
