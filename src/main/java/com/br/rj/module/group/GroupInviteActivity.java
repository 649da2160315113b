/*
 * Shows an invite screen for one group. The group id from the groupId extra drives two independent
 * requests: one fills in the avatar and name, and the other returns an invite URL that is drawn as
 * a QR code with the ic_logo_circle_code image. The save action checks storage permissions,
 * requests them with code 200 if they are missing, and writes the QR bitmap to the gallery, using
 * a separate save path from API 30 on. mUrl and mBitmap are shared between the request callback
 * and the save path.
 */
package com.br.rj.module.group;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.http.bean.entity.GroupInfoResp;
import com.br.rj.http.bean.entity.item.video.PicResp;
import com.br.rj.http.bean.net.GroupHttp;
import com.br.rj.listener.IHttpListener;
import com.br.rj.ui.base.BaseActivity;
import com.br.rj.util.base.DisplayUtils;
import com.br.rj.util.base.FileUtils;
import com.br.rj.util.base.GlideUtils;
import com.wizarpos.module_zxing.util.QRCodeUtil;

public class GroupInviteActivity extends BaseActivity {
    @BindView(R.id.iv)
    ImageView iv;//群头像
    @BindView(R.id.tv)
    TextView tv;//群名称
    @BindView(R.id.iv_code)
    ImageView ivCode;//二维码
    @BindView(R.id.tv_des)
    TextView tvDes;//二维码下方文字
    @BindView(R.id.tv_save)
    TextView tvSave;//保存二维码
    private String mId;//群id
    private String mUrl;//二维码链接
    private Bitmap mBitmap;//二维码

    @Override
    protected int getContentResId() {
        return R.layout.activity_group_invite;
    }

    @Override
    protected void initEvent() {
        initData();
        initListener();
        // The two requests in refreshData run independently, so the name, avatar and code may
        // appear in either order.
        refreshData();
    }

    private void initData() {
        mId = getIntent().getStringExtra("groupId");
        setBaseTitleContent("邀请好友");
        tvDes.setText("注：请使用" + BaseApps.getInstance().getString(R.string.app_name) + "扫一扫进入群聊");
    }

    private void refreshData() {
        doInfoHttp();
        doCodeHttp();
    }

    private void doCodeHttp() {
        GroupHttp.getInstance().doInvite(this, mId, "1", new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                PicResp resp = JSONObject.parseObject(result, PicResp.class);
                mUrl = resp.getUrl();
                if (!TextUtils.isEmpty(mUrl)) {
                    // The code is drawn 260 dp square, converted to pixels for this screen, and
                    // kept in mBitmap for saving.
                    mBitmap = QRCodeUtil.createQRCode(mUrl, DisplayUtils.dip2px(BaseApps.getInstance(), 260), DisplayUtils.dip2px(BaseApps.getInstance(), 260), BitmapFactory.decodeResource(BaseApps.getInstance().getResources(), R.mipmap.ic_logo_circle_code));
                    ivCode.setImageBitmap(mBitmap);
                }
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void doInfoHttp() {
        GroupHttp.getInstance().doInfo(this, mId, new IHttpListener() {
            @Override
            public void onSuccess(String result) {
                //头像、群名
                GroupInfoResp resp = JSONObject.parseObject(result, GroupInfoResp.class);
                GlideUtils glideUtils = new GlideUtils();
                glideUtils.displayRoundImage(resp.getHead_img(), iv, 5);//圆角
                tv.setText(resp.getName());
            }

            @Override
            public void onError(String result) {
                showToast(result);
            }
        });
    }

    private void initListener() {
        tvSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.tv_save) {
            doSave();
        }
    }

    private void doSave() {
        boolean hasRead = ActivityCompat.checkSelfPermission(GroupInviteActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        boolean hasWrite = ActivityCompat.checkSelfPermission(GroupInviteActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
        // Saving goes ahead at once only when both read and write access are granted; otherwise
        // both are requested and saving continues in onRequestPermissionsResult.
        if (hasRead && hasWrite) {
            doSaveLocal();
        } else {
            ActivityCompat.requestPermissions(GroupInviteActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (200 == requestCode) {
            // Saving resumes when the first result, read access, is granted; otherwise nothing
            // happens.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                doSaveLocal();
            }
        }
    }

    private void doSaveLocal() {
        boolean isOk;
        // Until the invite URL arrives there is nothing to save, and no message is shown.
        if (!TextUtils.isEmpty(mUrl)) {
            // If the code has not been drawn yet, it is generated here from the URL with
            // genQRCode.
            if (mBitmap == null) {
                mBitmap = QRCodeUtil.genQRCode(mUrl);
            }
            //安卓11及以上
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                isOk = FileUtils.saveImageToGallery2(this, mBitmap);
            } else {
                // A millisecond timestamp in the name keeps repeated saves from reusing the same
                // file name.
                String fileName = "qr_" + System.currentTimeMillis() + ".jpg";
                isOk = FileUtils.saveImageToGallery(this, mBitmap, fileName);
            }
            if (isOk) {
                showToast("图片已保存至本地");
            } else {
                showToast("保存图片失败，请稍后重试");
            }
        }
    }
}
