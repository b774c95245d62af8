/*
 * Exercises the split screen, which shows one list on top and, once a second is chosen from the
 * picker below, another list in the lower half. open() seeds list 0 "Weekly" and list 1 "Party",
 * overrides a few fields of list 0, and starts with list 0 on top and no second list; openBoth()
 * then picks Party for the lower half. Each half is read back as "name shown-field ticked" rows,
 * while stored() checks the order written to the preferences. The tests cover choosing and closing
 * the second list, ticks and totals, sort and show options, moving and deleting, check all,
 * renaming, adding and picking, opening items, checking out into history, and leaving.
 */
package sands9.shoppinglist_free;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Inherits the Flow helpers used to seed lists, start screens and read dialogs, menus and the
 * preferences.
 */
public class SplitScreenTest extends Flow {

    /** Lists 0 "Weekly" (Milk 2, Bread 2, Eggs 2) and 1 "Party" (Cake, Juice); list 0 on top. */
    static SplitScreen open() {
        shoppingList(0, "Weekly", "Milk", "Bread", "Eggs");
        shoppingList(1, "Party", "Cake", "Juice");
        // Milk's price becomes 1.5, shown as "1,5", which makes list 0's total 1.5 + 2 + 2 = 5.5;
        // the store, rating, quantity and category values give the show options something to
        // display.
        prefs().edit().putString("Shopping List0Item Price0", "1.5").putString("Shopping List0Item Store1", "Deli")
                .putInt("Shopping List0Item Rating2", 3).putString("Shopping List0Item Quantity2", "12")
                .putString("Shopping List0Item Category0", "Dairy").commit();
        // Starts with list 0 on top and no second list open.
        prefs().edit().putInt("Shopping List Index", 0).putBoolean("bShoppingList2", false).commit();
        return start(SplitScreen.class);
    }

    static SplitScreen openBoth() {
        SplitScreen s = open();
        // Tapping Party in the lower picker opens list 1 in the lower half.
        click(text(s.findViewById(R.id.llScreenBottomMainList_SCA), "Party"));
        return s;
    }

    static RelativeLayout row(SplitScreen s, int list, String name) {
        // The parent of a row's label; the tests click child 0 to toggle the tick, long-click
        // child 2 to select the row and click child 2 to open the item.
        return (RelativeLayout) text(s.findViewById(list), name).getParent();
    }

    /** "name shown-field ticked" for each row of a half (llMain or llMain2). */
    static List<String> rows(SplitScreen s, int list) {
        return tickRows((ViewGroup) s.findViewById(list));
    }

    static List<String> stored(int l) {
        return NewListTest.stored(l);
    }

    static String shown(SplitScreen s, int id) {
        return ((TextView) s.findViewById(id)).getText().toString();
    }

    @Test
    public void secondListIsChosenNotTheTopOneAndClosed() {
        // An empty list is added so the move buttons can be tried on a list with no rows.
        shoppingList(2, "Empty");
        SplitScreen s = open();
        assertEquals("Weekly", shown(s, R.id.etName_SCA));
        // Tapping the list already on top must not open it below, so bShoppingList2 stays false.
        click(text(s.findViewById(R.id.llScreenBottomMainList_SCA), "Weekly"));
        assertFalse(prefs().getBoolean("bShoppingList2", false));
        click(text(s.findViewById(R.id.llScreenBottomMainList_SCA), "Party"));
        assertEquals("Party", shown(s, R.id.etName2_SCA));
        assertEquals(Arrays.asList("Cake $ 2 false", "Juice $ 2 false"), rows(s, R.id.llMain2));
        assertTrue(s.findViewById(R.id.rlScreenBottomShoppingList_SCA).isAttachedToWindow());

        click(s, R.id.ibBack2_SCA);
        assertFalse(prefs().getBoolean("bShoppingList2", true));
        assertTrue(s.findViewById(R.id.llScreenBottomMainList_SCA).isAttachedToWindow());
        // Closing the lower list takes its layout out of the view tree and puts the picker back.
        assertEquals(null, s.findViewById(R.id.rlScreenBottomShoppingList_SCA));

        // a row chosen before closing leaves the move bar up; on an empty list its moves do nothing
        click(text(s.findViewById(R.id.llScreenBottomMainList_SCA), "Party"));
        // The long click leaves the move bar up for Cake, which is then closed with its list.
        longClick(row(s, R.id.llMain2, "Cake").getChildAt(2));
        click(s, R.id.ibBack2_SCA);
        click(text(s.findViewById(R.id.llScreenBottomMainList_SCA), "Empty"));
        click(s, R.id.rlUp2);
        click(s, R.id.rlDown2);
        assertEquals("Empty", shown(s, R.id.etName2_SCA));
    }

