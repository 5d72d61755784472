/*
 * Holds the enum-keyed primitive type map and the reverse type map that BuiltInsInitializer builds
 * for non-zero kinds.
 */
package app.builtins2;

import java.util.EnumMap;
import java.util.HashMap;

public final class PrimitiveTypeMaps {

    public final EnumMap primitiveTypes;
    public final HashMap mappedTypes;

    public PrimitiveTypeMaps(EnumMap primitiveTypes, HashMap wrapperTypes, HashMap mappedTypes) {
        this.primitiveTypes = primitiveTypes;
        this.mappedTypes = mappedTypes;
    }

}
