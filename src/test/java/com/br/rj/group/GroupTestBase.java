package com.br.rj.group;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.br.rj.AppTestBase;
import com.br.rj.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;

import java.time.Duration;

import stubserver.State;

/** Users, friends and groups in the stand-in, and the screens' rows. */
abstract class GroupTestBase extends AppTestBase {

    static State.User user(String tel, String name) {
        State.User u = server.state.addUser(tel);
        u.name = name;
        return u;
    }

    static State.User friend(State.User of, String tel, String name) {
        State.User u = user(tel, name);
        server.state.befriend(of.id, u.id);
        return u;
    }

    static State.Group group(String name, State.User owner, State.User... members) {
        State.Group g = server.state.addGroup(name, owner.id);
        for (State.User m : members) {
            g.members.add(m.id);
        }
        return g;
    }

    /** Members 成员1 to 成员n join the group, their phone numbers following tel. */
    static void join(State.Group g, long tel, int n) {
        for (int i = 1; i <= n; i++) {
            g.members.add(user(String.valueOf(tel + i), "成员" + i).id);
        }
    }

    /** Pulls the screen's list up once it has settled, as a user does; false when it has no more. */
    static boolean loadMore(Activity a) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return ((SmartRefreshLayout) a.findViewById(R.id.refresh_layout)).autoLoadMore();
    }

    static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    static View row(RecyclerView rv, int i) {
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > i
                && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The row showing this text in its R.id.tv. */
    static View row(RecyclerView rv, String text) {
        waitFor(() -> find(rv, text) != null);
        return find(rv, text);
    }

    private static View find(RecyclerView rv, String text) {
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView tv = rv.getChildAt(i).findViewById(R.id.tv);
            if (tv != null && text.contentEquals(tv.getText())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    static boolean shows(RecyclerView rv, String text) {
        return find(rv, text) != null;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String title(Activity a) {
        return text(a, R.id.base_tv_title);
    }

    /** Starts the screen the given one asked for, as the system would. */
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", got " + next);
        }
        return Robolectric.buildActivity(type, next).setup().get();
    }
}
