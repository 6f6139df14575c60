/*
 * Shows the account page: name, avatar, balance and points, plus entries that open other screens.
 * Each resume reloads the user from ApplicationController, redraws from cached state through
 * refresh, then fetches fresh balance, points and avatar URL from the server through getAInfo. The
 * avatar goes through a cycle: setAvatar uploads a picked image, getAvatar downloads the returned
 * URL and writes it to external storage, and the file's path is stored by user name in the
 * USER_AVATAR preferences, which refresh and getAInfo read. A user id of 0 stands for logged out,
 * and most entries then show a login prompt instead. Logging out also clears the push alias, and a
 * later resume retries the clear if it failed.
 */
package com.eltador.aplan.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.eltador.aplan.ApplicationController;
import com.eltador.aplan.R;
import com.eltador.aplan.activity.dialog.PhotoAlertDialog;
import com.eltador.aplan.activity.dialog.sweetdialog.SweetAlertDialog;
import com.eltador.aplan.activity.entity.UserInfoModel;
import com.eltador.aplan.util.DialogUtil;
import com.eltador.aplan.util.DownFileUtill;
import com.eltador.aplan.util.FileUtil;
import com.eltador.aplan.util.PageUtil;
import com.eltador.aplan.view.RoundImageView;
import com.eltador.aplan.webdata.file.MultiPartStack;
import com.eltador.aplan.webdata.file.MultiPartStringRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds both the bound views and the account state shared by the click handler and the network
 * callbacks; those callbacks write balance, point and avatartPath, which refresh later reads.
 */
public class MeFragment extends Fragment {

    // -----------------默认--------------
    private ScrollView scrollView;
    private TextView tv_name, tv_balance, tv_point, tv_exit;
    private RoundImageView im_avatar;
    /**
     * Balance and points as strings from the server; null until the first reply, and reset to "0"
     * on logout.
     */
    private String balance, point;
    /**
     * Current user, replaced on each onResume; id 0 means logged out, while the avatar cache and
     * the exit button test for a non-empty name instead.
     */
    private UserInfoModel userInfo;
    private SweetAlertDialog alertDialog;
    /**
     * Request code that ties the picker result in onActivityResult back to the avatar click.
     */
    private final int REQ_IMG = 10080;
    /**
     * Path of the image just picked for upload; while it is non-null, refresh leaves the avatar
     * view alone so the preview is not replaced by the cached image. Both upload listeners set it
     * back to null.
     */
    private String avatartPath = null;
    /**
     * Set when clearing the push alias fails; onResume retries the clear while the user is still
     * logged out. Volatile so a write from the push callback is seen by the thread running
     * onResume.
     */
    private volatile boolean aliasClearPending = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout's root is the ScrollView, so the inflated view is kept as scrollView for
        // resetting the scroll position in refresh.
        View view = inflater.inflate(R.layout.fragment_me, container, false);

        scrollView = (ScrollView) view;

        im_avatar = (RoundImageView) view.findViewById(R.id.iv_img1);
        // Every clickable view shares the single click listener, which branches on the view id.
        im_avatar.setOnClickListener(click);
        tv_name = (TextView) view.findViewById(R.id.tv_name);
        RelativeLayout ll_me = (RelativeLayout) view.findViewById(R.id.ll_me);
        ll_me.setOnClickListener(click);
        LinearLayout ll_balance = (LinearLayout) view.findViewById(R.id.ll_balance);
        ll_balance.setOnClickListener(click);
        LinearLayout ll_point = (LinearLayout) view.findViewById(R.id.ll_point);
        ll_point.setOnClickListener(click);

        tv_balance = (TextView) view.findViewById(R.id.tv_balance);
        tv_point = (TextView) view.findViewById(R.id.tv_point);

        TextView tv_coupon = (TextView) view.findViewById(R.id.tv_coupon);
        tv_coupon.setOnClickListener(click);

        TextView tv_payrecord = (TextView) view.findViewById(R.id.tv_payrecord);
        tv_payrecord.setOnClickListener(click);

        TextView tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        tv_msg.setOnClickListener(click);

        TextView tv_pro = (TextView) view.findViewById(R.id.tv_pro);
        tv_pro.setOnClickListener(click);

        TextView tv_pass = (TextView) view.findViewById(R.id.tv_pass);
        tv_pass.setOnClickListener(click);

