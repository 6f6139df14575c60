/*
 * Static helpers for an Android app's network and image work. submitReq sends Volley GET requests
 * and reports each outcome to the caller's Handler as Message.what 0 (success) or -1 (failure).
 * getBinds and getCartInfo build on it: they parse the reply into ApplicationController state and
 * forward a status code to their own caller. upFile posts files and form fields as a multipart
 * request, and loadImg and showImgs fill ImageViews through Universal Image Loader. The static
 * tags set is rebuilt by getBinds' response handler and then read by setJpushTags, which registers
 * those tags with JPush and retries after a timeout.
 */
package com.eltador.aplan.webdata;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;
import cn.pedant.SweetAlert.SweetAlertDialog;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.view.bigimg.ShowBigImg;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具类
 */
public class WebUtil {
    /**
     * reqType values for submitReq. JSON reads the server's flag/data envelope and passes data on
     * as a String; JSONARRAY passes the whole parsed array; JSON1 passes the whole parsed object
     * untouched.
     */
    public static final int REQ_TYPE_JSON = 1;
    public static final int REQ_TYPE_JSONARRAY = 2;
    public static final int REQ_TYPE_JSON1 = 3;
    /**
     * Holds the cpcode of each checked binding from the last successful bind list, with duplicates
     * merged by the set. getBinds replaces it, and setJpushTags reads it again on each attempt.
     */
    private static Set<String> tags = new HashSet<>();

    /**
     * URL 编码参数值
     */
    public static String encode(String value) {
        // A null value becomes the literal text "null", so a query string built from it still gets
        // a value instead of throwing.
        if (value == null) {
            return "null";
        }
        try {
            // The value is form-encoded, so a space becomes '+' and '&' becomes %26; for example
            // "a b&c" becomes "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this fallback returns the raw
            // value only if that lookup somehow fails.
            return value;
        }
    }

