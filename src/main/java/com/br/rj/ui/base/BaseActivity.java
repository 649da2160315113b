package com.br.rj.ui.base;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;

import com.br.rj.R;
import com.br.rj.app.BaseApps;
import com.alibaba.fastjson.JSONObject;
import com.br.rj.dialog.base.ILoadDialog;
import com.br.rj.listener.IHttpListener;
import com.br.rj.module.updated.entity.UpdateResp;
import com.br.rj.module.updated.imp.UpdateAppServiceImpl;
import com.br.rj.util.base.SPUtils;
import com.br.rj.util.base.StatusBarUtils;
import com.br.rj.util.base.ToastUtils;
import com.br.rj.util.base.VersionUtil;
import com.br.rj.util.base.lg;

/**
 * 界面的基类：标题栏（左侧返回、标题、右侧图片或文字按钮）加上子类的内容布局，Butter Knife
 * 绑定、提示、加载框和点击分发。子类给出 getContentResId 和 initEvent。
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {
    protected final String TAG = getClass().getSimpleName();

    protected RelativeLayout rlTitle;
    private ImageView ivLeft;
    private TextView tvTitle;
    private ImageView ivRight;
    private TextView tvRight;
    private ILoadDialog mLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_base);
            rlTitle = findViewById(R.id.base_rl_title);
            ivLeft = findViewById(R.id.base_iv_left);
            tvTitle = findViewById(R.id.base_tv_title);
            ivRight = findViewById(R.id.base_iv_right);
            tvRight = findViewById(R.id.base_tv_right);
            FrameLayout content = findViewById(R.id.base_fl_content);
            LayoutInflater.from(this).inflate(getContentResId(), content, true);
            ButterKnife.bind(this);

            rlTitle.setVisibility(showBaseTitle() ? View.VISIBLE : View.GONE);
            tvRight.setVisibility(showBaseRightComplete() ? View.VISIBLE : View.GONE);
            ivLeft.setOnClickListener(v -> onLeftClick());
            ivRight.setOnClickListener(v -> onRightClick());
            tvRight.setOnClickListener(v -> onRightClick());
            if (showDarkWindowStatus()) {
                StatusBarUtils.darkMode(this, true);
            } else {
                showNoDarkWidowStatus();
            }
            initNewData();
            initEvent();
        } catch (RuntimeException e) {
            lg.e(TAG, "onCreate " + e);
            dealOnCreateCrashMethod(savedInstanceState);
        }
    }

    /**
     * 内容布局。
     */
    protected abstract int getContentResId();

    /**
     * 布局绑定后的初始化。
     */
    protected abstract void initEvent();

    /**
     * initEvent 之前的数据准备。
     */
    public void initNewData() {
    }

    /**
     * onCreate 里初始化出错时调用，默认只记日志。
     */
    protected void dealOnCreateCrashMethod(Bundle savedInstanceState) {
        lg.e(TAG, "dealOnCreateCrashMethod savedInstanceState = " + savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到前台后第一次显示的界面处理剪贴板，之后不再处理
        if (needParseClipboard() && SPUtils.getBoolean(BaseApps.getInstance(), "IS_NEW_COPY_TEXT")) {
            SPUtils.putBoolean(BaseApps.getInstance(), "IS_NEW_COPY_TEXT", false);
        }
        doResume();
    }

    /**
     * 每次 onResume 时调用。
     */
    public void doResume() {
    }

    /**
     * 是否在回到前台时处理剪贴板。
     */
    protected boolean needParseClipboard() {
        return true;
    }

    /**
     * 是否显示公共标题栏。
     */
    public boolean showBaseTitle() {
        return true;
    }

    /**
     * 是否显示标题栏右侧的文字按钮。
     */
    protected boolean showBaseRightComplete() {
        return false;
    }

    /**
     * 状态栏是否用深色文字。
     */
    public boolean showDarkWindowStatus() {
        return true;
    }

    /**
     * 状态栏不用深色文字时的处理。
     */
    protected void showNoDarkWidowStatus() {
        StatusBarUtils.darkMode(this, false);
    }

    /**
     * 标题栏左侧按钮，onLeftFinish 为 true 时关闭界面。
     */
    protected void onLeftClick() {
        if (onLeftFinish()) {
            finish();
        }
    }

    protected boolean onLeftFinish() {
        return true;
    }

    /**
     * 标题栏右侧的图片或文字按钮。
     */
    protected void onRightClick() {
    }

    public void setBaseTitleContent(String title) {
        tvTitle.setText(title);
    }

    public void setBaseTitleRightImage(int resId) {
        ivRight.setImageResource(resId);
        ivRight.setVisibility(View.VISIBLE);
    }

    public ImageView getIvRight() {
        return ivRight;
    }

    /**
     * 右侧文字按钮为可用（蓝色）。
     */
    public void setBaseRightCompleteText(String text) {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(text);
        tvRight.setTextColor(Color.WHITE);
        tvRight.setBackgroundResource(R.drawable.gradient_radius5dp_blue_blue_press);
    }

    /**
     * 右侧文字按钮为不可用（灰色），文字不变。
     */
    public void setBaseRightCompleteGreyText() {
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setTextColor(Color.parseColor("#999999"));
        tvRight.setBackgroundResource(R.drawable.shape_radius5dp_e6);
    }

    public void setBaseRightCompleteGreyText(String text) {
        tvRight.setText(text);
        setBaseRightCompleteGreyText();
    }

    public void showToast(String msg) {
        ToastUtils.show(this, msg);
    }

    public void showProgressDialog() {
        showProgressDialog("加载中");
    }

    public void showProgressDialog(String msg) {
        if (isFinishing()) {
            return;
        }
        if (mLoadDialog == null) {
            mLoadDialog = new ILoadDialog(this, msg);
            mLoadDialog.setCanceledOnTouchOutside(false);
        } else {
            mLoadDialog.setMessage(msg);
        }
        mLoadDialog.show();
    }

    public void dismissProgressDialog() {
        if (mLoadDialog != null && mLoadDialog.isShowing()) {
            mLoadDialog.dismiss();
        }
    }

    private static final int REQUEST_UPDATE_PERMISSION = 301;
    private static final int REQUEST_UPDATE_ALL_FILES = 302;
    private UpdateAppServiceImpl mUpdateService;
    private UpdateResp mUpdateResp;

    /**
     * 检查新版本：域名配置里的版本信息（VERSION_INFO）比当前版本新，或是手动检测（HAND_UPDATE，
     * 用一次即清除）时弹出更新框；点更新后取得存储权限再下载安装包，下载完交给系统安装。
     * 没有新版本时，isShowToast 为 true 才提示已是最新版本。
     */
    public void doUpdateInfo(boolean isShowToast) {
        boolean isHand = SPUtils.getBoolean(BaseApps.getInstance(), "HAND_UPDATE");
        SPUtils.putBoolean(BaseApps.getInstance(), "HAND_UPDATE", false);
        UpdateResp resp = null;
        String versionInfo = SPUtils.get(BaseApps.getInstance(), "VERSION_INFO");
        if (!TextUtils.isEmpty(versionInfo)) {
            try {
                resp = JSONObject.parseObject(versionInfo, UpdateResp.class);
            } catch (RuntimeException e) {
                lg.e(TAG, "doUpdateInfo " + e);
            }
        }
        boolean hasNew = resp != null && !TextUtils.isEmpty(resp.getAndroid_url())
                && (isHand || compareVersion(resp.getAndroid_version(), VersionUtil.getVersion(this)) > 0);
        if (!hasNew) {
            if (isShowToast) {
                showToast("当前已是最新版本");
            }
            return;
        }
        if (isFinishing()) {
            return;
        }
        mUpdateResp = resp;
        mUpdateService = new UpdateAppServiceImpl(this);
        mUpdateService.updateVersion(resp, new IHttpListener() {
            @Override
            public void onSuccess(String msg) {
                doUpdatePermission();
            }

            @Override
            public void onError(String msg) {
            }
        });
    }

    /**
     * 按点分的数字比较版本号，如 1.0.10 比 1.0.9 新；缺少的段按 0，非数字按 0。
     */
    public static int compareVersion(String v1, String v2) {
        String[] a = TextUtils.isEmpty(v1) ? new String[0] : v1.trim().split("\\.");
        String[] b = TextUtils.isEmpty(v2) ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseVersionPart(a[i]) : 0;
            int y = i < b.length ? parseVersionPart(b[i]) : 0;
            if (x != y) {
                return x > y ? 1 : -1;
            }
        }
        return 0;
    }

    private static int parseVersionPart(String part) {
        try {
            return Integer.parseInt(part.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private void doUpdatePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                startUpdateDown();
            } else {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.setData(Uri.parse("package:" + getPackageName()));
                try {
                    startActivityForResult(intent, REQUEST_UPDATE_ALL_FILES);
                } catch (ActivityNotFoundException e) {
                    showToast("请允许访问文件后重试");
                }
            }
        } else if (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            startUpdateDown();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_UPDATE_PERMISSION);
        }
    }

    private void startUpdateDown() {
        if (mUpdateService != null && mUpdateResp != null) {
            mUpdateService.getPermissionDown(mUpdateResp);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (REQUEST_UPDATE_PERMISSION == requestCode && mUpdateService != null) {
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                granted &= result == PackageManager.PERMISSION_GRANTED;
            }
            if (granted) {
                startUpdateDown();
            } else {
                showToast("没有存储权限，无法下载新版本");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_UPDATE_ALL_FILES == requestCode && mUpdateService != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
                startUpdateDown();
            } else {
                showToast("没有存储权限，无法下载新版本");
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        dismissProgressDialog();
        super.onDestroy();
    }
}