        TextView tv_t = (TextView) view.findViewById(R.id.tv_t);
        tv_t.setOnClickListener(click);
        TextView tv_s = (TextView) view.findViewById(R.id.tv_s);
        tv_s.setOnClickListener(click);

        TextView tv_order = (TextView) view.findViewById(R.id.tv_order);
        tv_order.setOnClickListener(click);

        TextView tv_address = (TextView) view.findViewById(R.id.tv_address);
        tv_address.setOnClickListener(click);

        TextView tv_repwd = (TextView) view.findViewById(R.id.tv_repwd);
        tv_repwd.setOnClickListener(click);

        TextView tv_check = (TextView) view.findViewById(R.id.tv_check);
        tv_check.setOnClickListener(click);
        TextView tv_about = (TextView) view.findViewById(R.id.tv_about);
        tv_about.setOnClickListener(click);
        tv_exit = (TextView) view.findViewById(R.id.tv_exit);
        tv_exit.setOnClickListener(click);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read fresh on each resume because login and logout in other screens change the stored
        // user.
        userInfo = ApplicationController.getInstance().getUserInfo();
        // Retries a failed alias clear, but only while the id is still 0, so a user who has logged
        // in since is left alone.
        if (aliasClearPending && userInfo.getId() == 0) {
            cancelJpushAliasTag();
        }
        // Draws from cached values first; getAInfo then requests current balance, points and
        // avatar and updates the labels when the reply arrives.
        refresh();
        getAInfo();
    }

    /**
     * Redraws the header and account labels from userInfo, balance, point and the avatar cache
     * without network access.
     */
    private void refresh() {

        // 更新用户头像，昵称
        if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
            tv_name.setText(userInfo.getName());
            // Skipped while an upload is pending so the preview set in onActivityResult stays
            // visible.
            if (avatartPath == null) {
                SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_AVATAR",
                        Context.MODE_PRIVATE);
                String path = sharedPreferences.getString(userInfo.getName(), null);
                if (path != null && !path.isEmpty()) {
                    // A stored path whose file is gone is reset to an empty string; getAInfo
                    // treats empty the same as missing and downloads the avatar again.
                    if (FileUtil.fileIsExists(path)) {
                        im_avatar.setImageURI(Uri.parse(path));
                    } else {
                    	im_avatar.setImageResource(R.drawable.img_me);
                        // 以前使用缓存头像，但图片删除了，修改用户名所对应的图片为空
                        Editor editor = sharedPreferences.edit();
                        editor.putString(userInfo.getName(), "");
                        editor.commit();
                    }
                } else {
                	im_avatar.setImageResource(R.drawable.img_me);
                }
            }

            // The exit button doubles as login: the tv_exit case uses the same non-empty name test
            // to pick either logout confirmation or the login screen.
            tv_exit.setText("注销");
        } else {
            tv_name.setText("登录  |  注册");
            im_avatar.setImageResource(R.drawable.img_me);
            tv_exit.setText("登录");
        }
        // Null values, before any server reply, print as empty text; after logout they show 0.
        tv_balance.setText("￥" + (balance == null ? "" : balance));
        tv_point.setText(point == null ? "" : point);
        // Scrolls back to the top on every redraw, including each resume and each logout.
        scrollView.scrollTo(0, 0);
    }

    // -----------------------------------------修改数据-----------------------------------------
    private View.OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Captured once per click; 0 means logged out, and every gated entry below then shows
            // the login prompt instead of opening its screen.
            final int userId = userInfo.getId();
            int Id = v.getId();
            switch (Id) {
                case R.id.iv_img1:
                    if (userId != 0) {
                        // Opens the image picker for a square crop whose width and height both
                        // equal the avatar dimension; the result comes back through
                        // onActivityResult with REQ_IMG.
                        Intent intent0 = new Intent(getActivity(), PhotoAlertDialog.class);
                        int pic_size = getResources().getDimensionPixelOffset(R.dimen.size_avatar);
                        intent0.putExtra("width", pic_size);
                        intent0.putExtra("height", pic_size);
                        intent0.putExtra("isCorp", true);
                        startActivityForResult(intent0, REQ_IMG);
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.ll_me:
                    // The header area only acts when logged out; for a logged-in user the click
                    // does nothing.
                    if (userId == 0) {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("isBack", true);
                        startActivity(intent);
                    }
                    break;
                case R.id.ll_balance:
                    if (userId != 0) {
                        Intent bIntent = new Intent(getActivity(), AccountActivity.class);
                        // AccountActivity is shared: flag 0 shows the balance and flag 1 the
                        // points, each passed with its current string value, which may still be
                        // null before the first reply.
                        bIntent.putExtra("flag", 0);
                        bIntent.putExtra("value", balance);
                        startActivity(bIntent);
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.ll_point:
                    if (userId != 0) {
                        Intent pIntent = new Intent(getActivity(), AccountActivity.class);
                        pIntent.putExtra("flag", 1);
                        pIntent.putExtra("value", point);
                        startActivity(pIntent);
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_coupon:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), CouponActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_payrecord:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), PPListActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_msg:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), MessageActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_pro:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), BindActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_pass:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), MypassActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_t:
                    if (userId != 0) {
                        // pType 0 here and 1 for tv_s open the same list screen with a different
                        // type.
                        Intent intent = new Intent(getActivity(), PropertyRListActivity.class);
                        intent.putExtra("pType", 0);
                        startActivity(intent);
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_s:
                    if (userId != 0) {
                        Intent intent = new Intent(getActivity(), PropertyRListActivity.class);
                        intent.putExtra("pType", 1);
                        startActivity(intent);
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_order:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), OrderListActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_address:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), AddressActvity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_repwd:
                    if (userId != 0) {
                        startActivity(new Intent(getActivity(), InputPwdActivity.class));
                    } else {
                        showAlertDialog();
                    }
                    break;
                case R.id.tv_check:
                    // Version check and About are open to logged-out users too.
                    update();
                    break;
                case R.id.tv_about:
                    startActivity(new Intent(getActivity(), AboutActivity.class));
                    break;
                case R.id.tv_exit:
                    // Logged-in state here is judged by a non-empty name, not by the id.
                    if (userInfo.getName() != null && !userInfo.getName().isEmpty()) {
                        alertDialog = new SweetAlertDialog(getActivity());
                        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
                        // Title and text are set only while the fragment is attached; otherwise
                        // the dialog still shows, without them.
                        if (isAdded()) {
                            Resources res = getResources();
                            alertDialog.setTitleText("注销");
                            alertDialog.setContentText("您确定要注销登录吗？");
                        }
                        alertDialog.showCancelButton(true);
                        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                sDialog.dismiss();
                            }
                        });
                        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(SweetAlertDialog sDialog) {
                                // Logout clears the local state first and persists the emptied
                                // user, so the next onResume reads an id of 0.
                                balance = "0";
                                point = "0";

                                userInfo.setId(0);
                                userInfo.setName("");
                                userInfo.setPwd("");

                                // 保存数据
                                ApplicationController.getInstance().saveUserInfo(userInfo);

                                // Clears the push alias and tags; on failure the pending flag
                                // makes onResume retry.
                                cancelJpushAliasTag();
                                // Redraws at once so the header shows the login text without
                                // waiting for a resume.
                                refresh();
                                sDialog.dismiss();
                            }
                        });
                        alertDialog.show();
                    } else {
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        intent.putExtra("isBack", true);
                        startActivity(intent);
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Installed version code, stored by update and compared by showUpdate when the reply arrives.
     */
    private int code = 0;

    /**
     * Reads the installed version code and sends it to the version service; the reply goes to
     * showUpdate. If the package info lookup fails, no request is sent.
     */
    private void update() {
        PackageManager manager = getActivity().getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(getActivity().getPackageName(), 0);
        } catch (NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            code = info.versionCode;
            final String url = "http://app.shop.example/server/sincere/version.jsp?curversion=" + code;

            // 请求数据
            JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Listener<JSONObject>() {
                @Override
                public void onResponse(JSONObject json) {
                    try {
                        // All four keys are required; a missing one throws JSONException and shows
                        // an error alert instead of the update dialog.
                        int versionCode = json.getInt("version");
                        String versionName = json.getString("versionname");
                        String des = json.getString("versiondesc");
                        String url = json.getString("versionurl");

                        showUpdate(versionCode, versionName, des, url);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        DialogUtil.showNAlertDialog("error,back msg!", getActivity());
                    }
                }
            }, new ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    DialogUtil.showNAlertDialog("网络连接错误！", getActivity());
                }
            });
            // Goes through the shared request queue via PageUtil, unlike the avatar upload, which
            // builds its own queue.
            PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), jReq);
        }
    }

    /**
     * Offers an update only when the server's code is greater than the installed one. For example,
     * installed 12 and server 13 shows the dialog, while a server code of 12 or lower shows the
     * up-to-date toast.
     */
    private void showUpdate(int versionCode, String versionName, String des, final String url) {
        if (code < versionCode) {
            Dialog dialog = new AlertDialog.Builder(getActivity())
                    .setTitle(versionName + "版本更新")
                    .setMessage(des)
                    .setPositiveButton("更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // The download is handed to DownFileUtill with the URL from the reply;
                            // no reference to the instance is kept.
                            new DownFileUtill(getActivity(), url);
                        }
                    })
                    .setNegativeButton("暂不更新", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    }).create();// 创建
            dialog.show();
        } else {
            Toast.makeText(getActivity(), "当前应用版本是最新帮本", Toast.LENGTH_SHORT).show();
        }

    }

    // 获取余额/积分信息
    private void getAInfo() {
        // Sent with the current id even when it is 0 after logout.
        final String url = "http://app.shop.example/server/sincere/member/memaccount2.jsp?memberid=" + userInfo.getId();
        // 请求数据
        JsonObjectRequest jReq = new JsonObjectRequest(url, null, new Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject json) {
                try {
                    // The fields are assigned before the later keys are read. So if curjf is
                    // missing, the new balance is kept in the field, but neither label is updated
                    // and an error alert shows.
                    balance = json.getString("curacc");
                    point = json.getString("curjf");
                    // 如果本地有图片，则不访问网络
                    SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_AVATAR",
                            Context.MODE_PRIVATE);
                    // The avatar cache is keyed by user name; the server's headpic URL is only
                    // fetched when no path, or an empty one, is stored.
                    String path = sharedPreferences.getString(userInfo.getName(), null);
                    if (path == null || path.isEmpty()) {
                        String headPic = json.getString("headpic");
                        if (headPic != null && !headPic.isEmpty()) {
                            getAvatar(headPic);
                        }
                    }

                    tv_balance.setText("￥" + balance);
                    tv_point.setText(point);
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtil.showNAlertDialog("error,back msg!", getActivity());
                }
            }
        }, new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                DialogUtil.showNAlertDialog("网络连接错误！", getActivity());
            }
        });
        PageUtil.submitReq(ApplicationController.getInstance().getRequestQueue(), getActivity(), jReq);
    }

    /**
     * Shows the image at avatarUrl in the avatar view through the shared ImageLoader, cached in
     * memory and on disk, decoded as RGB_565 at two bytes per pixel instead of four for ARGB_8888.
     * On success the bitmap is also written to a file, and that file's path is stored for the
     * user.
     */
    private void getAvatar(String avatarUrl) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                .cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Config.RGB_565).build();

        ImageLoader.getInstance().displayImage(avatarUrl, im_avatar, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The file is named by user id in the external storage root; an existing file for
                // that id is deleted and replaced.
                File f = new File(Environment.getExternalStorageDirectory(), userInfo.getId() + ".jpg");
                if (f.exists()) {
                    f.delete();
                }
                FileOutputStream out = null;
                boolean saved = false;
                try {
                    out = new FileOutputStream(f);
                    loadedImage.compress(Bitmap.CompressFormat.PNG, 100, out);
                    out.flush();
                    out.close();
                    // Nulling the stream after a successful close keeps the finally block from
                    // closing it a second time; the finally close runs only when a write step
                    // threw.
                    out = null;
                    saved = true;

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

                // 保存头像
                if (saved) {
                    // Only a fully written file is recorded, under the current user name, so
                    // refresh and getAInfo pick it up next time.
                    saveAvatar(f.getPath());
                }
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * commit writes synchronously, so the path is on disk before this returns.
     */
    private void saveAvatar(String path) {
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("USER_AVATAR", Context.MODE_PRIVATE);
        Editor editor = sharedPreferences.edit();
        editor.putString(userInfo.getName(), path);
        editor.commit();
    }

    // 修改头像
    private void setAvatar(String avaPath) {
        // A null path, from a media query that found no file column or no row, reports failure and
        // restores the default avatar without uploading.
        if (avaPath == null) {
            Toast.makeText(getActivity(), "头像上传失败！", Toast.LENGTH_SHORT).show();
            im_avatar.setImageResource(R.drawable.img_me);
            return;
        }
        // A separate queue with the multipart stack is created per upload and stopped by whichever
        // listener runs, so each such queue ends after its one request.
        final RequestQueue mQueue = Volley.newRequestQueue(getActivity(), new MultiPartStack());
        Listener<String> mResonseListenerString = new Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject json = new JSONObject(response);
                    int flag = json.getInt("flag");
                    // flag 0 means success, and the reply's pic URL is then downloaded by
                    // getAvatar, which replaces the cached file and path; any other flag shows the
                    // server's err text.
                    if (flag == 0) {
                        Toast.makeText(getActivity(), "头像上传成功！", Toast.LENGTH_SHORT).show();

                        getAvatar(json.getString("pic"));
                    } else {
                        Toast.makeText(getActivity(), json.getString("err"), Toast.LENGTH_SHORT).show();
                        im_avatar.setImageResource(R.drawable.img_me);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getActivity(), "error,back msg!", Toast.LENGTH_SHORT).show();
                    im_avatar.setImageResource(R.drawable.img_me);
                }
                // Cleared on every outcome so refresh goes back to drawing the cached avatar.
                avatartPath = null;
                mQueue.stop();
            }
        };
        ErrorListener mErrorListener = new ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "头像上传失败！", Toast.LENGTH_SHORT).show();
                im_avatar.setImageResource(R.drawable.img_me);
                avatartPath = null;
                mQueue.stop();
            }
        };
        // The multipart body holds the image file under img, plus memberid and an empty pics field
        // as text parts; the maps are final so the anonymous request can return them.
        final Map<String, File> files = new HashMap<>();
        files.put("img", new File(avaPath));
        final Map<String, String> params = new HashMap<>();
        params.put("memberid", userInfo.getId() + "");
        params.put("pics", "");

        MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST,
                "http://app.shop.example/server/sincere/member/editheadpic.jsp", mResonseListenerString,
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

    // /-----------------------------------用户头像-------------------
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked; any reply with data for REQ_IMG starts an upload.
        if (requestCode == REQ_IMG && data != null) {
            Uri uri = data.getData();
            // The picked image is shown at once as a preview, before the upload finishes.
            im_avatar.setImageURI(uri);

            // 获取图片的真实名称
            String res = null;
            String[] proj = {MediaStore.Images.Media.DATA};
            // Resolves the content URI to a file path through the MediaStore DATA column; res
            // stays null when the query gives no cursor, no such column or no rows.
            Cursor cursor = getActivity().getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                try {
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (column_index != -1 && cursor.moveToFirst()) {
                        res = cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }

            // Set before uploading because the fragment resumes after this callback, and refresh
            // must not then overwrite the preview with the cached avatar.
            avatartPath = res;
            // 头像像上传服务器
            setAvatar(res);
        }
    }

    /**
     * Login prompt shown by the gated entries; confirm opens the login screen with isBack true,
     * and cancel just closes it. Title and text need resources, so they are set only while
     * attached.
     */
    private void showAlertDialog() {
        alertDialog = new SweetAlertDialog(getActivity());
        alertDialog.changeAlertType(SweetAlertDialog.NORMAL_TYPE);
        if (isAdded()) {
            Resources res = getResources();
            alertDialog.setTitleText(res.getString(R.string.dialog_login_title));
            alertDialog.setContentText(res.getString(R.string.dialog_login_content));
        }
        alertDialog.showCancelButton(true);
        alertDialog.setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.dismiss();
            }
        });
        alertDialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            @Override
            public void onClick(SweetAlertDialog sDialog) {
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                intent.putExtra("isBack", true);
                startActivity(intent);
                sDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Clears the flag first, then sets an empty alias and an empty tag set on the push service; a
     * non-zero status in the callback sets the flag again for onResume to retry.
     */
    private void cancelJpushAliasTag() {
        aliasClearPending = false;
        Set<String> tags = new HashSet<>();
        JPushInterface.setAliasAndTags(getActivity(), "", tags, new TagAliasCallback() {
            @Override
            public void gotResult(int statusCode, String alias, Set<String> tagSet) {
                if (statusCode != 0) {
                    aliasClearPending = true;
                }
            }
        });
    }
}
