/*
 * Holds one shared set, built at class load by D_2.e, whose only element is the KClass for
 * InputStream.
 */
package app.streamtypes;

import java.io.InputStream;
import java.util.Set;

import kotlin.collections.D_2;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public abstract class InputStreamTypes {
    public static final Set defaultStreamTypes = D_2.e(new KClass[]{Reflection.a.b(InputStream.class)});
}
