/*
 * Drives the text translation screen as a logged-in VIP. A tap on translate with no text must show
 * a toast and open nothing. A language picked from the popup list must then show on the language
 * button. Finally, a two-line text must come back translated one line at a time.
 */
package com.model.recording.ui.activity.tools;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.row;
import static com.quaronia.audiotxt.TestBackend.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.model.recording.R;
import com.quaronia.audiotxt.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Text translation for a VIP: an empty text is refused, a text comes back in the chosen language. */
@RunWith(RobolectricTestRunner.class)
public class WordTranslateActivityTest {

    @Test
    public void refusesAnEmptyTextAndShowsTheTranslationIntoTheChosenLanguage() {
        // A new random phone gives a new account, so the user and VIP state come only from this
        // test's own calls.
        TestBackend.logIn(TestBackend.newPhone());
        TestBackend.becomeVip();
        WordTranslateActivity screen = Robolectric.buildActivity(WordTranslateActivity.class).setup().get();
        TextView translation = screen.findViewById(R.id.translate_content);

        tap(screen.findViewById(R.id.start_translate));
        assertEquals("请先输入文本", latestToast());
        // The refusal stays on this screen: no activity was started by the tap.
        assertNull(shadowOf(screen).getNextStartedActivity());

        tap(screen.findViewById(R.id.end_more));
        PopupWindow languages = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Row 2 of the popup list is the entry that the end_more assertion expects as "日语";
        // tv_sure confirms the pick.
        tap(row(languages.getContentView().findViewById(R.id.recycler_view), 2));
        tap(languages.getContentView().findViewById(R.id.tv_sure));
        assertEquals("日语", ((TextView) screen.findViewById(R.id.end_more)).getText().toString());

        ((EditText) screen.findViewById(R.id.edit_content)).setText("good morning\nsee you later");
        tap(screen.findViewById(R.id.start_translate));
        // The translation arrives after a network answer, so the test waits until the result view
        // holds any text.
        await(() -> translation.getText().length() > 0);
        // Each input line comes back as its own prefixed line with a trailing newline: two lines
        // in, two "[jp] " lines out.
        assertEquals("[jp] good morning\n[jp] see you later\n", translation.getText().toString());
    }
}
