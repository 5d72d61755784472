/*
 * Provides one shared SerialKind instance built with argument 11.
 */
package app.descriptors;

import mappers.EntityMapper;

public final class SerialKind extends EntityMapper {
    public static final SerialKind INSTANCE = new SerialKind(11);

    public SerialKind(int i) {
        super(i);
    }
}
