/*
 * Callback that reports a changed Tip together with a boolean flag.
 */
package adapters;

import eu.garlatra.customer.domain.models.Tip;

public interface TipListener {
    void onTipChanged(Tip tip, boolean z);
}