    @Test
    public void halvesShowRowsTotalsAndStoreTicks() {
        SplitScreen s = openBoth();
        // Rows show price by default, with Milk's 1.5 written as "1,5".
        assertEquals(Arrays.asList("Milk $ 1,5 false", "Bread $ 2 false", "Eggs $ 2 false"), rows(s, R.id.llMain));
        assertEquals("0/3 items", shown(s, R.id.tvTotalItems_SCA));
        click(row(s, R.id.llMain, "Bread").getChildAt(0));
        assertTrue(prefs().getBoolean("Shopping List0CB state1", false));
        assertEquals("1/3 items", shown(s, R.id.tvTotalItems_SCA));
        // Ticked price over list total: Bread's 2 of 1.5 + 2 + 2 = 5.5.
        assertEquals("$ 2 / $ 5,5", shown(s, R.id.tvTotalPrice_SCA));
        click(row(s, R.id.llMain, "Bread").getChildAt(0));
        assertFalse(prefs().getBoolean("Shopping List0CB state1", true));

        click(row(s, R.id.llMain2, "Juice").getChildAt(0));
        assertTrue(prefs().getBoolean("Shopping List1CB state1", false));
        assertEquals("1/2 items", shown(s, R.id.tvTotalItems2_SCA));
        // The lower half keeps its own counts: Juice's 2 of Party's total 4.
        assertEquals("$ 2 / $ 4", shown(s, R.id.tvTotalPrice2_SCA));
    }

    @Test
    public void sortAndShowEachHalfAndToggleTheBar() {
        SplitScreen s = openBoth();
        click(s, R.id.ibExpandMore_SCA);
        // A filter bar with width above zero counts as shown; width 0 later counts as hidden.
        assertTrue(s.findViewById(R.id.rlFilter_SCA).getWidth() > 0);
        click(s, R.id.rlSort_SCA);
        menu("Name");
        assertEquals(Arrays.asList("Bread $ 2 false", "Eggs $ 2 false", "Milk $ 1,5 false"), rows(s, R.id.llMain));
        click(s, R.id.rlSort_SCA);
        menu("Price");
        // Sorting by price puts Milk, the cheapest at 1.5, last.
        assertEquals("Milk $ 1,5 false", rows(s, R.id.llMain).get(2));
        // Each show option swaps the field shown: Milk's category Dairy, Bread's store Deli, Eggs'
        // quantity 12 and its rating 3 as three stars.
        String[][] show = {{"Category", "Milk Dairy false"}, {"Store", "Bread Deli false"},
                {"Quantity", "Eggs Qt. 12 false"}, {"Rating", "Eggs \u2605\u2605\u2605 false"}};
        for (String[] c : show) {
            click(s, R.id.rlShow_SCA);
            menu(c[0]);
            assertTrue(c[1] + " in " + rows(s, R.id.llMain), rows(s, R.id.llMain).contains(c[1]));
        }
        click(s, R.id.ibExpandMore_SCA);
        assertEquals(0, s.findViewById(R.id.rlFilter_SCA).getWidth());

        click(s, R.id.ibExpandMore2_SCA);
        click(s, R.id.rlSort2_SCA);
        menu("Name");
        click(s, R.id.rlShow2_SCA);
        menu("Store");
        // The lower half has its own sort and show controls; Party's items show the store Shop
        // that shoppingList() seeded.
        assertEquals(Arrays.asList("Cake Shop false", "Juice Shop false"), rows(s, R.id.llMain2));
    }

