/*
 * Creates a group chat from a name and an optional avatar. Tapping the image opens the picture
 * chooser inherited from ChooseHeadPicActivity; the chosen file's compressed copy is uploaded as
 * Base64, and the returned URL is both displayed and kept in mUrl. Tapping create checks the name
 * and sends it with mUrl, so an avatar that has not finished uploading is sent as an empty URL. A
 * successful create closes the screen.
 */
package com.br.rj.module.group;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.http.bean.entity.GroupCreateReq;
import com.br.rj.http.bean.entity.item.video.PicResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.module.choosepic.listener.IChooseHeadPicListener;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.GlideUtils;
import com.luck.picture.lib.entity.LocalMedia;

/**
 * 创建群聊
 */
public class GroupCreateActivity extends ChooseHeadPicActivity {

    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.tv_create)
    TextView tvCreate;
    @BindView(R.id.et)
    EditText et;

    /**
     * Holds the uploaded avatar URL; it stays empty until an upload succeeds, and a later upload
     * overwrites it.
     */
    private String mUrl = "";

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_create;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
    }

    private void initData() {
        setBaseTitleContent("新建群聊");
    }

    private void initListener() {
        iv.setOnClickListener(this);
        tvCreate.setOnClickListener(this);
        // Registers the callback that the inherited picker uses; a result without a compressed
        // path is ignored, so nothing is uploaded for it.
        initPic(new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia data, int type) {
                if (data != null && data.getCompressPath() != null) {
                    final String base64 = FileUtils.pathToBase64ByUpload(data.getCompressPath());
                    doGroupHttp(base64, data.getCompressPath());
                }
            }
        });
    }

    private void doGroupHttp(String base64, String compressPath) {

        showProgressDialog();

        // The progress dialog is dismissed first on both outcomes, before the response or the
        // error is handled.
        GroupHttp.getInstance().doHeadImg(this, base64, new IHttpListener() {

            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                PicResp resp = JSONObject.parseObject(msg, PicResp.class);
                // Shows the server's copy of the image rather than the local file, passing 5 as
                // the rounding value, so the image on screen is the one that will be saved.
                new GlideUtils().displayRoundImage(resp.getUrl(), iv, 5);
                mUrl = resp.getUrl();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // The superclass sees every click first; this activity then handles only the avatar and
        // create views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv:
                // choosePic(1) starts the inherited picker, and its result comes back through the
                // callback set in initListener.
                choosePic(1);
                break;
            case R.id.tv_create:
                doSave();
                break;
            default:
                break;
        }
    }

    private void doSave() {
        // The name is trimmed, so input made only of spaces counts as empty and stops here with a
        // prompt.
        final String name = et.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入群聊名称");
            return;
        }
        //创建新群聊
        GroupCreateReq req = new GroupCreateReq(mUrl, name);
        doSaveHttp(req);
    }

    private void doSaveHttp(GroupCreateReq req) {
        showProgressDialog();
        GroupHttp.getInstance().doCreate(GroupCreateActivity.this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                // The response body is not read; success only closes the screen.
                finish();
            }

            @Override
            public void onError(String msg) {
                dismissProgressDialog();
                showToast(msg);
            }
        });
    }
}
