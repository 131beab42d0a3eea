/*
 * Runs simultaneous interpretation with a scripted microphone. Two sentences with a 1.5 second gap
 * are queued before the start tap, and the test waits until both the spoken text and the
 * translation have two lines. Each translation line must be its sentence with an [en] prefix, and
 * the whole text must match exactly. A second test, for a user who is not a VIP, checks that the
 * tip icon opens the VIP page.
 */
package com.model.recording.ui.activity.convert;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.model.recording.R;
import com.model.vip.activity.VipActivity;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.TestMicrophone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Simultaneous interpretation for a VIP: each sentence said is written down and its translation appended. */
@RunWith(RobolectricTestRunner.class)
public class SameVoiceTranslateActivityTest {

    @Test
    public void eachSentenceAndItsTranslationAreAppended() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        TestMicrophone.install();
        ActivityController<SameVoiceTranslateActivity> controller = Robolectric.buildActivity(SameVoiceTranslateActivity.class).setup();
        SameVoiceTranslateActivity screen = controller.get();
        TextView said = screen.findViewById(R.id.edit_content);
        TextView translated = screen.findViewById(R.id.translate_content);

        TestMicrophone.say("the quick brown fox jumps over the lazy dog");
        // The gap splits the audio, so each sentence is written and translated as a line of its
        // own.
        TestMicrophone.pause(1500);
        TestMicrophone.say("open the door and close the window");
        tap(screen.findViewById(R.id.image_start));
        // Both line counts are awaited together, so neither field is read while it is still
        // changing.
        await(() -> said.getText().toString().split("\n").length == 2 && translated.getText().toString().split("\n").length == 2);

        String[] sentences = said.getText().toString().split("\n");
        assertTrue(sentences[0], sentences[0].contains("fox"));
        assertTrue(sentences[1], sentences[1].contains("window"));
        // The comparison is exact: each line is the recognized sentence with an [en] prefix, in
        // order, and the text ends with a newline.
        assertEquals("[en] " + sentences[0] + "\n[en] " + sentences[1] + "\n", translated.getText().toString());
        controller.pause().stop().destroy();
    }

    @Test
    public void theTipOpensTheVipPage() {
        // No microphone permission and no VIP; the tip needs neither of them.
        TestBackend.logIn(TestBackend.newPhone());
        SameVoiceTranslateActivity screen = Robolectric.buildActivity(SameVoiceTranslateActivity.class).setup().get();

        tap(screen.findViewById(R.id.image_tips));
        assertEquals(VipActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
