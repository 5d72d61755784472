// Stands in for Play services' RemoteCall (com.google.android.gms.common.api.internal.RemoteCall)
// under its R8 name w: a call run against a client with a task completion source.
package com.google.android.gms.common.api.internal;

public interface w_2<A, B> {
    void accept(A client, B source) throws android.os.RemoteException;
}
