/*
 * Drives MainActivity's bottom tabs and the home page's shortcuts for a logged-in test user. After
 * each step it checks which tab fragment is visible and which tab view is selected. Tab taps are
 * also recorded from the "position" LiveEventBus channel. The last steps check that back must be
 * pressed twice to leave the app.
 */
package com.quaronia.audiotxt.ui.activity;

import static com.quaronia.audiotxt.TestBackend.await;
import static com.quaronia.audiotxt.TestBackend.latestToast;
import static com.quaronia.audiotxt.TestBackend.tap;
import static com.quaronia.audiotxt.TestBackend.tapInFragment;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.quaronia.audiotxt.R;
import com.quaronia.audiotxt.TestBackend;
import com.quaronia.audiotxt.ui.fragment.FileFragment;
import com.quaronia.audiotxt.ui.fragment.MineFragment;
import com.quaronia.audiotxt.ui.fragment.NewHomeFragment;
import com.quaronia.audiotxt.ui.fragment.ToolFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void theTabsAndTheHomeEventsSwitchTheShownTab() {
        TestBackend.logIn(TestBackend.newPhone());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        List<Integer> positions = new CopyOnWriteArrayList<>();
        // Observed forever, so every switch is recorded in order without a lifecycle owner. The
        // copy-on-write list can be added to from any thread.
        LiveEventBus.get("position", Integer.class).observeForever(positions::add);
        assertShown(main, NewHomeFragment.class, R.id.tv_home);

        tap(main.findViewById(R.id.tv_file));
        assertShown(main, FileFragment.class, R.id.tv_file);
        tap(main.findViewById(R.id.tv_tool));
        assertShown(main, ToolFragment.class, R.id.tv_tool);
        tap(main.findViewById(R.id.tv_mine));
        assertShown(main, MineFragment.class, R.id.tv_mine);
        tap(main.findViewById(R.id.tv_home));
        assertShown(main, NewHomeFragment.class, R.id.tv_home);
        // Taps on file, tool, mine and home post the positions 2, 3, 4 and 1, in that order.
        assertEquals(List.of(2, 3, 4, 1), positions);

        // the home tab's "more" posts HomeEvent 100 (tool tab), "all files" HomeEvent 101 (file tab)
        tapInFragment(main.findViewById(R.id.home_more));
        assertShown(main, ToolFragment.class, R.id.tv_tool);
        tap(main.findViewById(R.id.tv_home));
        tapInFragment(main.findViewById(R.id.tv_all_file));
        assertShown(main, FileFragment.class, R.id.tv_file);

        // back twice within 2 s leaves the app
        main.onBackPressed();
        // The first press only shows a toast and keeps the activity open.
        assertEquals("再按一次退出哦~", latestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /**
     * Among the four tab fragment types, only tab may be visible, and among the four tab views
     * only tabView may be selected. Any other fragments in the manager are ignored.
     */
    private static void assertShown(MainActivity main, Class<? extends Fragment> tab, int tabView) {
        await(() -> true);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == tab) {
                assertTrue(tab.getSimpleName(), fragment.isVisible());
            } else if (fragment instanceof NewHomeFragment || fragment instanceof FileFragment
                    || fragment instanceof ToolFragment || fragment instanceof MineFragment) {
                assertFalse(fragment.getClass().getSimpleName(), fragment.isVisible());
            }
        }
        for (int id : new int[]{R.id.tv_home, R.id.tv_file, R.id.tv_tool, R.id.tv_mine}) {
            // Each tab view's selected state must equal whether it is the expected view, so two
            // selected tabs also fail.
            assertEquals(id == tabView, main.findViewById(id).isSelected());
        }
    }
}
