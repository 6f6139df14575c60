/*
 * Two tests of MultiPartStringRequest. The first starts a StandInServer whose upload route echoes
 * back the text parts and the byte length of the file part. It then posts through a Volley queue
 * built on MultiPartStack and waits for the echo. The second builds a request with no uploads and
 * checks that its body is only the closing boundary. Subclasses provide the parts by overriding
 * getStringUploads and getFileUploads.
 */
package com.eltador.aplan.webdata.file;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.AplanScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import standin.server.StandInServer;

/** An upload as WebUtil.upFile and the profile screens make it: a subclassed MultiPartStringRequest on a MultiPartStack queue. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MultiPartStringRequestTest {

    @Test
    public void textAndFilePartsReachTheServerAndTheReplyComesBackAsText() throws Exception {
        // Port 0 takes any free port; the request below names host app.example, yet the test
        // expects this route's echo.
        StandInServer server = StandInServer.start(0).useProxy();
        server.route("/server/sincere2/test/upload", new StandInServer.Route() {
            public String handle(StandInServer.Request request) {
                // files() maps part names to their bytes; a missing "img0" part is echoed as -1,
                // so it can be told apart from an empty file (0).
                byte[] img = request.files().get("img0");
                return "{\"flag\":0,\"memberid\":\"" + request.param("memberid") + "\",\"content\":\""
                        + request.param("content") + "\",\"img0\":" + (img == null ? -1 : img.length) + "}";
            }
        });
        try {
            File photo = File.createTempFile("photo", ".jpg");
            try (FileOutputStream out = new FileOutputStream(photo)) {
                // 1500 zero bytes, so the echoed length shows that the whole file was sent.
                out.write(new byte[1500]);
            }
            final Map<String, String> params = new HashMap<>();
            params.put("memberid", "7");
            params.put("content", "楼道灯坏了");
            final Map<String, File> files = new HashMap<>();
            files.put("img0", photo);
            final String[] reply = new String[1];
            // MultiPartStack is the HTTP stack given to this queue; the test goes through it, as
            // the app's upload screens do.
            RequestQueue queue = Volley.newRequestQueue(RuntimeEnvironment.getApplication(), new MultiPartStack());
            queue.add(new MultiPartStringRequest(Request.Method.POST, "http://app.example/server/sincere2/test/upload",
                    new Response.Listener<String>() {
                        public void onResponse(String response) {
                            reply[0] = response;
                        }
                    }, new Response.ErrorListener() {
                        public void onErrorResponse(VolleyError error) {
                            // An error is also stored as text, so the await ends and the assertion
                            // shows the error instead of waiting forever.
                            reply[0] = "error " + error;
                        }
                    }) {
                @Override
                public Map<String, File> getFileUploads() {
                    return files;
                }

                @Override
                public Map<String, String> getStringUploads() {
                    return params;
                }
            });
            AplanScreens.await(() -> reply[0] != null);
            // The Chinese content coming back intact shows that the text parts are encoded so the
            // server decodes them the same way.
            assertEquals("{\"flag\":0,\"memberid\":\"7\",\"content\":\"楼道灯坏了\",\"img0\":1500}", reply[0]);
        } finally {
            server.stop();
        }
    }

    @Test
    public void noUploadsGiveAnEmptyFormAndNullMapsAreAllowed() throws Exception {
        // Both listeners are null; that is allowed here because the request is never queued, so
        // nothing is delivered to them.
        MultiPartStringRequest request = new MultiPartStringRequest(Request.Method.POST, "http://app.example/x", null, null) {
            @Override
            public Map<String, String> getStringUploads() {
                return null;
            }
        };
        String type = request.getBodyContentType();
        assertTrue(type.startsWith("multipart/form-data; boundary="));
        // The boundary is everything after the first '=' of the content type.
        String boundary = type.substring(type.indexOf('=') + 1);
        // With no parts, the body is only the multipart closing delimiter: "--", the boundary,
        // "--" and CRLF.
        assertEquals("--" + boundary + "--\r\n", new String(request.getBody(), StandardCharsets.UTF_8));
    }
}
