// Stand-in for the SweetAlertDialog library (cn.pedant.SweetAlert), written from the project's
// callers (http.NetRequest): a plain dialog with a text, and a spinner beside it while in progress.
package cn.pedant.SweetAlert;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SweetAlertDialog extends Dialog {
    public static final int ERROR_TYPE = 1;
    /**
     * PROGRESS_TYPE is 2 in this stub, while the SweetAlert library numbers it 5 and uses 2 for
     * SUCCESS_TYPE.
     */
    public static final int PROGRESS_TYPE = 2;

    private int alertType;
    private ProgressBar progressBar;
    private TextView contentText;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        layout.addView(progressBar);
        contentText = new TextView(context);
        contentText.setPadding(padding, 0, 0, 0);
        layout.addView(contentText);
        setContentView(layout);
        changeAlertType(alertType);
    }

    public SweetAlertDialog setContentText(String text) {
        contentText.setText(text);
        return this;
    }

    public void changeAlertType(int alertType) {
        this.alertType = alertType;
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
    }

    public void dismissWithAnimation() {
        // Closes at once in this stub, unlike the library, which animates the dialog out first.
        dismiss();
    }
}