    @Test
    public void selectedRowsMoveAndDeleteAndTheOrderIsStoredOnLeaving() {
        SplitScreen s = openBoth();
        // Two moves up take Eggs from index 2 to the top.
        longClick(row(s, R.id.llMain, "Eggs").getChildAt(2));
        assertEquals("1 selected", shown(s, R.id.tvTotalSelected));
        click(s, R.id.rlUp);
        click(s, R.id.rlUp);
        assertEquals("Eggs", rows(s, R.id.llMain).get(0).split(" ")[0]);
        click(s, R.id.ivDeleteItems_SCA);
        dialogClick(R.id.btOk_adt);
        // Deleting the selected Eggs stores the remaining order Milk, Bread.
        assertEquals(Arrays.asList("Milk", "Bread"), stored(0));

        longClick(row(s, R.id.llMain2, "Cake").getChildAt(2));
        click(s, R.id.rlDown2);
        // After the two Back presses the screen goes to MainActivity, and by then the lower list's
        // moved order Juice, Cake is stored.
        s.onBackPressed();
        s.onBackPressed();
        assertEquals(Arrays.asList("Juice", "Cake"), stored(1));
        follow(s, MainActivity.class);
    }

    @Test
    public void checkAndUncheckAllInEachHalf() {
        SplitScreen s = openBoth();
        click(s, R.id.ivCheckAll_SCA);
        click(dialog().findViewById(R.id.tvCheckAll_puc));
        assertEquals(Arrays.asList("Milk $ 1,5 true", "Bread $ 2 true", "Eggs $ 2 true"), rows(s, R.id.llMain));
        click(s, R.id.ivCheckAll_SCA);
        click(dialog().findViewById(R.id.tvUncheckAll_puc));
        // Unchecking all writes false for each item, here checked at index 2.
        assertFalse(prefs().getBoolean("Shopping List0CB state2", true));

        click(s, R.id.ivCheckAll2_SCA);
        click(dialog().findViewById(R.id.tvCheckAll_puc));
        assertEquals(Arrays.asList("Cake $ 2 true", "Juice $ 2 true"), rows(s, R.id.llMain2));
        assertTrue(prefs().getBoolean("Shopping List1CB state0", false));
    }

    @Test
    public void eachListIsRenamed() {
        SplitScreen s = openBoth();
        click(s, R.id.etName_SCA);
        ((EditText) dialog().findViewById(R.id.et_puebn)).setText("");
        dialogClick(R.id.btOk_puebn);
        assertEquals("Fill name", toast());
        ((EditText) dialog().findViewById(R.id.et_puebn)).setText("Week");
        dialogClick(R.id.btOk_puebn);
        assertEquals("Week", prefs().getString("Shopping List Name0", ""));
        assertEquals("Week", shown(s, R.id.etName_SCA));

        click(s, R.id.etName2_SCA);
        ((EditText) dialog().findViewById(R.id.et_puebn)).setText("Feast");
        dialogClick(R.id.btOk_puebn);
        assertEquals("Feast", prefs().getString("Shopping List Name1", ""));
        assertEquals("Feast", shown(s, R.id.etName2_SCA));
    }

