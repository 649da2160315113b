/*
 * Lets a signed-in user view and edit the profile held as cached JSON in shared preferences under
 * USER_INFO, which onResume re-reads each time the screen is shown. Changing the avatar runs as a
 * chain: a consent dialog (once per instance), a storage-permission check or request, the
 * gallery/camera dialog, the inherited picker, the callback registered in refreshChooseView, up to
 * two uploads, a member update with the new url, and finally doSaveSp rewriting the cached JSON.
 * Name edits go through ModifyNameDialog and the same doSaveSp. The screen also stores the
 * personalization switch under PUSH_SETTING and opens About Us and the version check, and both the
 * quit and delete rows lead through a confirmation to doLogout.
 */
package com.br.rj.module.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.br.rj.constants.BaseConstants;
import com.br.rj.dialog.GalleryCameraDialog;
import com.br.rj.dialog.ModifyNameDialog;
import com.br.rj.dialog.base.CommonDialogUtil;
import com.br.rj.http.bean.entity.LoginResp;
import com.br.rj.http.bean.entity.item.video.PicResp;
import com.br.rj.http.bean.entity.item.video.VSetMemberReq;
import com.br.rj.http.bean.net.LoginHttp;
import com.br.rj.http.bean.net.MineHttp;
import com.br.rj.http.bean.net.UpImgHttp;
import com.br.rj.listener.IGCameraListener;
import com.br.rj.listener.IHttpFailListener;
import com.br.rj.listener.IHttpListener;
import com.br.rj.listener.ISuccessListener;
import com.br.rj.module.choosepic.activity.ChooseHeadPicActivity;
import com.br.rj.module.choosepic.listener.IChooseHeadPicListener;
import com.br.rj.module.login.LoginActivity;
import com.br.rj.util.base.ClickRepeatUtil;
import com.br.rj.util.base.GlideUtils;
import com.br.rj.util.base.JumpActivityUtil;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.VersionUtil;
import com.luck.picture.lib.entity.LocalMedia;
import com.suke.widget.SwitchButton;

import java.io.File;

