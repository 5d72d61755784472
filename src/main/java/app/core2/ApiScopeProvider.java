/*
 * f() returns the g8.d_2 array passed to the constructor, the same array and not a copy, for kind
 * 0 and for every other kind alike.
 */
package app.core2;

public final class ApiScopeProvider implements com.google.android.gms.common.api.q_2 {
    public final int kind;
    public final g8.d_2[] scopes;

    public ApiScopeProvider(g8.d_2[] scopes, int kind) {
        this.kind = kind;
        this.scopes = scopes;
    }

    @Override // com.google.android.gms.common.api.q_2
    public final g8.d_2[] f() {
        g8.d_2[] scopes = this.scopes;
        switch (this.kind) {
            case 0:
                {
                    // Reading ApiFeatures.features makes sure ApiFeatures is initialized before
                    // the array is returned.
                    g8.d_2[] features = ApiFeatures.features;
                    return scopes;
                }
            default:
                {
                    g8.d_2[] features = ApiFeatures.features;
                    return scopes;
                }
        }
    }
}
