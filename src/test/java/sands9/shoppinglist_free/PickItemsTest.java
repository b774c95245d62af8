/*
 * Exercises the item-picking screen: which catalogue items are greyed because the target already
 * holds them, the count of ticked items, filtering by name, category and store, opening an item
 * read-only and coming back with ticks and filters kept, and what Done, Close and Back write for
 * each target. The target is chosen through the flags that open() resets and then sets; with no
 * flag the new-list draft is the target. catalogue() seeds the three items every test filters or
 * picks from, so cb[0], cb[1] and cb[2] stand for Milk, Soap and Tea.
 */
package sands9.shoppinglist_free;

import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Inherits the Flow helpers used to start screens, click views and read the preferences.
 */
public class PickItemsTest extends Flow {

    /**
     * The filter test relies on Milk and Tea being Food, Soap being Home, Milk being from Corner
     * and Soap and Tea from Market.
     */
    static void catalogue() {
        item(0, "Milk", "Food", "1", "2", "Corner", 0);
        item(1, "Soap", "Home", "1", "3", "Market", 0);
        item(2, "Tea", "Food", "1", "4", "Market", 0);
        NewItemTest.categories("Food", "Home");
    }

    /** Target flags: a shopping list, the split screen, or (none) the new list. */
    static PickItems open(String flag) {
        // All four origin flags are cleared first so a flag set by an earlier open() in the same
        // test cannot change the target; at most one is then set to 1.
        prefs().edit().putInt("From Shopping List", 0).putInt("From Pick Item - Shopping List", 0)
                .putInt("From Split Screen", 0).putInt("From Item Detail", 0).commit();
        if (flag != null) prefs().edit().putInt(flag, 1).commit();
        return start(PickItems.class);
    }

    static List<String> shown(PickItems pick) {
        return labels(pick.findViewById(R.id.ll_PIA));
    }

    static String selected(PickItems pick) {
        return ((TextView) pick.findViewById(R.id.tvTotalItemSelected_PIA)).getText().toString();
    }

    @Test
    public void itemsInTheTargetAreGreyedAndTicksAreCounted() {
        catalogue();
        shoppingList(0, "Weekly", "Milk");
        prefs().edit().putInt("Shopping List Index", 0).commit();
        // List 0 already holds Milk, so only Milk's checkbox is disabled.
        PickItems pick = open("From Shopping List");
        assertEquals(Arrays.asList("Milk", "Soap", "Tea"), shown(pick));
        assertFalse(pick.cb[0].isEnabled());
        assertTrue(pick.cb[1].isEnabled());
        click(pick.cb[1]);
        click(pick.cb[2]);
        assertEquals("2 selected", selected(pick));
        // Unticking Tea lowers the count from 2 to 1.
        click(pick.cb[2]);
        assertEquals("1 selected", selected(pick));

        NewListTest.draft("Tea");
        // With the new list as target the check is against the draft, which now holds Tea, so
        // cb[2] is disabled.
        assertFalse(open(null).cb[2].isEnabled());
    }

    @Test
    public void filtersByNameCategoryAndStore() {
        catalogue();
        PickItems pick = open(null);
        AutoCompleteTextView search = pick.findViewById(R.id.etSearch_PIA);
        search.setText("So");
        // The typed text "So" matches only Soap once search is pressed.
        click(pick, R.id.ibSearch_PIA);
        assertEquals(Arrays.asList("Soap"), shown(pick));
        search.setText("Tea");
        // The listener is called directly with null views and position 0, as if the first
        // suggestion were chosen.
        search.getOnItemClickListener().onItemClick(null, null, 0, 0);
        assertEquals(Arrays.asList("Tea"), shown(pick));
        // Cleared so the name filter does not narrow the category and store checks below.
        search.setText("");

        click(pick, R.id.tvCategory_PIA);
        menu("Food");
        assertEquals(Arrays.asList("Milk", "Tea"), shown(pick));
        click(pick, R.id.tvStore_PIA);
        menu("Market");
        // Category Food and store Market together leave only Tea.
        assertEquals(Arrays.asList("Tea"), shown(pick));
        click(pick, R.id.ivCategory_PIA);
        menu("...");
        // Choosing "..." for category drops it while store Market stays, giving Soap and Tea.
        assertEquals(Arrays.asList("Soap", "Tea"), shown(pick));
        click(pick, R.id.ivStore_PIA);
        menu("...");
        assertEquals(Arrays.asList("Milk", "Soap", "Tea"), shown(pick));
    }

