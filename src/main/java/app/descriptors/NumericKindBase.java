/*
 * Abstract EntityMapper base for NumericKind; it forwards its integer argument to the superclass.
 */
package app.descriptors;

import mappers.EntityMapper;

public abstract class NumericKindBase extends EntityMapper {

    public NumericKindBase(int i) {
        super(i);
    }

}