public class SettingInfoActivity extends ChooseHeadPicActivity {
    @BindView(R.id.iv)
    ImageView iv;
    @BindView(R.id.iv_second)
    ImageView ivSecond;
    @BindView(R.id.rl_head)
    RelativeLayout rlHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.tv_tel)
    TextView tvTel;
    @BindView(R.id.sb)
    SwitchButton sb;
    @BindView(R.id.ll_about_us)
    LinearLayout llAboutUs;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.ll_version)
    LinearLayout llVersion;
    @BindView(R.id.ll_quit)
    LinearLayout llQuit;
    @BindView(R.id.ll_delete)
    LinearLayout llDelete;
    @BindView(R.id.tv_sb)
    TextView tvSb;

    /**
     * The parsed cached user. doSaveSp changes and re-serializes this object, so edits keep the
     * other cached fields only when initData has parsed it.
     */
    private LoginResp.UserInfoDTO resp;
    private String mName;
    private String mIcon;

    /**
     * Holds the picked file between doUploadFileHttp and each doUploadHttp attempt, including the
     * retry.
     */
    private File mFile;

    @Override
    protected void initEvent() {
        setBaseTitleContent("设置");

        initListener();
        // Starting at false makes the first avatar tap in this instance show the consent dialog.
        isEnter = false;
        // Registers the picker callback once at setup; selections made through
        // chooseCameraGalleryPicNeedConfirm come back to it.
        refreshChooseView();
    }

    @Override
    protected int getContentResId() {
        return R.layout.activity_setting_info;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in initEvent makes cached changes appear when the user
        // returns to this screen.
        if (!isFinishing()){
            initData();
        }
    }

    private void initData() {
        String json = SPUtils.get(BaseApps.getInstance(), "USER_INFO");
        // Missing or empty JSON leaves the name, phone and avatar views untouched; the version
        // text below is still set.
        if (!isFinishing() && !TextUtils.isEmpty(json)){
            resp = JSONObject.parseObject(json, LoginResp.UserInfoDTO.class);
            if ( resp != null){
                mName = resp.getName();
                mIcon = resp.getUpic();
                // An empty name keeps whatever text the view already shows.
                if (!TextUtils.isEmpty(mName)) {
                    tvName.setText(mName);
                }
                tvTel.setText(resp.getTel());

                // With no avatar url, the default drawable is shown instead.
                if (mIcon == null || TextUtils.isEmpty(mIcon)) {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), R.mipmap.pic_mr, iv);

                } else {
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), mIcon, iv);
                }
                ivSecond.setImageResource(R.mipmap.ic_s_s_second);
            }
        }

        tvVersion.setText("V" + VersionUtil.getVersion(this));

    }


    private void initListener() {
        rlHead.setOnClickListener(this);
        llName.setOnClickListener(this);
        llAboutUs.setOnClickListener(this);
        llVersion.setOnClickListener(this);
        llQuit.setOnClickListener(this);
        llDelete.setOnClickListener(this);

        // Only the exact string "1" counts as on; a missing value or "0" leaves the switch off.
        String sp = SPUtils.get(this, "PUSH_SETTING");
        boolean flag = false;
        if (!TextUtils.isEmpty(sp) && "1".equals(sp)) {
            flag = true;
        }
        // The initial state is set before the listener is attached, so this setChecked does not
        // write PUSH_SETTING back.
        sb.setChecked(flag);
        tvSb.setText(flag ? "打开个性化推荐" : "关闭个性化推荐");
        sb.setOnCheckedChangeListener((view, isChecked) -> {
            // Each toggle saves "1" or "0" at once; the toast appears only when the switch is
            // turned on.
            SPUtils.put(this, "PUSH_SETTING", isChecked ? "1" : "0");
            if (isChecked) {
                showToast("我们将不再提供个性化服务及个性化推荐");
            }
            tvSb.setText(isChecked ? "打开个性化推荐" : "关闭个性化推荐");
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_head:
                if (isFinishing()) return;
                // Continues only when ClickRepeatUtil.isFastClick() returns true; otherwise the
                // tap is dropped.
                if (!ClickRepeatUtil.isFastClick()) return;
                // Consent is asked until it is accepted once. Cancelling keeps isEnter false, so
                // the next tap asks again.
                if (!isEnter) {
                    CommonDialogUtil.getInstance()
                            .show(this, "当前操作需要访问您的相机和相册用于上传头像"
                                    , "取消", "确认", new IHttpListener() {
                                        @Override
                                        public void onSuccess(String msg) {
                                            isEnter = true;
                                            doGoPermission();
                                        }

                                        @Override
                                        public void onError(String msg) {
                                            isEnter = false;
                                        }
                                    });
                } else {
                    doGoPermission();
                }
                break;
            case R.id.ll_name:
                if (isFinishing()) return;
                if (!ClickRepeatUtil.isFastClick()) return;
                doShowModifyName();
                break;
            case R.id.ll_about_us:
                if (isFinishing()) return;
                JumpActivityUtil.startActivityNoFinish(this, SettingAboutUsActivity.class);
                break;
            case R.id.ll_version:
                // Passes true here, while the About Us logo taps pass false.
                doUpdateInfo(true);
                break;
            case R.id.ll_quit:
                CommonDialogUtil.getInstance()
                        .show(this, "退出登录", "取消", "确认", new IHttpListener() {
                            @Override
                            public void onSuccess(String msg) {
                                doLogout();
                            }

                            @Override
                            public void onError(String msg) {

                            }
                        });

                break;
            // Confirming account deletion calls the same doLogout as the quit row.
            case R.id.ll_delete:
                CommonDialogUtil.getInstance()
                        .show(this, "注销账号将清理所有数据不可恢复，该操作不可撤销，请谨慎操作！"
                                , "取消", "确认", new IHttpListener() {
                                    @Override
                                    public void onSuccess(String msg) {
                                        doLogout();
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }
                                });
                break;
        }
    }

    private boolean isEnter;

    private void doGoPermission() {
        doHasPermission(new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                doShowGCameraDialog();
            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    /**
     * Kept because a permission request finishes later in onRequestPermissionsResult, which
     * resumes the avatar flow through this listener.
     */
    private IHttpListener mAlbumListener;
    private void doHasPermission(IHttpListener iHttpListener) {
        mAlbumListener = iHttpListener;
        // Both read and write must already be granted to skip the request and go straight to the
        // dialog.
        boolean hasPermission = (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (hasPermission) {
            mAlbumListener.onSuccess("");
        } else {
            // 201 is the request code that onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    201);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (201 == requestCode) {
            // Only the first entry is checked, which is READ_EXTERNAL_STORAGE by the order of the
            // request array. A denial or an empty result does nothing, and the user must tap the
            // avatar again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (mAlbumListener != null) {
                    mAlbumListener.onSuccess("");
                }
            }
        }
    }

    private void refreshChooseView() {
        initPicOnline(0, 0, new IChooseHeadPicListener() {
            @Override
            public void onConfirm(LocalMedia localMedia, int location) {
                // Only the compressed path is uploaded; a selection without one is ignored.
                if ( localMedia!= null && localMedia.getCompressPath() != null){
                    doUploadFileHttp(new File(localMedia.getCompressPath()));
                }
            }
        });
    }

    private void doUploadFileHttp(File file) {
        mFile = file;
        showProgressDialog();
        // The first failure triggers one retry with a second listener. Only a second failure
        // dismisses the progress dialog and shows the error, so at most two uploads are made.
        doUploadHttp(new IHttpFailListener() {
            @Override
            public void onFail(String msg) {
                doUploadHttp(new IHttpFailListener() {
                    @Override
                    public void onFail(String msg) {
                        dismissProgressDialog();
                        showToast(msg);
                    }
                });
            }
        });
    }

    private void doUploadHttp(IHttpFailListener iHttpFailListener) {
        if (isFinishing()) {
            return;
        }
        UpImgHttp.getInstance().doUpdateFile(this, mFile,"head", new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                dismissProgressDialog();
                PicResp picResp = JSONObject.parseObject(msg, PicResp.class);
                // An empty url in the upload response is treated as a failure, so no member update
                // is sent.
                if (TextUtils.isEmpty(picResp.getUrl())) {
                    showToast("上传头像失败");
                } else {
                    doSetUpicHttp(picResp.getUrl());
                }
            }

            @Override
            public void onError(String msg) {
                iHttpFailListener.onFail(msg);
            }
        });
    }

    private void doSetUpicHttp(String url) {
        if (isFinishing()) {
            return;
        }
        // The request carries only the new avatar url.
        VSetMemberReq req = new VSetMemberReq();
        req.setUpic(url);
        MineHttp.getInstance().doSet(this, req, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // The callback may arrive after the activity started closing, so the views and
                // cache are updated only while it is still active.
                if (!isFinishing()) {
                    showToast(msg);
                    new GlideUtils().displayCircleImage(BaseApps.getInstance(), url, iv);
                    // Type 2 stores the url as the avatar in the cache.
                    doSaveSp(url,2);
                }
            }

            @Override
            public void onError(String msg) {
                if (!isFinishing()) {
                    showToast(msg);
                }
            }
        });
    }

    private void doShowModifyName() {
        // The dialog gets the current name. On success the cache is saved first, then the field
        // and the label are updated.
        new ModifyNameDialog(this, this, mName, new ISuccessListener() {
            @Override
            public void onSuccess(String str) {
                doSaveSp(str,1);
                mName = str;
                tvName.setText(str);
            }
        }).show();
    }

    private void doSaveSp(String str,int type) {
        if ( resp != null){
            // Type 1 updates the name; any other value updates the avatar url.
            if (1 == type){
                resp.setName(str);
            }else{
                resp.setUpic(str);
            }
        }
        // IS_CHANGE_ACCOUNT is set to "1" on every save, whether or not resp was parsed.
        SPUtils.put(BaseApps.getInstance(),"IS_CHANGE_ACCOUNT","1");
        SPUtils.put(BaseApps.getInstance(),"USER_INFO", JSON.toJSONString(resp));
    }

    public void doShowGCameraDialog() {
        // The chosen type goes straight to the inherited chooseCameraGalleryPicNeedConfirm.
        GalleryCameraDialog dialog = GalleryCameraDialog.newInstance("0");
        dialog.setListener(new IGCameraListener() {
            @Override
            public void onConfirm(int type) {
                chooseCameraGalleryPicNeedConfirm(type);
            }
        });
        dialog.show(getSupportFragmentManager(), "dialog");
    }

    private void doLogout() {
        if (isFinishing()) {
            return;
        }
        LoginHttp.getInstance().doLogout(this, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                // On success the order is: clear the cached preferences, broadcast the close
                // action, open login without finishing, then call goResult with this activity.
                BaseConstants.logoutClearSp();
                doCloseIntent();
                JumpActivityUtil.startActivityNoFinish(SettingInfoActivity.this, LoginActivity.class);
                JumpActivityUtil.goResult(SettingInfoActivity.this);
            }

            @Override
            public void onError(String msg) {
                showToast(msg);
            }
        });
    }

    private void doCloseIntent() {
        Intent intent = new Intent();
        // Receivers get this broadcast only if they are registered for exactly this action string.
        intent.setAction("com.br.rjactivity.close.all");
        sendBroadcast(intent);
    }

}
