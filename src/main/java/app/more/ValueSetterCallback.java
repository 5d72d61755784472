/*
 * Callback that posts each Resource it receives into one of the owner's LiveData fields, chosen by
 * the kind number: 0 targets statusLiveData, and any other value targets messageLiveData.
 */
package app.more;

import app.resource.Resource;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueSetterCallback implements Function1 {
    public final int kind;
    public final MoreViewModel owner;

    public ValueSetterCallback(final MoreViewModel owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final Object invoke(final Object obj) {
        int kind = this.kind;
        // An argument that is not a Resource throws ClassCastException before either field is
        // touched.
        Resource resource = (Resource) obj;
        switch (kind) {
            case 0:
                owner.statusLiveData.setValue(resource);
                return Unit.INSTANCE;
            default:
                owner.messageLiveData.setValue(resource);
                return Unit.INSTANCE;
        }
    }
}
