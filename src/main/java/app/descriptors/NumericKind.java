/*
 * Defines two shared NumericKind constants, both built with argument 11, so LIST_KIND and SET_KIND
 * differ only by object identity.
 */
package app.descriptors;

public final class NumericKind extends NumericKindBase {

    public static final NumericKind LIST_KIND;
    public static final NumericKind SET_KIND;

    static {
        NumericKind serialKind$Primitive$INT = new NumericKind(11);
        LIST_KIND = serialKind$Primitive$INT;
        NumericKind longKind = new NumericKind(11);
        SET_KIND = longKind;
    }

    public NumericKind(int i) {
        super(i);
    }
}
