package com.br.rj.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.addressboxnew.AddressGroupActivity;
import com.br.rj.module.group.GroupCreateActivity;
import com.br.rj.module.group.GroupCreateNewActivity;
import com.br.rj.util.base.SPUtils;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import stubserver.State;

public class GroupCreateTest extends GroupTestBase {

    private static State.Group groupNamed(String name) {
        for (State.Group g : server.state.groups.values()) {
            if (g.name.equals(name)) {
                return g;
            }
        }
        return null;
    }

    @Test
    public void creatingAGroupWithTwoContactsPutsAllThreeInItAndListsIt() {
        State.User me = signIn("13900160001", true);
        State.User chen = friend(me, "13900160002", "陈一");
        State.User ding = friend(me, "13900160003", "丁二");
        friend(me, "13900160004", "范三");
        AddressGroupActivity list = Robolectric.setupActivity(AddressGroupActivity.class);
        RecyclerView groups = list.findViewById(R.id.recycle_view);

        GroupCreateNewActivity a = Robolectric.setupActivity(GroupCreateNewActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "陈一").findViewById(R.id.ll).performClick();
        row(rv, "丁二").findViewById(R.id.ll).performClick();
        a.findViewById(R.id.ll_complete_create).performClick();
        assertEquals("请输入群聊名称", ShadowToast.getTextOfLatestToast());
        ((EditText) row(rv, 0).findViewById(R.id.et)).setText("读书会");
        a.findViewById(R.id.ll_complete_create).performClick();
        waitFor(a::isFinishing);

        State.Group g = groupNamed("读书会");
        assertEquals(me.id, g.ownerId);
        assertEquals(List.of(me.id, chen.id, ding.id), g.members);
        // the open group list hears the refresh (event 8)
        row(groups, "读书会");
    }

    @Test
    public void aFriendChosenFromTheSingleChatIsTakenAlong() {
        State.User me = signIn("13900160021", true);
        State.User gao = friend(me, "13900160022", "高一");
        State.User guo = friend(me, "13900160023", "郭二");
        SPUtils.put(RuntimeEnvironment.getApplication(), "OTHER_ID", String.valueOf(gao.id));
        GroupCreateNewActivity a = Robolectric.setupActivity(GroupCreateNewActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "郭二").findViewById(R.id.ll).performClick();
        ((EditText) row(rv, 0).findViewById(R.id.et)).setText("老乡会");
        a.findViewById(R.id.ll_complete_create).performClick();
        waitFor(a::isFinishing);
        assertEquals(List.of(me.id, gao.id, guo.id), groupNamed("老乡会").members);
    }

    @Test
    public void aLetterOfTheSideIndexBringsItsHeaderToTheTop() {
        State.User me = signIn("13900160031", true);
        long tel = 13900160031L;
        for (String name : "Ada Amy Ann Ava Bea Ben Bob Bud Cal Cat Cid Coy Dan Dee Don Dot Eli Eve".split(" ")) {
            friend(me, String.valueOf(++tel), name);
        }
        GroupCreateNewActivity a = Robolectric.setupActivity(GroupCreateNewActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "Ada");
        row(a.<RecyclerView>findViewById(R.id.rv_slide), "C").findViewById(R.id.ll).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("C", ((TextView) rv.getChildAt(0).findViewById(R.id.tv)).getText().toString());
    }

    @Test
    public void aContactWithoutAPictureShowsThePlaceholderOnARowThatShowedAnothersPicture() {
        State.User me = signIn("13900160051", true);
        long tel = 13900160051L;
        for (int i = 1; i <= 24; i++) {
            friend(me, String.valueOf(++tel), (i <= 12 ? "Ann" : "Zoe") + i).avatar = i <= 12 ? server.url() + "/static/customer_qr.png" : "";
        }
        GroupCreateNewActivity a = Robolectric.setupActivity(GroupCreateNewActivity.class);
        RecyclerView rv = a.findViewById(R.id.rv);
        ImageView first = row(rv, "Ann1").findViewById(R.id.iv);
        waitFor(() -> first.getDrawable() != null && shadowOf(first.getDrawable()).getCreatedFromResId() != R.mipmap.pic_mr);
        rv.scrollBy(0, 10000);
        ImageView last = row(rv, "Zoe24").findViewById(R.id.iv);
        assertEquals(R.mipmap.pic_mr, shadowOf(last.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aGroupCreatedWithANameAndAPickedAvatarKeepsTheUploadedPicture() throws Exception {
        State.User me = signIn("13900160011", true);
        GroupCreateActivity a = Robolectric.setupActivity(GroupCreateActivity.class);
        a.findViewById(R.id.iv).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, picked(pictureFile()));
        ((EditText) a.findViewById(R.id.et)).setText(" 合唱团 ");
        // the upload's progress dialog closes once the stand-in has answered
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        a.findViewById(R.id.tv_create).performClick();
        waitFor(a::isFinishing);

        State.Group g = groupNamed("合唱团");
        assertEquals(List.of(me.id), g.members);
        assertTrue(g.avatar.startsWith(server.url() + "/uploads/"));
        try (InputStream in = new URL(g.avatar).openStream()) {
            assertEquals(pictureFile().length(), in.readAllBytes().length);
        }
    }

    static File pictureFile() throws Exception {
        File f = new File(System.getProperty("java.io.tmpdir"), "rj_group_avatar.png");
        if (!f.exists()) {
            Bitmap b = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
            b.eraseColor(0xff3366cc);
            try (FileOutputStream out = new FileOutputStream(f)) {
                b.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return f;
    }

    static Intent picked(File f) {
        LocalMedia m = new LocalMedia();
        m.setPath(f.getPath());
        m.setCompressPath(f.getPath());
        ArrayList<LocalMedia> list = new ArrayList<>();
        list.add(m);
        return new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, list);
    }
}
