package adapters;

import app.types.ListItemType;

// Maps ListItemType ordinals to the case labels of switch statements over it.
public abstract class ListItemTypeSwitchMap {
    public static final int[] $SwitchMap$Sc$j_2;

    static {
        int[] mapping = new int[ListItemType.values().length];
        // Only ordinal 0 is mapped; every other ListItemType reads 0 and matches no case.
        try {
            mapping[0] = 1;
        } catch (NoSuchFieldError ignored) {}
        $SwitchMap$Sc$j_2 = mapping;
    }
}
