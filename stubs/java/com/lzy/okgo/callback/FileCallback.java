// Stand-in for OkGo's FileCallback (com.lzy.okgo.callback), written from the project's callers:
// saves the answer's bytes to destDir/fileName and reports downloadProgress on the main looper.
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.model.Progress;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public abstract class FileCallback extends AbsCallback<File> {
    private String destDir;
    private String fileName;

    public FileCallback(String destDir, String fileName) {
        this.destDir = destDir;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws IOException {
        // new File(dir, "/update.apk") is dir/update.apk
        File file = new File(destDir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Handler handler = new Handler(Looper.getMainLooper());
        ResponseBody body = response.body();
        final long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
                current += len;
                final long size = current;
                // Posts one progress update per buffer read, unlike OkGo, which limits
                // downloadProgress calls to its refresh interval.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        downloadProgress(new Progress(size, total));
                    }
                });
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }
}