    @Test
    public void addNewItemToTheLowerListKeepsBothOrders() {
        SplitScreen s = openBoth();
        longClick(row(s, R.id.llMain, "Eggs").getChildAt(2));
        // Eggs moves up from index 2 to 1, so the shown order is Milk, Eggs, Bread until it is
        // stored.
        click(s, R.id.rlUp);
        s.onBackPressed();
        longClick(row(s, R.id.llMain2, "Cake").getChildAt(2));
        click(s, R.id.rlDown2);
        s.onBackPressed();
        click(s, R.id.fabAddItem2_SCA);
        menu("Add New Item");
        NewItem ni = follow(s, NewItem.class);
        // Opening Add New Item stores the shown order of both halves.
        assertEquals(Arrays.asList("Milk", "Eggs", "Bread"), stored(0));
        assertEquals(Arrays.asList("Juice", "Cake"), stored(1));
        // storing the shown orders again keeps them
        click(s, R.id.fabAddItem2_SCA);
        menu("Add New Item");
        assertEquals(Arrays.asList("Milk", "Eggs", "Bread"), stored(0));
        assertEquals(Arrays.asList("Juice", "Cake"), stored(1));
        NewItemTest.fill(ni, "Cups", "4", "", "");
        click(ni, R.id.ibSave_NIA);
        SplitScreen back = follow(ni, SplitScreen.class);
        // Cups is appended to the lower list after the moved order Juice, Cake.
        assertEquals(Arrays.asList("Juice $ 2 false", "Cake $ 2 false", "Cups $ 0 false"), rows(back, R.id.llMain2));
    }

    @Test
    public void pickFromItemsAddsToTheUpperList() {
        item(0, "Tea", "Food", "1", "4", "Shop", 0);
        SplitScreen s = openBoth();
        click(s, R.id.fabAddItem_SCA);
        menu("Pick from Items");
        PickItems pick = follow(s, PickItems.class);
        click(pick.cb[0]);
        click(pick, R.id.ibDone_PIA);
        SplitScreen back = follow(pick, SplitScreen.class);
        // Tea is appended to the upper list as its fourth row, and the lower list is still Party.
        assertEquals("Tea $ 4 false", rows(back, R.id.llMain).get(3));
        assertEquals("Party", shown(back, R.id.etName2_SCA));
    }

    @Test
    public void pickFromAnotherListGreysWhatIsThere() {
        // Spare holds Milk, already in list 0, and Soap, which is not.
        shoppingList(2, "Spare", "Milk", "Soap");
        SplitScreen s = openBoth();
        click(s, R.id.fabAddItem_SCA);
        menu("Pick from Other List");
        click(text(dialog().findViewById(R.id.llList_pupfol), "Spare"));
        // Milk is greyed because the upper list holds it; Soap is the only one added.
        assertFalse(s.cbOtherList[0].isEnabled());
        click(s.cbOtherList[1]);
        dialogClick(R.id.ibAddItem_pupfol);
        assertEquals(Arrays.asList("Milk", "Bread", "Eggs", "Soap"), stored(0));
        assertEquals("Soap $ 2 false", rows(s, R.id.llMain).get(3));

        click(s, R.id.fabAddItem2_SCA);
        menu("Pick from Other List");
        click(text(dialog().findViewById(R.id.llList_pupfol), "Spare"));
        // For the lower half Milk is not in Party, so its checkbox is enabled and ticked.
        click(s.cbOtherList[0]);
        dialogClick(R.id.ibAddItem_pupfol);
        assertEquals(Arrays.asList("Cake", "Juice", "Milk"), stored(1));
    }

    @Test
    public void itemOpensInSplitScreenModeAndComesBack() {
        SplitScreen s = openBoth();
        // Clicking a lower row's label opens that item in ItemDetail, and Back restores both
        // halves.
        click(row(s, R.id.llMain2, "Juice").getChildAt(2));
        ItemDetail d = follow(s, ItemDetail.class);
        assertEquals("Juice", ((TextView) d.findViewById(R.id.etName_IDA)).getText().toString());
        click(d, R.id.ibBack_IDA);
        SplitScreen back = follow(d, SplitScreen.class);
        assertEquals("Weekly", shown(back, R.id.etName_SCA));
        assertEquals("Party", shown(back, R.id.etName2_SCA));
    }

