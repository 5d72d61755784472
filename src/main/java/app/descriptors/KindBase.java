/*
 * Abstract EntityMapper subtype that ObjectKind extends; it passes its integer through to the
 * superclass.
 */
package app.descriptors;

import mappers.EntityMapper;

public abstract class KindBase extends EntityMapper {

    public KindBase(int i) {
        super(i);
    }

}
