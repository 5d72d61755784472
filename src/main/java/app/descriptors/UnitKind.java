/*
 * Holds a single UnitKind instance, created with argument 11 when the class is first initialized.
 */
package app.descriptors;

import mappers.EntityMapper;

public final class UnitKind extends EntityMapper {

    public static final UnitKind INSTANCE;

    static {
        UnitKind serialKind$Primitive$INT = new UnitKind(11);
        INSTANCE = serialKind$Primitive$INT;
    }

    public UnitKind(int i) {
        super(i);
    }

}
