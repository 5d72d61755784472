/*
 * Describes a serialized structure by name, kind and indexed elements, with getIndex mapping an
 * element name back to its index.
 */
package app.descriptors;

import java.util.List;

import kotlin.collections.EmptyList;

import mappers.EntityMapper;

public interface SerialDescriptor {

    String getName();

    EntityMapper getKind();

    int getCount();


    String getElementName(int index);

    int getIndex(String name);

    List getElementTypes(int index);

    SerialDescriptor getElementType(int index);

    boolean isNullable(int index);

    /**
     * Unless overridden, a descriptor is not inline, is not nullable and has no annotations.
     */
    default boolean isInline() {
        return false;
    }

    default boolean isNullableType() {
        return false;
    }

    default List getAnnotations() {
        return EmptyList.INSTANCE;
    }

}
