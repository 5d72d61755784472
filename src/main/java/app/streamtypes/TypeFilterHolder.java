/*
 * Holds an empty item list and a LinkedHashSet built from defaultStreamTypes and
 * FeatureFlags.extraTypes through E_2.g and CollectionsKt.y0.
 */
package app.streamtypes;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kotlin.collections.CollectionsKt;
import kotlin.collections.E_2;

public final class TypeFilterHolder {
    public final ArrayList registeredItems = new ArrayList();
    public final LinkedHashSet supportedTypes = CollectionsKt.y0(E_2.g(InputStreamTypes.defaultStreamTypes, (Iterable) FeatureFlags.extraTypes));
}
