/*
 * Declares nine shared ObjectKind constants, each created once in the static initializer. Every
 * one is built with the same argument 11, so callers can tell them apart only by reference, not by
 * any constructor value.
 */
package app.descriptors;

public final class ObjectKind extends KindBase {

    public static final ObjectKind STRING;
    public static final ObjectKind CHAR;
    public static final ObjectKind LONG;
    public static final ObjectKind SHORT;
    public static final ObjectKind FLOAT;
    public static final ObjectKind DOUBLE;
    public static final ObjectKind BOOLEAN;
    public static final ObjectKind BYTE;
    public static final ObjectKind INT;

    static {
        ObjectKind serialKind$Primitive$INT = new ObjectKind(11);
        INT = serialKind$Primitive$INT;
        ObjectKind longKind = new ObjectKind(11);
        LONG = longKind;
        ObjectKind floatKind = new ObjectKind(11);
        FLOAT = floatKind;
        ObjectKind doubleKind = new ObjectKind(11);
        DOUBLE = doubleKind;
        ObjectKind stringKind = new ObjectKind(11);
        STRING = stringKind;
        ObjectKind objectKind = new ObjectKind(11);
        BYTE = objectKind;
        // Which local feeds which constant matters only for identity; each constant still gets its
        // own distinct instance.
        ObjectKind serialKind$Enum = new ObjectKind(11);
        ObjectKind shortKind = new ObjectKind(11);
        ObjectKind charKind = new ObjectKind(11);
        BOOLEAN = charKind;
        SHORT = shortKind;
        CHAR = serialKind$Enum;
    }

    public ObjectKind(int i) {
        super(i);
    }

}
