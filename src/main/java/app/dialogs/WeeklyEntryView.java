/*
 * RelativeLayout that shows a weekly entry. setStyleForWeekly makes two image views and a title
 * visible and writes the entry label plus the week value into the title, all through a
 * ScreenBinding assigned after construction.
 */
package app.dialogs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanomex.valueclubcard.R;

import app.ui.binding.ScreenBinding;

public final class WeeklyEntryView extends RelativeLayout {
    /**
     * Assigned from outside; while it is null, setStyleForWeekly changes nothing.
     */
    public ScreenBinding binding;

    public final void setStyleForWeekly(Integer weeklyDate) {
        ScreenBinding screenBinding = this.binding;
        ImageView imageView = screenBinding != null ? (ImageView) screenBinding.footerView : null;
        if (imageView != null) {
            imageView.setVisibility(0);
        }
        ScreenBinding screenBinding2 = this.binding;
        ImageView imageView2 = screenBinding2 != null ? (ImageView) screenBinding2.contentView : null;
        if (imageView2 != null) {
            imageView2.setVisibility(0);
        }
        ScreenBinding screenBinding3 = this.binding;
        TextView textView = screenBinding3 != null ? screenBinding3.titleText : null;
        if (textView != null) {
            // The text is the label_entry string, a space and weeklyDate, so 12 gives the label
            // followed by " 12"; a null weeklyDate is appended as the text null.
            textView.setText(getContext().getString(R.string.label_entry) + " " + weeklyDate);
        }
        ScreenBinding screenBinding4 = this.binding;
        TextView textView2 = screenBinding4 != null ? screenBinding4.titleText : null;
        if (textView2 == null) {
            return;
        }
        textView2.setVisibility(0);
    }

    public WeeklyEntryView(Context context) {
        super(context);
    }
}
