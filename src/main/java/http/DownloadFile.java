/*
 * Downloads the file at the given url with OkGo into a Download folder on external storage, under
 * the fixed name update.apk. The Activity constructor inflates and shows a non-cancelable progress
 * dialog as soon as the object is built, before download() is called. downloadProgress feeds the
 * dialog's bar, and the dialog closes on success or finish. On success the saved file path is
 * passed with the activity to AndroidUitls.installApp.
 */
package http;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.zaldevia.baicai_02.R;

import java.io.File;

import utils.AndroidUitls;

/**
 * 下载文件
 */

public class DownloadFile {
    private String url;
    private Dialog dialog;
    private ProgressBar progressBar;
    private Context context;
    private String dir = "Download/";
    private Activity activity;
    private String fileName = "";
    private int dialogType = 0;
    private boolean isInThread = false;
    private boolean isReadLine = false;

    public DownloadFile(Activity activity, String url) {
        this.url = url;
        this.activity = activity;
        initDialog();
    }

    /**
     * Builds no dialog, so progressBar and dialog stay null and both progress updates and
     * closeDialog do nothing.
     */
    public DownloadFile(String url) {
        this.url = url;
    }


    public void download() {
        String destDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download";
        File file = new File(destDir);
        // mkdirs also creates any missing parent folders.
        if (!file.exists()) {
            file.mkdirs();
        }
        OkGo.<File>get(url)//
                .execute(new FileCallback(destDir, "/update.apk") {  //文件下载时，保存文件的文件夹,保存的文件路径
                    @Override
                    public void onSuccess(Response<File> response) {
                        closeDialog();
                        AndroidUitls.installApp(activity, response.body().toString());
                    }

                    @Override
                    public void downloadProgress(Progress progress) {
                        super.downloadProgress(progress);
                        // Multiplying by 1.0 first avoids integer division: 512 of 2048 bytes
                        // gives 0.25 * 100 = 25.
                        int progr = (int) (progress.currentSize * 1.0 / progress.totalSize * 100);
                        if (progressBar != null) progressBar.setProgress(progr);

                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        closeDialog();
                    }

                    @Override
                    public void onError(Response<File> response) {
                        super.onError(response);
                    }
                });
    }

    private void initDialog() {

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_download, null);

        progressBar = view.findViewById(R.id.progress);
        dialog = new Dialog(activity, R.style.Dialog);
        dialog.setContentView(view);
        dialog.setCancelable(false);
        dialog.show();
    }

    private void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the second call, from onFinish after onSuccess, a no-op.
            dialog = null;
        }

    }


}
