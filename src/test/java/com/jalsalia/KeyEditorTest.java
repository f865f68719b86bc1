/*
 * Exercises the key editor both as a rendered "JalsaLiaView" and through the "CircleListModule"
 * native module. State is read back as row strings such as "2. BD": the row number, a space, and
 * the letters A to D of every circle whose text is white. KeyData is a singleton shared by the
 * view, the module and the direct selectOn test, so its multi-selection flag is reset after every
 * test. Row reads go through rows(), which idles and lays the list out first, because a ListView
 * only has children after layout.
 */
package com.jalsalia;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.teltatec.android.Host;

import com.facebook.react.bridge.WritableArray;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KeyEditorTest {
    private static final int TAG = 101;
    /**
     * Position in this array gives the letter: circle c is 'A' + c, so R.id.circle3 is C.
     */
    private static final int[] CIRCLES = {R.id.circle1, R.id.circle2, R.id.circle3, R.id.circle4};

    @After
    public void backToSingleMode() {
        KeyData.getInstance().setMultiSelection(false);
    }

    @Test
    public void editorViewShowsNumberedRowsLitByTheKeysAndTapsSelect() {
        Host host = Host.launch();
        JalsaLiaModule module = module(host);
        KeyListView view = render(host);
        assertEquals(Arrays.asList("1. A", "2. BD", "3. "), rows(host, view));

        // In single mode a tap replaces the row's key, so row two goes from BD to C, and the
        // module's latestKeys reports the same edit.
        tap(host, view, 1, 2);
        assertEquals(Arrays.asList("1. A", "2. C", "3. "), rows(host, view));
        assertEquals(Arrays.asList("A", "C", ""), latestKeys(module));

        // Switching the prop to multi mode makes taps toggle letters: adding A gives AC, then
        // tapping C removes it and leaves A.
        host.uiManager.updateView(TAG, "JalsaLiaView", Host.map("multiSelection", true));
        tap(host, view, 1, 0);
        assertEquals("2. AC", rows(host, view).get(1));
        tap(host, view, 1, 2);
        assertEquals(Arrays.asList("1. A", "2. A", "3. "), rows(host, view));
        assertEquals(Arrays.asList("A", "A", ""), latestKeys(module));

        // A null keys prop clears the list, leaving no rows at all.
        host.uiManager.updateView(TAG, "JalsaLiaView", Host.map("keys", null));
        assertEquals(Arrays.asList(), rows(host, view));
    }

    @Test
    public void rowsBuiltInCodeOrFromAttributesShowTheirNumberAndKey() {
        Context context = RuntimeEnvironment.getApplication();
        // A row built without attributes shows number 1 and no lit circle, while index 4 from
        // attributes shows 5, one above the index.
        assertEquals("1. ", describe(new CircleRow(context)));
        assertEquals("5. B", describe(new CircleRow(context, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.index, "4").addAttribute(R.attr.keyText, "B").build())));
    }

    @Test
    public void moduleReloadsResetsAndSwitchesModeOfTheView() {
        Host host = Host.launch();
        JalsaLiaModule module = module(host);
        KeyListView view = render(host);
        // Lays the view out before reading the keys, which at this point still match the rendered
        // prop.
        rows(host, view);
        assertEquals(Arrays.asList("A", "BD", ""), latestKeys(module));

        Host.Answer reload = new Host.Answer();
        // Module calls settle only after the main looper runs, hence the idle before reading the
        // answer; reload replaces both the row count and the keys.
        module.reload(Host.array("C", "ABCD"), TAG, reload);
        Host.idle();
        assertEquals(true, reload.value);
        assertEquals(Arrays.asList("1. C", "2. ABCD"), rows(host, view));
        assertEquals(Arrays.asList("C", "ABCD"), latestKeys(module));

        Host.Answer reset = new Host.Answer();
        // Reset keeps the two rows but blanks every key.
        module.reset(TAG, reset);
        Host.idle();
        assertEquals(true, reset.value);
        assertEquals(Arrays.asList("1. ", "2. "), rows(host, view));
        assertEquals(Arrays.asList("", ""), latestKeys(module));

        Host.Answer multi = new Host.Answer();
        module.updateMultiSelection(true, TAG, multi);
        Host.idle();
        assertEquals(true, multi.value);
        // With multi mode set through the module, two taps on the first row accumulate A and B.
        tap(host, view, 0, 0);
        tap(host, view, 0, 1);
        assertEquals(Arrays.asList("1. AB", "2. "), rows(host, view));
    }

    @Test
    public void moduleCallsRejectForATagThatIsNoView() {
        Host host = Host.launch();
        JalsaLiaModule module = module(host);
        Host.Answer reload = new Host.Answer();
        Host.Answer reset = new Host.Answer();
        Host.Answer multi = new Host.Answer();
        // Tag 999 names no view, so each call rejects with its own error code once the looper
        // runs.
        module.reload(Host.array("A"), 999, reload);
        module.reset(999, reset);
        module.updateMultiSelection(true, 999, multi);
        Host.idle();
        assertEquals("E_RELOAD_FAILED", reload.code);
        assertEquals("E_RESET_FAILED", reset.code);
        assertEquals("E_MULTI_FAILED", multi.code);
    }

    @Test
    public void selectOnReplacesInSingleModeAndTogglesSortedLettersInMultiMode() {
        KeyData data = KeyData.getInstance();
        // Rows here are B, empty, A, empty and ABC, and the selectOn calls below address them by
        // these indices.
        data.loadKeys(Arrays.asList("B", "", "A", "", "ABC"));
        data.setMultiSelection(false);
        // Single mode replaces the key outright and returns the new one.
        assertEquals("D", data.selectOn(0, "D"));

        data.setMultiSelection(true);
        // In multi mode the letter is toggled and the result kept in letter order. C then A on an
        // empty row gives AC, and B toggled out of ABC gives AC. Tapping A on row 2, whose only
        // letter is A, leaves A in place.
        assertEquals("A", data.selectOn(1, "A"));
        assertEquals("A", data.selectOn(2, "A"));
        data.selectOn(3, "C");
        assertEquals("AC", data.selectOn(3, "A"));
        assertEquals("AC", data.selectOn(4, "B"));
        // An empty letter and an index past the end (5 of 5 rows) both return an empty string and
        // leave the stored keys as they were, as the final list shows.
        assertEquals("", data.selectOn(4, ""));
        assertEquals("", data.selectOn(5, "A"));
        assertEquals(Arrays.asList("D", "A", "A", "AC", "AC"), data.getKeys());
    }

    private static JalsaLiaModule module(Host host) {
        return (JalsaLiaModule) host.context.getNativeModule("CircleListModule");
    }

    private static KeyListView render(Host host) {
        return host.render(TAG, "JalsaLiaView",
                Host.map("keys", Host.array("A", "BD", ""), "multiSelection", false));
    }

    private static List<Object> latestKeys(JalsaLiaModule module) {
        Host.Answer answer = new Host.Answer();
        // Read without idling, because latestKeys settles within the call; its array is compared
        // as a plain list.
        module.latestKeys(answer);
        return ((WritableArray) answer.value).toArrayList();
    }

    /** Lays the list out in the activity's window, then describes each row as its number and lit letters. */
    private static List<String> rows(Host host, KeyListView view) {
        // Idles first so pending view updates reach the list, then measures and lays it out at the
        // window's size so the ListView creates its visible rows.
        Host.idle();
        ListView list = view.findViewById(R.id.list_view);
        View window = host.activity.getWindow().getDecorView();
        int width = window.getWidth(), height = window.getHeight();
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(describe(list.getChildAt(i)));
        }
        return rows;
    }

    private static String describe(View row) {
        StringBuilder text = new StringBuilder(((TextView) row.findViewById(R.id.keyIndex)).getText() + " ");
        for (int c = 0; c < CIRCLES.length; c++) {
            TextView circle = row.findViewById(CIRCLES[c]).findViewById(R.id.circleText);
            // A circle counts as selected when its text colour is white.
            if (circle.getCurrentTextColor() == Color.WHITE) text.append((char) ('A' + c));
        }
        return text.toString();
    }

    private static void tap(Host host, KeyListView view, int row, int circle) {
        // Refreshes the layout so the row being clicked exists as a child of the list.
        rows(host, view);
        ((ListView) view.findViewById(R.id.list_view)).getChildAt(row).findViewById(CIRCLES[circle]).performClick();
    }
}
