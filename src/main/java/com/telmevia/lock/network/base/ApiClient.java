/*
 * get and post both go through execute, which copies the caller's parameters into a new
 * HttpParams, adds ps and encodes everything once as name=value pairs joined by &. That one string
 * becomes the query of a GET URL or the body of a POST. The status, message, content type and body
 * read from the connection are then packed into a BasicHttpResponse. The caller's params object is
 * left unchanged, and the connection is always disconnected.
 */
package com.telmevia.lock.network.base;

import com.telmevia.lock.R;
import com.telmevia.lock.base.BaseApplication;
import com.telmevia.lock.utils.DeviceUtils;
import com.telmevia.lock.utils.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;

/**
 * Sends a request's parameters, with the device's ps, to the backend: GET in the query string,
 * POST as a form body, UTF-8. The reply comes back as an org.apache.http response for
 * ApiResponse; a connection failure gives null, which the loader reports as a network failure.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";

    /**
     * Read from the api_base_url string resource on each call, so the application context has to
     * be set up first.
     */
    public static String getBaseUrl() {
        return BaseApplication.getContext().getString(R.string.api_base_url);
    }

    public static HttpResponse get(String url, HttpParams params) {
        return execute(url, params, false);
    }

    public static HttpResponse post(String url, HttpParams params) {
        return execute(url, params, true);
    }

    private static HttpResponse execute(String url, HttpParams params, boolean post) {
        HttpParams all = new HttpParams();
        // Copied so adding ps does not change the request's own parameters, which are reused when
        // the next page is asked for.
        all.putAll(params);
        // Set after putAll, so a ps entry from the caller is replaced by the device one.
        all.setParameter("ps", DeviceUtils.getInstance().getPostPs());
        HttpURLConnection conn = null;
        try {
            StringBuilder query = new StringBuilder();
            for (Map.Entry<String, String> e : all.entrySet()) {
                // A null value (e.g. a user without a mobile number) is left out.
                if (e.getValue() == null) continue;
                if (query.length() > 0) query.append('&');
                // Both name and value are encoded, e.g. a value "a b" goes out as a+b, since
                // URLEncoder turns spaces into +.
                query.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
            // POST keeps the bare URL because the same string is written as the body below.
            conn = (HttpURLConnection) new URL(post ? url : url + "?" + query).openConnection();
            // 15 s to connect and 30 s to read; running past either throws an IOException and the
            // method returns null.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);
            if (post) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(query.toString().getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            // Statuses of 400 and above are read from the error stream, so the caller still gets
            // the server's error body along with its code; getErrorStream can be null, hence the
            // check.
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    body.write(buffer, 0, n);
                }
                in.close();
            }
            // Only the status, reason, body and content type are carried over; other headers are
            // dropped.
            BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
            ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
            entity.setContentType(conn.getContentType());
            response.setEntity(entity);
            return response;
        } catch (IOException e) {
            // Any IOException, a timeout or a failure while writing the body included, ends here
            // and gives null.
            Log.e(TAG, "request failed: " + url + " " + e);
            return null;
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
