/*
 * Declares four shared SerialKindRoot constants, each a distinct instance built with argument 11,
 * so they are told apart only by reference.
 */
package app.descriptors;

public final class SerialKindRoot extends PrimitiveKindBase {

    public static final SerialKindRoot BYTE_KIND;
    public static final SerialKindRoot SHORT_KIND;
    public static final SerialKindRoot INT_KIND;
    public static final SerialKindRoot LONG_KIND;

    static {
        // Instances are built in the order INT, LONG, SHORT, BYTE, once, when the class is first
        // initialized.
        SerialKindRoot serialKind$Primitive$INT = new SerialKindRoot(11);
        INT_KIND = serialKind$Primitive$INT;
        SerialKindRoot longKind = new SerialKindRoot(11);
        LONG_KIND = longKind;
        SerialKindRoot serialKind$Primitive$LONG = new SerialKindRoot(11);
        SHORT_KIND = serialKind$Primitive$LONG;
        SerialKindRoot shortKind = new SerialKindRoot(11);
        BYTE_KIND = shortKind;
    }

    public SerialKindRoot(int i) {
        super(i);
    }
}
