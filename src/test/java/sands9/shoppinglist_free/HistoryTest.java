/*
 * Robolectric tests of the history screens, HistoryList and History, driven through the Flow
 * helpers. Each test seeds "mypref" with histories in the stored key layout, starts a screen, taps
 * views, then checks both the rows shown and the stored keys. They cover a history made by the
 * split screen's check-out, list order, multi-select delete with its photo files and back
 * handling, the banner's link, sorting and field choice in one history, and the read-only item
 * detail with deleting a history.
 */
package sands9.shoppinglist_free;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import pl.droidsonroids.gif.GifImageButton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class HistoryTest extends Flow {

    /** History H, as a check-out stores it: name, date, time and items (name, price 2, store, rating). */
    static void history(int h, String name, String date, String time, String... items) {
        // Header keys go in one commit and each item in its own. "Total History" only grows as
        // max(h+1, stored), so seeding index 2 before 0 still counts 3. Item i gets price i+2,
        // store "Store"+i and rating i, so Milk, Bread and Eggs cost 2, 3 and 4.
        prefs().edit().putString("History Name" + h, name).putString("Date History Created" + h, date)
                .putString("Time History Created" + h, time).putInt("History Total Item" + h, items.length)
                .putInt("Total History", Math.max(h + 1, prefs().getInt("Total History", 0))).commit();
        for (int i = 0; i < items.length; i++) {
            prefs().edit().putString("History" + h + "Item Name" + i, items[i]).putString("History" + h + "Item Price" + i, "" + (i + 2))
                    .putString("History" + h + "Item Quantity" + i, "1").putString("History" + h + "Item Store" + i, "Store" + i)
                    .putString("History" + h + "Item Category" + i, "Food").putInt("History" + h + "Item Rating" + i, i).commit();
        }
    }

    static LinearLayout list(HistoryList hl) {
        return hl.findViewById(R.id.llList_HLA);
    }

    /**
     * Each row comes back as "name shown-field ticked" through tickRows.
     */
    static List<String> rows(History h) {
        return tickRows((ViewGroup) h.findViewById(R.id.llMain));
    }

    @Test
    public void checkOutMakesAHistoryThatOpensFromMainActivity() {
        // Checking out the seeded split screen and confirming the dialog must write history 0.
        SplitScreen split = SplitScreenTest.open();
        click(split, R.id.ibCheckOut_SCA);
        dialogClick(R.id.btOk_adt);
        MainActivity main = start(MainActivity.class);
        click(main, R.id.ibHistory_MA);
        HistoryList hl = follow(main, HistoryList.class);
        // Date and time come from the clock, so the test reads them back and checks only their
        // shape: dd/dd/dddd and dd:dd.
        String date = prefs().getString("Date History Created0", "");
        String time = prefs().getString("Time History Created0", "");
        assertTrue(date.matches("\\d\\d/\\d\\d/\\d{4}"));
        assertTrue(time.matches("\\d\\d:\\d\\d"));
        // HistoryList labels each history "name (date time)".
        click(text(list(hl), "Weekly (" + date + " " + time + ")"));
        History h = follow(hl, History.class);
        assertEquals(Arrays.asList("Milk $ 1,5 false", "Bread $ 2 false", "Eggs $ 2 false"), rows(h));
    }

    @Test
    public void historiesAreListedNewestFirst() {
        history(0, "Weekly", "01/02/2026", "10:00", "Milk");
        history(1, "Party", "03/02/2026", "18:30", "Cake");
        HistoryList hl = start(HistoryList.class);
        // The first label is the screen title, and history 1 sits above history 0. Its index and
        // its date are both later, so this test cannot tell which of them sets the order.
        assertEquals(Arrays.asList("History", "Party (03/02/2026 18:30)", "Weekly (01/02/2026 10:00)"),
                labels(hl.findViewById(android.R.id.content)).subList(0, 3));
    }

    @Test
    public void selectedHistoriesAreDeletedAndBackLeavesSelectionFirst() throws Exception {
        history(0, "A", "01/02/2026", "10:00", "Milk");
        history(1, "B", "02/02/2026", "10:00", "Soap");
        history(2, "C", "03/02/2026", "10:00", "Tea");
        // Photo files are named by history index; C's (History2) and B's (History1) exist before
        // the delete.
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "History2Item Photo0.jpg"), android.graphics.Color.RED);
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "History1Item Photo0.jpg"), android.graphics.Color.RED);
        HistoryList hl = start(HistoryList.class);
        TextView count = hl.findViewById(R.id.tvTotalSelected_HLA);
        // A long click starts selection with B selected; plain taps then toggle A on and off.
        longClick(text(list(hl), "B (02/02/2026 10:00)"));
        assertEquals("1 selected", count.getText().toString());
        assertTrue(hl.findViewById(R.id.rlSelected_HLA).getHeight() > 0);
        click(text(list(hl), "A (01/02/2026 10:00)"));
        assertEquals("2 selected", count.getText().toString());
        click(text(list(hl), "A (01/02/2026 10:00)"));
        assertEquals("1 selected", count.getText().toString());

        // After B is deleted, C's name and items sit at index 1, a History1 photo still exists and
        // the History2 photo is gone.
        click(hl, R.id.ivDelete_HLA);
        dialogClick(R.id.btOk_adt);
        assertEquals(2, prefs().getInt("Total History", 0));
        assertEquals("C", prefs().getString("History Name1", ""));
        assertEquals("Tea", prefs().getString("History1Item Name0", ""));
        assertTrue(new File(Photos.dcim("Shopping List - PRO"), "History1Item Photo0.jpg").exists());
        assertFalse(new File(Photos.dcim("Shopping List - PRO"), "History2Item Photo0.jpg").exists());

        click(hl, R.id.ivArrowDown_HLA);
        // Select All counts both remaining histories.
        menu("Select All");
        assertEquals("2 selected", count.getText().toString());
        longClick(text(list(hl), "A (01/02/2026 10:00)"));
        // The first back only leaves selection mode and starts nothing; the second starts
        // MainActivity.
        back(hl);
        assertEquals(0, hl.findViewById(R.id.rlSelected_HLA).getHeight());
        assertEquals(null, org.robolectric.Shadows.shadowOf(hl).getNextStartedActivity());
        hl.onBackPressed();
        follow(hl, MainActivity.class);
    }

    /**
     * NATIVE graphics mode lets the banner decode into a real bitmap. Its dialog button must start
     * an ACTION_VIEW intent with a store URI.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerShowsAndItsInfoSendsTheStoreLink() {
        HistoryList hl = start(HistoryList.class);
        GifImageButton banner = hl.findViewById(R.id.gifIB_HA);
        assertNotNull(((BitmapDrawable) banner.getDrawable()).getBitmap());
        click(banner);
        assertNotNull(((ImageView) dialog().findViewById(R.id.iv_pubi)).getDrawable());
        dialogClick(R.id.btDialog_pubi);
        Intent link = started(hl);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("market://details?id=com.example.trigonometrycalculator"), link.getData());
    }

    @Test
    public void historyShowsSortsAndShowsTheChosenField() {
        history(0, "Weekly", "01/02/2026", "10:00", "Milk", "Bread", "Eggs");
        // Ticks Bread (item 1) and points History at index 0.
        prefs().edit().putBoolean("History0CB state1", true).putInt("History Index", 0).commit();
        History h = start(History.class);
        assertEquals(Arrays.asList("Milk $ 2 false", "Bread $ 3 true", "Eggs $ 4 false"), rows(h));
        assertEquals("1/3 items", ((TextView) h.findViewById(R.id.tvTotalItems_HA)).getText().toString());
        // Totals are ticked over all: 1 of 3 items, and price 3 of 2+3+4 = 9.
        assertEquals("$ 3 / $ 9", ((TextView) h.findViewById(R.id.tvTotalPrice_HA)).getText().toString());
        // ticks are read-only
        click(((RelativeLayout) text(h.findViewById(R.id.llMain), "Milk").getParent()).getChildAt(0));
        assertFalse(prefs().getBoolean("History0CB state0", false));
        assertEquals("Milk $ 2 false", rows(h).get(0));

        // Widths stand for visibility: the filter strip has width when expanded and 0 when
        // collapsed.
        click(h, R.id.ibExpandMore_HA);
        assertTrue(h.findViewById(R.id.rlFilter_HA).getWidth() > 0);
        // the sort control has room to be tapped beside the show control
        assertTrue(h.findViewById(R.id.rlSort_HA).getWidth() > 0);
        click(h, R.id.rlSort_HA);
        menu("Name");
        // Sorting by name gives Bread, Eggs, Milk, and each tick moves with its row.
        assertEquals(Arrays.asList("Bread $ 3 true", "Eggs $ 4 false", "Milk $ 2 false"), rows(h));
        click(h, R.id.rlShow_HA);
        menu("Store");
        // Showing Store replaces the price column; Bread was item 1, so it shows Store1.
        assertEquals("Bread Store1 true", rows(h).get(0));
        click(h, R.id.ibExpandMore_HA);
        assertEquals(0, h.findViewById(R.id.rlFilter_HA).getWidth());

        // opening a row stores the sorted order; a later back on this screen keeps it
        click((View) text(h.findViewById(R.id.llMain), "Eggs").getParent());
        back(h);
        // Bread's tick now at key 0 shows the ticks were stored with the new order.
        assertEquals(Arrays.asList("Bread", "Eggs", "Milk"), Arrays.asList(prefs().getString("History0Item Name0", ""),
                prefs().getString("History0Item Name1", ""), prefs().getString("History0Item Name2", "")));
        assertTrue(prefs().getBoolean("History0CB state0", false));
    }

    @Test
    public void itemOpensReadOnlyAndTheHistoryIsDeleted() {
        history(0, "Weekly", "01/02/2026", "10:00", "Milk");
        history(1, "Party", "03/02/2026", "18:30", "Cake", "Juice");
        // History 1 holds two items; Juice is item 1.
        prefs().edit().putInt("History Index", 1).commit();
        History h = start(History.class);
        click((View) text(h.findViewById(R.id.llMain), "Juice").getParent());
        ItemDetail d = follow(h, ItemDetail.class);
        assertEquals("Juice", ((TextView) d.findViewById(R.id.etName_IDA)).getText().toString());
        // The edit/save button has zero width, so the detail opened from a history cannot be
        // edited.
        assertEquals(0, d.findViewById(R.id.ibEditSave_IDA).getWidth());
        click(d, R.id.ibBack_IDA);
        // The detail's back button starts History rather than just finishing.
        History back = follow(d, History.class);

        click(back, R.id.ibDelete_HA);
        dialogClick(R.id.btOk_adt);
        // Deleting history 1 leaves one history, Weekly at index 0, and History then starts
        // HistoryList.
        assertEquals(1, prefs().getInt("Total History", 0));
        assertEquals("Weekly", prefs().getString("History Name0", ""));
        follow(back, HistoryList.class);
    }
}
