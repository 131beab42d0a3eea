/*
 * Exercises the Mine tab and AccountActivity against the test backend. It covers a login that
 * survives clearing the in-memory user, a nickname saved by editing its field, an avatar uploaded
 * from the picture selector, a logout and an account deletion, each checked on the server as well
 * as in the UI. A second test rebuilds the Mine tab's views and checks that a later login still
 * reaches them. Activities started by taps are taken in order from Robolectric's started-activity
 * queue and then built from their intents.
 */
package com.quaronia.audiotxt.ui.activity.mine;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.choose;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.tapInFragment;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonParser;
import com.login.create.LoginApplication;
import com.login.create.activity.LoginActivity;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.model.network.base.basic.Constants;
import com.model.network.base.basic.NetworkApplication;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @Test
    public void theAccountEditsTheNicknameAndAvatarLogsOutAndDeletesTheAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TestBackend.logIn(TestBackend.newPhone());
        // a relaunch (nothing in memory) keeps the login: the stored token asks for the user again
        ReflectionHelpers.setStaticField(NetworkApplication.class, "user", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // NetworkApplication's static user was cleared, leaving only the stored token. isLogin
        // must therefore become true again through a request to the server.
        await(LoginApplication::isLogin);
        tap(main.findViewById(R.id.tv_mine));
        TextView nick = main.findViewById(R.id.user_name);
        await(() -> nick.isShown());
        assertEquals(LoginApplication.getUserModel().user.nick, nick.getText().toString());
        // the card shows the member line whole
        TextView member = main.findViewById(R.id.member_timer);
        Rect seen = new Rect();
        // The member line's visible rectangle must be at least as tall as its text layout, so a
        // clipped line fails.
        assertTrue(member.getGlobalVisibleRect(seen) && seen.height() >= member.getLayout().getHeight());

        tapInFragment(main.findViewById(R.id.tv_account));
        AccountActivity account = Robolectric.buildActivity(AccountActivity.class, nextStarted(app, AccountActivity.class)).setup().get();
        ((EditText) account.findViewById(R.id.tv_nick_name)).setText("小王");
        // No save button is tapped: editing the field alone must update both the stored user and
        // the Mine tab's name, hence the wait for both.
        await(() -> "小王".equals(LoginApplication.getUserModel().user.nick) && "小王".equals(nick.getText().toString()));
        assertEquals("修改成功", latestToast());

        // a new avatar: the picture picked from the album is uploaded and the server's user shows it
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The storage permission was granted first, so the avatar menu's first choice goes
        // straight to the picture selector.
        choose(account.findViewById(R.id.image_header), 0);
        nextStarted(app, PictureSelectorSupporterActivity.class);
        File picture = File.createTempFile("avatar", ".png");
        // A short file starting with the PNG signature; its exact bytes are later compared with
        // what the new avatar URL serves.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        LocalMedia media = new LocalMedia();
        media.setRealPath(picture.getPath());
        // The selector's result listener is called directly with one picked file, as the selector
        // would call it after a pick.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(new ArrayList<>(List.of(media)));
        String before = LoginApplication.getUserModel().user.avatar;
        // The avatar URL must change; before is read ahead of the wait so the two URLs can be
        // compared.
        await(() -> !before.equals(LoginApplication.getUserModel().user.avatar));
        Request avatar = new Request.Builder().url(LoginApplication.getUserModel().user.avatar).build();
        try (Response response = new OkHttpClient().newCall(avatar).execute()) {
            // The server must serve the uploaded bytes unchanged.
            assertArrayEquals(Files.readAllBytes(picture.toPath()), response.body().bytes());
        }

        // log out: the user is gone, the Mine card turns to the login prompt
        tap(account.findViewById(R.id.login_out));
        // Logout takes effect only after the confirm dialog's positive button.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        assertFalse(LoginApplication.isLogin());
        assertTrue(account.isFinishing());
        // Logout also opens the login screen. Taking it from the queue lets later nextStarted
        // calls see the activity that follows.
        nextStarted(app, LoginActivity.class);
        await(() -> main.findViewById(R.id.not_login).isShown());

        // delete the account: the server no longer knows its token
        TestBackend.logIn(TestBackend.newPhone());
        // A fresh user is logged in, and its token is kept to ask the server after the deletion.
        String token = LoginApplication.getUserModel().token;
        // Built without an intent; AccountActivity needs no extras here.
        AccountActivity second = Robolectric.buildActivity(AccountActivity.class).setup().get();
        tap(second.findViewById(R.id.account_logout));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectPositive));
        // Deletion answers asynchronously, so the toast is awaited before the login state is
        // checked.
        await(() -> "账号已注销".equals(latestToast()));
        assertFalse(LoginApplication.isLogin());
        nextStarted(app, LoginActivity.class);
        Request info = new Request.Builder().url(Constants.BASE_URL + "v1/user.info").header("token", token).build();
        try (Response response = new OkHttpClient().newCall(info).execute()) {
            // The old token must now get errorCode 401 from user.info.
            assertEquals(401, JsonParser.parseString(response.body().string()).getAsJsonObject().get("errorCode").getAsInt());
        }
    }

    @Test
    public void theMineCardFollowsALoginAfterItsViewIsRebuilt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.tv_mine));
        // a page put over the tabs and closed again: their views are taken down and rebuilt
        FragmentManager fragments = main.getSupportFragmentManager();
        // A blank fragment replaces the tabs on the back stack and is popped at once, so the tab
        // fragments' views are destroyed and created again.
        fragments.beginTransaction().replace(R.id.frame_layout, new Fragment()).addToBackStack(null).commit();
        fragments.executePendingTransactions();
        fragments.popBackStackImmediate();
        // With no user logged in, the rebuilt card shows the login prompt.
        await(() -> main.findViewById(R.id.not_login).isShown());

        TestBackend.logIn(TestBackend.newPhone());
        // A login after the rebuild must still reach the new views.
        await(() -> main.findViewById(R.id.user_name).isShown());
    }

    /** The next activity started, which must be of type. */
    private static Intent nextStarted(Application app, Class<?> type) {
        // Removes the intent from the queue, so each started activity is checked once and in
        // order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
