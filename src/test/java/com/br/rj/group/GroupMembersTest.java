package com.br.rj.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.R;
import com.br.rj.module.group.GroupAddMemberActivity;
import com.br.rj.module.group.GroupInviteActivity;
import com.br.rj.module.group.GroupMsgActivity;
import com.br.rj.module.group.GroupSettingActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.suke.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import stubserver.State;

public class GroupMembersTest extends GroupTestBase {

    static GroupAddMemberActivity addMembers(State.Group g) {
        Intent i = new Intent().putExtra("groupId", String.valueOf(g.id));
        return Robolectric.buildActivity(GroupAddMemberActivity.class, i).setup().get();
    }

    /** Opens a link as the user would from the QR scan, with the user's own token. */
    private static String open(String link, State.User u) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(link).openConnection();
        c.setRequestProperty("token", server.state.login(u));
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), "UTF-8");
        }
    }

    @Test
    public void theOwnerAddsContactsNotYetInTheGroup() {
        State.User owner = signIn("13900190001", true);
        State.User jin = friend(owner, "13900190002", "金一");
        State.User kong = friend(owner, "13900190003", "孔二");
        State.Group g = group("骑行队", owner, jin);
        GroupAddMemberActivity a = addMembers(g);
        RecyclerView rv = a.findViewById(R.id.rv);
        row(rv, "金一").findViewById(R.id.ll).performClick(); // already in: greyed, no effect
        assertEquals("完成", text(a, R.id.base_tv_right));
        row(rv, "孔二").findViewById(R.id.ll).performClick();
        assertEquals("完成(1)", text(a, R.id.base_tv_right));
        g.maxNum = 2; // full: the stand-in refuses and the screen stays
        a.findViewById(R.id.base_tv_right).performClick();
        waitFor(() -> "群人数已达上限".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        g.maxNum = 500;
        a.findViewById(R.id.base_tv_right).performClick();
        waitFor(a::isFinishing);
        assertEquals(java.util.List.of(owner.id, jin.id, kong.id), g.members);
    }

    @Test
    public void whileJoiningNeedsVerificationTheOwnerAgreesOrRefuses() throws Exception {
        State.User owner = signIn("13900190011", true);
        State.User lu = friend(owner, "13900190012", "陆三");
        State.Group g = group("摄影群", owner, lu);
        GroupSettingActivity s = GroupSettingTest.settings(g);
        assertEquals(View.GONE, s.findViewById(R.id.ll_invite).getVisibility());
        ((SwitchButton) s.findViewById(R.id.sb_invite)).toggle(false);
        waitFor(() -> s.findViewById(R.id.ll_invite).getVisibility() == View.VISIBLE);
        assertEquals(1, (int) g.flags.get("is_verify"));

        // a member's pick and a stranger's invite link both wait for the owner
        State.User ma = friend(lu, "13900190013", "马四");
        signIn("13900190012", true);
        GroupAddMemberActivity add = addMembers(g);
        row(add.findViewById(R.id.rv), "马四").findViewById(R.id.ll).performClick();
        add.findViewById(R.id.base_tv_right).performClick();
        waitFor(add::isFinishing);
        State.User niu = user("13900190014", "牛五");
        open(server.url() + "/client_api/register/friend/invite?group_id=" + g.id + "&pid=" + lu.id, niu);
        assertFalse(g.members.contains(ma.id) || g.members.contains(niu.id));

        signIn("13900190011", true);
        s.findViewById(R.id.ll_invite).performClick();
        GroupMsgActivity m = follow(s, GroupMsgActivity.class);
        RecyclerView rv = m.findViewById(R.id.rv);
        row(rv, "马四").findViewById(R.id.tv_agree).performClick();
        waitFor(() -> !shows(rv, "马四"));
        row(rv, "牛五").findViewById(R.id.tv_disagree).performClick();
        waitFor(() -> m.findViewById(R.id.tv_empty).getVisibility() == View.VISIBLE);
        assertTrue(g.members.contains(ma.id));
        assertFalse(g.members.contains(niu.id));
    }

    @Test
    public void theInviteQrCodeCarriesAWorkingLinkAndIsSaved() throws Exception {
        State.User owner = signIn("13900190021", true);
        State.Group g = group("歌友会", owner);
        Intent i = new Intent().putExtra("groupId", String.valueOf(g.id));
        GroupInviteActivity a = Robolectric.buildActivity(GroupInviteActivity.class, i).setup().get();
        ImageView code = a.findViewById(R.id.iv_code);
        waitFor(() -> code.getDrawable() instanceof BitmapDrawable && "歌友会".equals(text(a, R.id.tv)));

        Bitmap b = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] px = new int[b.getWidth() * b.getHeight()];
        b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        String link = new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(b.getWidth(), b.getHeight(), px)))).getText();
        State.User pan = user("13900190022", "潘六");
        open(link, pan);
        assertTrue(g.members.contains(pan.id));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.tv_save).performClick();
        assertEquals("图片已保存至本地", ShadowToast.getTextOfLatestToast());
    }
}
