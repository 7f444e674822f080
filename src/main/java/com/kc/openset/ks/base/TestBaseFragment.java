/*
 * Shared base for the content fragments: the host activity offers them the back key first, and
 * httpPosId turns the KEY_POS_ID argument plus videoType into a position-id lookup on the server
 * set in OSETGlobalConfig. The lookup runs on a new background thread, so the callback arrives off
 * the main thread, and any failure is only logged, with no callback at all.
 */
package com.kc.openset.ks.base;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.kc.openset.OSETGlobalConfig;
import com.kc.openset.util.LogUtils;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Fragment基类：返回键拦截，以及向服务端查询广告位id
 */
public class TestBaseFragment extends Fragment {

    public interface Callback<T> {
        void onResponse(T response);
    }

    public Activity getMActivity() {
        return getActivity();
    }

    /**
     * Sent as the type parameter; the stub server keys its table on position id and type together,
     * so both must match a row.
     */
    public int videoType() {
        return 0;
    }

    /**
     * @return true 表示拦截返回键
     */
    public boolean onBackPressed() {
        return false;
    }

    /**
     * 在子线程请求KEY_POS_ID对应的广告位id，响应体交给callback
     */
    public void httpPosId(final Callback<String> callback) {
        final String posId = getArguments() == null ? null : getArguments().getString("KEY_POS_ID");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(OSETGlobalConfig.posIdServer + "?posId=" + URLEncoder.encode(String.valueOf(posId), "UTF-8") + "&type=" + videoType());
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    // Codes of 400 and up read the error body instead, so a 404 for an unknown id
                    // still reaches the callback as text rather than throwing here.
                    InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
                    ByteArrayOutputStream body = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        body.write(buffer, 0, n);
                    }
                    in.close();
                    callback.onResponse(body.toString("UTF-8"));
                } catch (Exception e) {
                    LogUtils.logError("TestBaseFragment", "httpPosId: " + e);
                }
            }
        }).start();
    }
}
