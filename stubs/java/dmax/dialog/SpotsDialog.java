// Stand-in for dmax SpotsDialog 0.7 (the library is not served here): an AlertDialog in the given theme showing an
// indeterminate progress spinner and "Loading..." (show/dismiss are AlertDialog's).
package dmax.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SpotsDialog extends AlertDialog {

    public SpotsDialog(Context context, int theme) {
        super(context, theme);
        Context c = getContext();
        int pad = (int) (16 * c.getResources().getDisplayMetrics().density);
        LinearLayout content = new LinearLayout(c);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER_VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        ProgressBar spinner = new ProgressBar(c);
        spinner.setIndeterminate(true);
        content.addView(spinner);
        TextView message = new TextView(c);
        message.setText("Loading...");
        message.setPadding(pad, 0, 0, 0);
        content.addView(message);
        setView(content);
    }
}
