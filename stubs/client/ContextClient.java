// Stands in for the client that SessionSlotHolder kind 7 provides: its options and the application
// context.
package client;

import android.content.Context;

public class ContextClient {
    public final ClientOptions options;
    public final Context context;

    public ContextClient(ClientOptions options, Context context) {
        this.options = options;
        this.context = context;
    }
}
