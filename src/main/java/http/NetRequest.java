/*
 * Base class for one string HTTP request through OkGo; a subclass supplies onSuccess and may
 * override onError and onComplete. Callers chain addParams, addHeader and the set* options, then
 * call get() or post(). Each of these creates the request and runs excute, which attaches a
 * progress dialog, cache settings, parameters, headers, and an Authorization header built from the
 * token in the Constant SharedPreferences. The response callback routes the body to these hooks
 * and updates the dialog. By default the progress dialog is on, caching is on and the error toast
 * is off.
 */
package http;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.zaldevia.baicai_02.Constant;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class NetRequest {
    private Context context;
    private String url;
    private boolean showDialog;
    private boolean showErrorToast;
    private SweetAlertDialog progressDialog;
    private ArrayMap paramsMap;
    private boolean useCache;
    private SharedPreferences sp;
    private ArrayMap headersMap;
    /**
     * Set by get() or post() just before excute, which needs it non-null.
     */
    private Request request;

    public NetRequest(Context context, String url) {
        this(context, url, true);
    }

    /**
     * showDialog takes effect only when context is an Activity; otherwise no dialog is created.
     */
    public NetRequest(Context context, String url, boolean showDialog) {
        this.context = context;
        this.url = url;
        this.showDialog = showDialog;
        paramsMap = new ArrayMap();
        headersMap = new ArrayMap();
        useCache = true;
        sp = context.getSharedPreferences("Constant", Context.MODE_PRIVATE);
    }

    public NetRequest addParams(String key, String value) {
        paramsMap.put(key, value);
        return this;
    }

    public NetRequest addParams(String key, int value) {
        paramsMap.put(key, value + "");
        return this;
    }

    public NetRequest setShowProgess(boolean showDialog) {
        this.showDialog = showDialog;
        return this;
    }

    public NetRequest setShowErrorToast(boolean showToast) {
        this.showErrorToast = showToast;
        return this;
    }

    public NetRequest setUseCache(boolean useCache) {
        this.useCache = useCache;
        return this;
    }

    public NetRequest addHeader(String key, String value) {
        headersMap.put(key, value);

        return this;
    }

    public void get() {
        request = OkGo.<String>get(url);
        excute();
    }

    public void post() {
        request = OkGo.<String>post(url);
        excute();
    }

    private void excute() {
        if (showDialog && context instanceof Activity) {
            initDialog();
        }

        // With REQUEST_FAILED_READ_CACHE the network is tried first, and the cached answer is read
        // only when that fails.
        if (useCache) {
            // keyed by url and params, so a failed request falls back only to its own answer
            request.cacheKey(url + paramsMap)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
        }

        if (paramsMap != null && paramsMap.size() > 0) {
            for (int i = 0; i < paramsMap.size(); i++) {
                // addParams stores only String keys and values, converting ints first, so these
                // casts succeed.
                String key = (String) paramsMap.keyAt(i);
                String value = (String) paramsMap.valueAt(i);
                request.params(key, value);
            }
        }
        if (headersMap != null && headersMap.size() > 0) {
            for (int i = 0; i < headersMap.size(); i++) {
                String key = (String) headersMap.keyAt(i);
                String value = (String) headersMap.valueAt(i);
                request.headers(key, value);
            }
        }
        // Added only when both the token type and the token are stored non-empty; for example, a
        // type of Bearer and a token abc give the header value Bearer abc.
        if (!TextUtils.isEmpty(sp.getString(Constant.TOKEN, ""))
                && (!TextUtils.isEmpty(sp.getString(Constant.TOKEN_TYPE, "")))) {
            String header = sp.getString(Constant.TOKEN_TYPE, "") + " " + sp.getString(Constant.TOKEN, "");
            request.headers("Authorization", header);
        }

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                // A null response or body skips the subclass callback, but the dialog is still
                // dismissed.
                if (response != null) {
                    if (response.body() != null) {
                        NetRequest.this.onSuccess(response.body());
                    }
                }

                if (showDialog && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void uploadProgress(Progress progress) {

            }

            @Override
            public void onCacheSuccess(Response<String> response) {
                // The unqualified onSuccess here is this callback's own onSuccess(Response), so a
                // cached body takes the same path as a network one and also dismisses the dialog.
                if (useCache) {
                    onSuccess(response);
                }
            }

            @Override
            public void onError(Response<String> response) {
                // The subclass receives the error body, or an empty string when there is none.
                String error = "";
                if (response != null) {
                    if (response.body() != null) {
                        error = response.body();
                    }
                }
                NetRequest.this.onError(error);
                if (showErrorToast) {
                    toast("网络请求失败，请稍后再试！！！");
                }
                if (showDialog && progressDialog != null) {
                    // Switches the spinner to the error icon before the animated dismiss.
                    progressDialog.changeAlertType(SweetAlertDialog.ERROR_TYPE);
                    progressDialog.dismissWithAnimation();
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onComplete runs after both success and error, once the request ends.
                onComplete();
            }
        });
    }

    protected abstract void onSuccess(String result);

    protected void onError(String result) {

    }

    protected void onComplete() {

    }

    private void initDialog() {
        // Dismisses a dialog left from an earlier get() or post() on this object so dialogs do not
        // stack.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        progressDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE)
                .setContentText("加载中。。。");
        progressDialog.show();
    }

    private void toast(String msg) {
        // Uses the application context so the toast does not depend on the Activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
