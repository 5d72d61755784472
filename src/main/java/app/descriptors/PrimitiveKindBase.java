/*
 * Abstract EntityMapper base for SerialKindRoot; it forwards its integer argument to the
 * superclass.
 */
package app.descriptors;

import mappers.EntityMapper;

public abstract class PrimitiveKindBase extends EntityMapper {

    public PrimitiveKindBase(int i) {
        super(i);
    }

}
