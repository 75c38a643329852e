/*
 * Feeds hand-built Apache HttpResponse objects to ApiResponse.parseResponse and checks what the
 * app reads from them. HTTP error statuses map to fixed texts and ApiResponseStatus values, and
 * BaseApiLoaderCallbacks routes a non-zero errcode to onRequestFail. A reply without data has no
 * data object, and a given cache file receives the reply so that parseFileCache can read it back.
 * parse() is the single entry point; a null file means no cache.
 */
package com.telmevia.lock.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.support.v4.app.FragmentActivity;

import com.telmevia.lock.bean.NoResult;
import com.telmevia.lock.bean.User;
import com.telmevia.lock.network.base.AbstractApiCallbacks;
import com.telmevia.lock.network.base.ApiResponse;
import com.telmevia.lock.network.base.ApiResponseStatus;
import com.telmevia.lock.network.base.BaseApiLoaderCallbacks;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ApiResponseTest {

    private static <T> ApiResponse<T> parse(int status, String body, File cache) {
        // The reason phrase is left empty; the assertions depend only on the status code and the
        // JSON body.
        HttpResponse reply = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, "");
        reply.setEntity(new StringEntity(body, ContentType.APPLICATION_JSON));
        return new ApiResponse<T>().parseResponse(reply, cache);
    }

    @Test
    public void clientAndServerErrorsGetTheirOwnText() {
        ApiResponse<User> notFound = parse(404, "{}", null);
        assertFalse(notFound.isOk());
        assertEquals("客户端出错啦", notFound.getErrorMessage());
        assertEquals(ApiResponseStatus.ApiResponseStatusObjectNotFound, notFound.getApiResponseStatus());
        // A 503 fails with the server-error text even though its body carries errcode 0, so the
        // HTTP status alone makes it fail.
        ApiResponse<User> broken = parse(503, "{\"errcode\":0}", null);
        assertFalse(broken.isOk());
        assertEquals("服务器出错啦,工程师正在赶来", broken.getErrorMessage());
        assertEquals(ApiResponseStatus.ApiResponseStatusError, broken.getApiResponseStatus());
    }

    @Test
    public void nonZeroErrcodeShowsTheServersMessageThroughOnRequestFail() {
        ApiResponse<User> response = parse(200, "{\"errcode\":10000,\"msg\":\"密码错误\"}", null);
        // A one-element array lets the anonymous callback hand the message out to the test.
        final String[] shown = new String[1];
        AbstractApiCallbacks<User> callbacks = new AbstractApiCallbacks<User>() {
            @Override
            protected void onSuccess(ApiResponse<User> r) {
                fail("a refused request reached onSuccess");
            }

            @Override
            protected void onRequestFail(ApiResponse<User> r) {
                shown[0] = r.getErrorMessage();
            }
        };
        FragmentActivity activity = Robolectric.setupActivity(FragmentActivity.class);
        LoginRequest request = new LoginRequest(activity, activity.getSupportLoaderManager(), 1, callbacks);
        // onLoadFinished is called directly with a null loader, so no request is sent; the
        // LoginRequest is never performed here.
        new BaseApiLoaderCallbacks<>(callbacks, activity, request).onLoadFinished(null, response);
        assertEquals("密码错误", shown[0]);
        // getMetaCode returns the body's errcode, here 10000.
        assertEquals(10000, response.getMetaCode());
    }

    @Test
    public void successWithoutDataCarriesNoDataObject() {
        ApiResponse<NoResult> response = parse(200, "{\"errcode\":0,\"msg\":\"ok\"}", null);
        assertTrue(response.isOk());
        // isOk() is true, yet there is no data object, because the body has no data field.
        assertNull(response.getDataJsonObject());
    }

    @Test
    public void anExistingCacheFileReceivesTheReplyAndReadsBack() throws Exception {
        // createTempFile leaves an empty file that already exists before the reply is parsed into
        // it.
        File cache = File.createTempFile("reply", ".json");
        // A message of over 8 KiB whose 3-byte characters straddle the read chunks' boundary.
        String msg = "a" + String.join("", Collections.nCopies(3000, "中"));
        // The message alone is 1 + 3000 × 3 = 9001 UTF-8 bytes, past 8192.
        String body = "{\"errcode\":0,\"msg\":\"" + msg + "\",\"data\":{\"result\":\"mall\"}}";
        ApiResponse<NoResult> reply = parse(200, body, cache);
        assertTrue(reply.isOk());
        // On success, getErrorMessage still returns the msg text.
        assertEquals(msg, reply.getErrorMessage());
        // A fresh ApiResponse reading only the file gets the data object back, and data sits after
        // the long message, so the whole reply reached the cache.
        ApiResponse<NoResult> cached = new ApiResponse<NoResult>().parseFileCache(cache);
        assertEquals("mall", cached.getDataJsonObject().get("result").getAsString());
    }
}