    /**
     * 提交请求
     *
     * @param context 上下文
     * @param reqType json格式请求（jsonobject，jsonarray）
     * @param url     地址
     * @param handler 返回消息传递handler
     */
    public static void submitReq(final Activity context, int reqType, String url, final Handler handler, boolean isShowLoad) {
        // With a null context nothing is sent and the handler gets no message, so callers waiting
        // on a reply never hear back.
        if (context != null) {
            // With no network the handler gets what = -1 straight away, and no dialog or request
            // is created.
            if (checkNetworkState(context)) {
                final SweetAlertDialog loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
                loadingDialog.setContentText("");
                loadingDialog.setTitleText("正在加载数据，请稍后......");
                // The dialog is always built but only shown on request. This is why each callback
                // checks isShowing before dismissing it.
                if (isShowLoad) {
                    loadingDialog.show();
                }
                new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                // Any reqType other than the three constants matches no case, so nothing is queued
                // and the handler receives no message.
                switch (reqType) {
                    case REQ_TYPE_JSON:
                        // A null request body makes Volley's JsonObjectRequest use GET. The parsed
                        // reply arrives in onResponse on the main thread.
                        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                try {
                                    Log.d("asd_u2", jsonObject.getInt("flag") + "");
                                    // Only flag 0 counts as success. A missing or non-numeric flag
                                    // throws JSONException and falls into the -1 branch below. For
                                    // example, {"flag":0,"data":[...]} gives what 0 with obj set
                                    // to the data text, and {"flag":2} gives what -1.
                                    if (jsonObject.getInt("flag") == 0) {
                                        // When data is absent, msg.obj stays null even on success,
                                        // so receivers must handle a null obj.
                                        if (jsonObject.has("data")) {
                                            msg.obj = jsonObject.getString("data");
                                        }
                                        msg.what = 0;
                                    } else {
                                        msg.what = -1;
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    msg.what = -1;
                                }
                                handler.sendMessage(msg);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = -1;
                                handler.sendMessage(msg);
                            }
                        });
                        // The request goes to the app-wide queue kept by ApplicationController,
                        // not to a per-call queue like the one in upFile.
                        request.setShouldCache(false);//关闭缓存（不支持POST请求的缓存）
                        ApplicationController.getInstance().getRequestQueue().add(request);
                        break;
                    case REQ_TYPE_JSONARRAY:
                        JsonArrayRequest arrayRequest = new JsonArrayRequest(url, new Response.Listener<JSONArray>() {
                            @Override
                            public void onResponse(JSONArray jsonArray) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                // The whole array is handed over as the JSONArray object, with no
                                // flag check; the receiver casts obj back.
                                msg.obj = jsonArray;
                                handler.sendMessage(msg);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = -1;
                                handler.sendMessage(msg);
                            }
                        });
                        arrayRequest.setShouldCache(false);//关闭缓存（不支持POST请求的缓存）
                        ApplicationController.getInstance().getRequestQueue().add(arrayRequest);
                        break;
                    case REQ_TYPE_JSON1:
                        JsonObjectRequest request1 = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
                            @Override
                            public void onResponse(JSONObject jsonObject) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = 0;
                                // The whole reply object is passed through, so the receiver must
                                // check any flag field itself.
                                msg.obj = jsonObject;
                                handler.sendMessage(msg);
                            }
                        }, new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                if (loadingDialog.isShowing()) {
                                    loadingDialog.dismiss();
                                }
                                Message msg = new Message();
                                msg.what = -1;
                                handler.sendMessage(msg);
                            }
                        });
                        request1.setShouldCache(false);//关闭缓存（不支持POST请求的缓存）
                        ApplicationController.getInstance().getRequestQueue().add(request1);
                        break;
                }
            } else {
                Message msg = new Message();
                msg.what = -1;
                handler.sendMessage(msg);
            }
        }
    }

    /**
     * 检查网络状态
     *
     * @param context 上下文
     * @return 网络连接是否成功
     */
    public static boolean checkNetworkState(Activity context) {
        // Returns false for a null context, for no active network, or for an active network that
        // reports it is unavailable.
        boolean flag = false;
        if (context == null) {
            return flag;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which is why the null check
        // is needed before isAvailable.
        NetworkInfo network = manager.getActiveNetworkInfo();
        if (network != null) {
            flag = network.isAvailable();
        }
        return flag;
    }

    /**
     * 上传文件
     *
     * @param url
     * @param context
     * @param imgPaths 可为null
     * @param params   可为null
     */
    public static void upFile(final String url, final Activity context, final ArrayList<String> imgPaths, final Map<String, String> params, final String id) {
        // This progress dialog is shown unconditionally, and only the response or error listener
        // closes it.
        final SweetAlertDialog loadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setContentText("");
        loadingDialog.setTitleText("正在上传图片，请稍后......");
        loadingDialog.show();
        // Each upload gets its own Volley queue built on MultiPartStack. Both listeners stop that
        // queue once a result arrives, so its worker threads end.
        final RequestQueue mQueue = Volley.newRequestQueue(
                context, new MultiPartStack());
        Response.Listener<String> mResonseListenerString = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Stopping the queue first ends its dispatchers. The reply string is still handled
                // here because it was already delivered.
                mQueue.stop();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                try {
                    JSONObject json = new JSONObject(response);
                    // A reply with flag 0 shows the success toast. A non-zero flag, or a body that
                    // is not JSON or lacks flag, shows the failure toast instead.
                    if (json.getInt("flag") == 0) {
                        Toast.makeText(context, "图片上传成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "图片上传失败！", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(context, "图片上传失败！", Toast.LENGTH_SHORT).show();
                }
                // The calling Activity is finished after any server reply, whether it succeeded or
                // failed; the error path below does not finish it.
                context.finish();
            }
        };
        Response.ErrorListener mErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                mQueue.stop();
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // On a transport error the user is asked whether to retry, and the Activity stays
                // open.
                final SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.NORMAL_TYPE);
                dialog.setContentText("错误提示");
                dialog.setTitleText("图片上传失败，是否重新上传");
                dialog.setConfirmText("是");
                dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        // A retry calls upFile again with the same arguments. That builds a new
                        // queue, a new progress dialog and a new request from the original paths
                        // and params.
                        upFile(url, context, imgPaths, params, id);
                        dialog.dismiss();
                    }
                });
                dialog.setCancelText("否");
                dialog.show();
            }
        };
        // Files are keyed img0, img1, … in list order. For example, paths [a.jpg, b.jpg] become
        // img0 → a.jpg and img1 → b.jpg. A null list gives an empty map, so only the string params
        // are sent.
        final Map<String, File> files = new HashMap<>();
        if (imgPaths != null) {
            for (int i = 0; i < imgPaths.size(); i++) {
                files.put("img" + i, new File(imgPaths.get(i)));
            }
        }
        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(
                Request.Method.POST, url, mResonseListenerString,
                mErrorListener) {
            @Override
            public Map<String, File> getFileUploads() {
                return files;
            }

            @Override
            public Map<String, String> getStringUploads() {
                return params;
            }
        };
        mQueue.add(multiPartRequest);
    }

    /**
     * 加载图片
     *
     * @param url
     * @param iv_img
     */
    public static void loadImg(Activity context, String url, ImageView iv_img, int rid) {
        // The placeholder is set before the context check, so even when no load happens the view
        // shows rid rather than whatever it held before.
        iv_img.setImageResource(rid);
        if (context == null) {
            return;
        }
        // EXACTLY scales the decoded bitmap to the view's size. RGB_565 uses 2 bytes per pixel
        // instead of 4, which halves memory per image. With both caches on, repeat loads of the
        // same url skip the network.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(rid) // 在下载时显示的图片
                .showImageOnFail(rid) // 下载失败显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true) // 缓存在内存
                .cacheOnDisk(true) // 缓存在硬盘
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置最低配置
                .build();
        // All four listener callbacks take no action, so the loading and failure states rely only
        // on the rid placeholders set in the options.
        ImageLoader.getInstance().displayImage(url, iv_img, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap arg2) {
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
    }

    /**
     * 加载头像
     *
     * @param url
     * @param iv_img
     */
    public static void loadAvatar(final Activity context, String url, final ImageView iv_img) {
        // Same flow as loadImg, but the placeholder, loading image and failure image are all fixed
        // to the default avatar drawable.
        iv_img.setImageResource(R.drawable.img_me);
        if (context == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_me) // 在下载时显示的图片
                .showImageOnFail(R.drawable.img_me) // 下载失败显示的图片
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true) // 缓存在内存
                .cacheOnDisk(true) // 缓存在硬盘
                .bitmapConfig(Bitmap.Config.RGB_565) // 设置最低配置
                .build();
        ImageLoader.getInstance().displayImage(url, iv_img, options,
                new ImageLoadingListener() {

                    @Override
                    public void onLoadingStarted(String arg0, View arg1) {
                    }

                    @Override
                    public void onLoadingFailed(String arg0, View arg1,
                                                FailReason arg2) {
                    }

                    @Override
                    public void onLoadingComplete(String arg0, View arg1,
                                                  Bitmap bmp) {
                    }

                    @Override
                    public void onLoadingCancelled(String arg0, View arg1) {
                    }
                });
    }

    /**
     * 显示图片
     * 根据imgs显示图片
     *
     * @param context
     * @param imgs
     * @param ll_imgs
     */
    public static void showImgs(final Activity context, String imgs, LinearLayout ll_imgs) {
        // splitStr throws on a null imgs. An empty string, or one made only of commas, gives an
        // empty list and hides the whole layout.
        final ArrayList<String> pics = splitStr(imgs);
        if (pics.size() < 1) {
            ll_imgs.setVisibility(View.GONE);
        } else {
            // ll_imgs must contain ImageViews with ids iv_img1, iv_img2 and iv_img3. Slots are
            // filled from iv_img1 upward, and unused ones are set GONE.
            ImageView iv_img1, iv_img2, iv_img3;
            iv_img3 = (ImageView) ll_imgs.findViewById(R.id.iv_img3);
            iv_img2 = (ImageView) ll_imgs.findViewById(R.id.iv_img2);
            iv_img1 = (ImageView) ll_imgs.findViewById(R.id.iv_img1);
            int len = pics.size();
            // For example, "a.jpg,b.jpg" gives len 2: iv_img3 is hidden, iv_img1 shows a.jpg and
            // opens with cur 0, and iv_img2 shows b.jpg and opens with cur 1.
            switch (len) {
                case 1:
                    iv_img3.setVisibility(View.GONE);
                    iv_img2.setVisibility(View.GONE);
                    iv_img1.setVisibility(View.VISIBLE);

                    iv_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            // Every click passes the full list plus the tapped index as cur, so
                            // the big-image screen can page through all pictures.
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 0);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(0), iv_img1, R.drawable.ic_normal_square);
                    break;
                case 2:
                    iv_img3.setVisibility(View.GONE);
                    iv_img2.setVisibility(View.VISIBLE);
                    iv_img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 1);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(1), iv_img2, R.drawable.ic_normal_square);
                    iv_img1.setVisibility(View.VISIBLE);
                    iv_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 0);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(0), iv_img1, R.drawable.ic_normal_square);
                    break;
                case 3:
                // Four or more images fall through here too. Only the first three get thumbnails,
                // but the intent still carries the full list, so the extra pictures can be reached
                // in ShowBigImg.
                default:
                    iv_img3.setVisibility(View.VISIBLE);
                    iv_img3.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 2);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(2), iv_img3, R.drawable.ic_normal_square);
                    iv_img2.setVisibility(View.VISIBLE);
                    iv_img2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 1);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(1), iv_img2, R.drawable.ic_normal_square);
                    iv_img1.setVisibility(View.VISIBLE);
                    iv_img1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShowBigImg.class);
                            intent.putExtra("imgs", pics);
                            intent.putExtra("cur", 0);
                            context.startActivity(intent);
                        }
                    });
                    loadImg(context, pics.get(0), iv_img1, R.drawable.ic_normal_square);
                    break;
            }
        }
    }

    /**
     * 分割图片字符串
     *
     * @param str
     * @return
     */
    public static ArrayList<String> splitStr(String str) {
        // Splits on commas and drops empty pieces, so leading, doubled and trailing commas add
        // nothing. For example, "a,,b," yields [a, b], and "a" yields [a].
        char flag = ',';
        int len = str.length();
        ArrayList<String> pics = new ArrayList<>();
        // The loop ends when the remaining text is empty. Each pass removes either the first comma
        // together with the text before it, or the whole remainder.
        for (; len != 0; len = str.length()) {
            len = str.length();
            int fi = str.indexOf(flag);
            // With no comma left, the rest is the last item. It cannot be empty here because the
            // loop only runs while length is non-zero.
            if (-1 == str.indexOf(flag)) {
                pics.add(str);
                str = "";
            } else {
                // A comma at index 0 means an empty piece, from a leading or repeated comma, so
                // only the comma itself is skipped.
                if (fi != 0) {
                    pics.add(str.substring(0, fi));
                }
                str = str.substring(fi + 1, len);
            }
        }
        return pics;
    }

    /**
     * 获取设备绑定
     * @param context 请求上下文
     * @param mHandler  返回信息处理handler
     * @param isShow    是否显示 加载动画弹框
     */
    public static void getBinds(final Activity context, final Handler mHandler, boolean isShow) {
        // Returns with no message sent to mHandler when the context is null, no user is stored, or
        // the user id is -1.
        if (context == null) {
            return;
        }
        if (ApplicationController.getInstance().getUserInfo() != null) {
            if (ApplicationController.getInstance().getUserInfo().getId() != -1) {
                String url = "http://app.example/server/sincere2/bind/bindlist.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId();
                // This Handler binds to the looper of the calling thread, so getBinds must be
                // called from a thread that has one, such as the main thread.
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // Only what 0 from submitReq is parsed. On -1 the tags set is left as it
                        // was, and setJpushTags below resubmits the previous tags.
                        if (msg.what == 0) {
                            // submitReq leaves obj null when the reply had no data field, and that
                            // case is treated as an empty binding list.
                            String data = msg.obj == null ? "[]" : msg.obj.toString();
                            ArrayList<HashMap<String, String>> binds = new ArrayList<>();
                            // tags is replaced before parsing, so cpcodes from an earlier bind
                            // list do not stay registered.
                            tags = new HashSet<>();
                            try {
                                JSONArray array = new JSONArray(data);
                                for (int i = 0, len = array.length(); i < len; i++) {
                                    JSONObject json = array.getJSONObject(i);
                                    // Only entries with ischeck equal to 1 are stored and tagged;
                                    // all other entries are skipped.
                                    if (1 == json.getInt("ischeck")) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("id", json.getString("houseid"));
                                        map.put("name", json.getString("housename"));
                                        map.put("type", json.getString("housetype"));
                                        map.put("tName", json.getString("housetypename"));
                                        map.put("cCode", json.getString("cpcode"));
                                        map.put("cName", json.getString("cpname"));
                                        map.put("oName", json.getString("ownername"));
                                        map.put("identity", json.getString("identity"));
                                        map.put("validend", json.getString("validend"));
                                        map.put("back", json.getString("checkback"));
                                        //极光推送标签
                                        tags.add(json.getString("cpcode"));
                                        binds.add(map);
                                    }
                                }
                                // setBinds runs only after every entry parses. A JSONException
                                // keeps the previous binds, though tags may already hold part of
                                // the new codes.
                                ApplicationController.getInstance().setBinds(binds);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A parse failure is reported to the caller as what 1, which is
                                // separate from -1 for request or flag failures.
                                msg.what = 1;
                            }
                        }
                        // A new Message is sent because msg is still being dispatched by the
                        // Looper. Sending it again would throw because it is already in use.
                        Message msg0 = new Message();
                        msg0.what = msg.what;
                        mHandler.sendMessage(msg0);
                        //设置极光推送标签
                        setJpushTags(context);
                    }
                };
                WebUtil.submitReq(context, WebUtil.REQ_TYPE_JSON, url, handler, isShow);
            }
        }
    }

    //设置极光推送标签，超时（6002）时一分钟后重试，其他错误重试也不会成功
    private static void setJpushTags(final Activity context) {
        // The static tags set is read at call time, so a delayed retry sends whatever getBinds
        // stored most recently.
        JPushInterface.setTags(context, tags, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String s, Set<String> set) {
                // For any other result code no retry is scheduled. A repeated timeout schedules
                // another retry each time, with no upper limit.
                if (code == 6002) {
                    // The retry is posted to the main looper, so it runs on the UI thread
                    // whichever thread delivered the JPush callback. The delay of 60 * 1000 ms is
                    // 60 seconds.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setJpushTags(context);
                        }
                    }, 60 * 1000);
                }
            }
        });
    }

    /**
     * 获取购物车信息
     * @param context   请求上下文
     * @param mHandler  返回信息处理handler
     * @param isShow    是否显示 加载动画弹框
     */
    public static void getCartInfo(final Activity context, final Handler mHandler, boolean isShow) {
        // As in getBinds, a null context, no user, or a user id of -1 returns without sending
        // mHandler any message.
        if (context == null) {
            return;
        }
        if (ApplicationController.getInstance().getUserInfo() != null) {
            if (ApplicationController.getInstance().getUserInfo().getId() != -1) {
                String url = "http://app.example/server/sincere2/psp/mycart.jsp?memberid=" + ApplicationController.getInstance().getUserInfo().getId();
                Handler handler = new Handler() {
                    @Override
                    public void handleMessage(Message msg) {
                        // On success the reply's data text must be a JSON object with cartnum,
                        // allprice and a cartitems array, or the parse fails with what 1.
                        if (msg.what == 0) {
                            String data = msg.obj.toString();
                            try {
                                JSONObject json = new JSONObject(data);
                                int cartNum = json.getInt("cartnum");
                                String cartPrice = json.getString("allprice");
                                JSONArray array = json.getJSONArray("cartitems");
                                ArrayList<HashMap<String, String>> cartDatas = new ArrayList<>();
                                for (int i = 0, len = array.length(); i < len; i++) {
                                    JSONObject jjson = array.getJSONObject(i);
                                    // billnum is read as an int and then stored as its decimal
                                    // string, so every map value is a String.
                                    int num = jjson.getInt("billnum");
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("id", jjson.getString("billid"));
                                    map.put("title", jjson.getString("billtitle"));
                                    map.put("price", jjson.getString("tuanprice"));
                                    map.put("num", num + "");
                                    cartDatas.add(map);
                                }
                                // setCart receives the item list along with the server's total
                                // count and total price. It is not called when parsing fails, so
                                // the previous cart stays in place.
                                ApplicationController.getInstance().setCart(cartDatas, cartNum, cartPrice);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                msg.what = 1;
                            }
                        }
                        // As in getBinds, a new Message carries only the status, so the caller
                        // sees 0, -1 or 1 and reads the cart from ApplicationController.
                        Message msg0 = new Message();
                        msg0.what = msg.what;
                        mHandler.sendMessage(msg0);
                    }
                };
                WebUtil.submitReq(context, WebUtil.REQ_TYPE_JSON, url, handler, isShow);
            }
        }
    }
}
