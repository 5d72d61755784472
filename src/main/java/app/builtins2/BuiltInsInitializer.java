/*
 * Builds values from a KotlinBuiltIns instance, choosing which one by the kind number given at
 * construction. Kind 0 yields a list of four entries looked up through builtIns.k().K with
 * StandardNames keys. Any other kind walks every PrimitiveType and builds maps between the types
 * named by its two name fields. The object is a Function0, so the work runs only when invoke is
 * called, and each call builds new collections.
 */
package app.builtins2;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.HashMap;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns;
import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType;
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.SimpleType;

public final class BuiltInsInitializer implements Function0 {

    public final int kind;
    public final KotlinBuiltIns builtIns;

    public BuiltInsInitializer(KotlinBuiltIns builtIns, int kind) {
        this.kind = kind;
        this.builtIns = builtIns;
    }

    @Override
    public final Object invoke() {
        KotlinBuiltIns builtIns = this.builtIns;
        switch (kind) {
            case 0:
                return Arrays.asList(
                        builtIns.k().K(StandardNames.l),
                        builtIns.k().K(StandardNames.n),
                        builtIns.k().K(StandardNames.o),
                        builtIns.k().K(StandardNames.m)
                );
            default:
                EnumMap<PrimitiveType, SimpleType> primitiveTypes = new EnumMap<>(PrimitiveType.class);
                HashMap<SimpleType, SimpleType> wrapperTypes2 = new HashMap<>();
                HashMap<SimpleType, SimpleType> mappedTypes = new HashMap<>();
                // For each primitive type, both name fields are resolved through
                // builtIns.j(...).r(). A null name or null result goes to KotlinBuiltIns.a with
                // code 47 or 48 and then throws, so one unresolved name stops the whole build.
                for (PrimitiveType type : PrimitiveType.values()) {
                    String typeName = type.a.f();
                    Name name = KotlinBuiltIns.f;
                    if (typeName == null) {
                        KotlinBuiltIns.a(47);
                        throw null;
                    }
                    SimpleType wrapperType1 = builtIns.j(typeName).r();
                    if (wrapperType1 == null) {
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    String typeName2 = type.b.f();
                    if (typeName2 == null) {
                        KotlinBuiltIns.a(47);
                        throw null;
                    }
                    SimpleType wrapperType2 = builtIns.j(typeName2).r();
                    if (wrapperType2 == null) {
                        KotlinBuiltIns.a(48);
                        throw null;
                    }
                    // wrapperType2 is the value in both the enum map and wrapperTypes2, while
                    // mappedTypes stores the reverse direction, from wrapperType2 back to
                    // wrapperType1. When keys repeat, the type processed last wins.
                    primitiveTypes.put(type, wrapperType2);
                    wrapperTypes2.put(wrapperType1, wrapperType2);
                    mappedTypes.put(wrapperType2, wrapperType1);
                }
                return new PrimitiveTypeMaps(primitiveTypes, wrapperTypes2, mappedTypes);
        }
    }

}