    @Test
    public void checkOutCopiesIntoHistoryAndClearsTicks() throws Exception {
        // Milk's photo cannot be copied into the history: that is told, and the check-out goes on
        Photos.writeJpeg(new File(Photos.imageDir(), "Shopping List0Item Photo0.jpg"), android.graphics.Color.RED);
        // A directory at History0's item 0 photo name makes copying Milk's photo into the history
        // fail.
        new File(Photos.dcim("Shopping List - PRO"), "History0Item Photo0.jpg").mkdir();
        SplitScreen s = openBoth();
        longClick(row(s, R.id.llMain, "Eggs").getChildAt(2));
        // Moving Eggs up makes the shown order Milk, Eggs, Bread before checking out.
        click(s, R.id.rlUp);
        s.onBackPressed();
        click(row(s, R.id.llMain, "Milk").getChildAt(0));
        click(s, R.id.ibCheckOut_SCA);
        dialogClick(R.id.btOk_adt);
        assertEquals("IOException save original item photo", toast());
        assertEquals(1, prefs().getInt("Total History", 0));
        assertEquals("Weekly", prefs().getString("History Name0", ""));
        // All three items are copied, and Milk's tick goes with it into History0CB state0.
        assertEquals(3, prefs().getInt("History Total Item0", 0));
        assertTrue(prefs().getBoolean("History0CB state0", false));
        assertFalse(prefs().getString("Date History Created0", "").isEmpty());
        // After check-out every tick is cleared and the shown order is kept.
        assertEquals(Arrays.asList("Milk $ 1,5 false", "Eggs $ 2 false", "Bread $ 2 false"), rows(s, R.id.llMain));
        // the next tick lands on the item shown
        click(row(s, R.id.llMain, "Bread").getChildAt(0));
        // Stored order now matches the shown one, so Bread's tick is written at index 2.
        assertEquals(Arrays.asList("Milk", "Eggs", "Bread"), stored(0));
        assertTrue(prefs().getBoolean("Shopping List0CB state2", false));

        click(row(s, R.id.llMain2, "Cake").getChildAt(0));
        // Checking out the lower list copies Party into history entry 1 and clears its ticks.
        click(s, R.id.ibCheckOut2_SCA);
        dialogClick(R.id.btOk_adt);
        assertEquals(2, prefs().getInt("Total History", 0));
        assertEquals("Party", prefs().getString("History Name1", ""));
        assertFalse(prefs().getBoolean("Shopping List1CB state0", true));
        assertTrue(s.findViewById(R.id.llScreenBottomMainList_SCA).isAttachedToWindow());
        // the checked-out list is closed: only the picker is left below
        assertFalse(prefs().getBoolean("bShoppingList2", true));
        // The lower check-out button is no longer laid out once the lower list is closed.
        assertEquals(0, s.findViewById(R.id.ibCheckOut2_SCA).getWidth());
    }

    @Test
    public void backKeepsTheSecondListAndSplitButtonGoesToTheSingleList() {
        SplitScreen s = openBoth();
        click(s, R.id.ibBack_SCA);
        follow(s, MainActivity.class);
        // Back leaves list 1 recorded as the second list, so starting SplitScreen again shows
        // Party below.
        assertEquals(1, prefs().getInt("Shopping List Index 2", 0));
        SplitScreen again = start(SplitScreen.class);
        assertEquals("Party", shown(again, R.id.etName2_SCA));

        // The split button goes to the single-list screen with the top list, Weekly.
        click(again, R.id.ivSplitScreen_SCA);
        ShoppingList sl = follow(again, ShoppingList.class);
        assertEquals("Weekly", ((TextView) sl.findViewById(R.id.tvTitle_SLA)).getText().toString());
    }
}