    @Test
    public void itemOpensReadOnlyAndTicksAndFiltersAreKept() {
        catalogue();
        PickItems pick = open(null);
        click(pick, R.id.tvCategory_PIA);
        menu("Food");
        // Under the Food filter Tea is still cb[2], so indices follow the whole catalogue, not the
        // filtered rows.
        click(pick.cb[2]);
        click(text(pick.findViewById(R.id.ll_PIA), "Milk"));
        ItemDetail detail = follow(pick, ItemDetail.class);
        assertEquals("Milk", ((TextView) detail.findViewById(R.id.etName_IDA)).getText().toString());
        // A zero width for the edit-save button is how the read-only mode is checked.
        assertEquals(0, detail.findViewById(R.id.ibEditSave_IDA).getWidth());

        click(detail, R.id.ibBack_IDA);
        PickItems back = follow(detail, PickItems.class);
        assertEquals("Food", ((TextView) back.findViewById(R.id.tvCategory_PIA)).getText().toString());
        assertEquals(Arrays.asList("Milk", "Tea"), shown(back));
        assertTrue(back.cb[2].isChecked());
        // The Food filter, Tea's tick and the count all survive the trip to ItemDetail and back.
        assertEquals("1 selected", selected(back));
    }

    @Test
    public void doneAddsTheTickedItemsWithPhotosToTheNewList() throws Exception {
        catalogue();
        NewListTest.draft("Bread");
        // Tea (item 2) has a stored photo, which must be copied for the new draft row.
        Photos.writeJpeg(new File(Photos.imageDir(), "Item Photo2.jpg"), android.graphics.Color.RED);
        // the copy in DCIM cannot be written: that is told, and the item is still added
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "Item Photo2.jpg"), android.graphics.Color.RED);
        // A directory at the DCIM name of draft item 1's photo makes that copy fail, which the
        // toast below reports.
        new File(Photos.dcim("Shopping List - PRO"), "New List Item Photo1.jpg").mkdir();
        PickItems pick = open(null);
        click(pick.cb[2]);
        click(pick, R.id.ibDone_PIA);
        assertEquals("IOException save original item photo", toast());
        assertEquals(Arrays.asList("Bread", "Tea"), NewListTest.rows(follow(pick, NewList.class)));
        // Tea lands at draft index 1 after Bread, carrying its price "4".
        assertEquals("4", prefs().getString("New List Item Price1", ""));
        // The copy in the app's image folder is still written despite the DCIM failure.
        assertTrue(new File(Photos.imageDir(), "New List Item Photo1.jpg").exists());
    }

    @Test
    public void doneAddsToTheSplitScreenListAboveOrBelow() throws Exception {
        catalogue();
        shoppingList(0, "Weekly", "Bread");
        shoppingList(1, "Party", "Cake");
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "Item Photo1.jpg"), android.graphics.Color.RED);
        // List 0 is the upper half and list 1 the lower; with "Shopping List Index Above" at 1 the
        // pick lands in list 0, and at 0 in list 1, as the two halves of this test show.
        prefs().edit().putInt("Shopping List Index", 0).putInt("Shopping List Index 2", 1)
                .putBoolean("bShoppingList2", true).putInt("Shopping List Index Above", 1).commit();
        PickItems above = open("From Split Screen");
        click(above.cb[1]);
        click(above, R.id.ibDone_PIA);
        follow(above, SplitScreen.class);
        assertEquals("Soap", prefs().getString("Shopping List0Item Name1", ""));
        // Soap's DCIM photo is copied under list 0's new item index 1.
        assertTrue(new File(Photos.dcim("Shopping List - PRO"), "Shopping List0Item Photo1.jpg").exists());

        prefs().edit().putInt("Shopping List Index Above", 0).commit();
        PickItems below = open("From Split Screen");
        click(below.cb[0]);
        click(below, R.id.ibDone_PIA);
        follow(below, SplitScreen.class);
        assertEquals("Milk", prefs().getString("Shopping List1Item Name1", ""));
        // The second pick went to list 1 only, so list 0 keeps its two items.
        assertEquals(2, prefs().getInt("Shopping List Total Item0", 0));
    }

    @Test
    public void closeAndBackAddNothing() {
        catalogue();
        shoppingList(0, "Weekly", "Bread");
        prefs().edit().putInt("Shopping List Index", 0).commit();
        PickItems pick = open("From Shopping List");
        click(pick.cb[1]);
        // Close leaves list 0 with its single item although Soap was ticked.
        click(pick, R.id.ibClose_PIA);
        follow(pick, ShoppingList.class);
        PickItems again = open(null);
        click(again.cb[1]);
        // Back from the new-list target adds nothing to the draft either.
        again.onBackPressed();
        follow(again, NewList.class);
        assertEquals(1, prefs().getInt("Shopping List Total Item0", 0));
        assertEquals(0, prefs().getInt("Total Item New List", 0));
    }
}
