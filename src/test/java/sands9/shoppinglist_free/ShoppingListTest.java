/*
 * Exercises the single shopping-list screen, opened on the list whose index travels in the intent:
 * rows in stored order with row numbers and ticks, ticks written to the preferences and shown on
 * reopening, tapping into ItemDetail and back, adding by a new item or by picking, switching to
 * the split screen and back, and Back to the saved lists. rows() turns each RecyclerView row into
 * a "number name ticked" string that most assertions compare against.
 */
package sands9.shoppinglist_free;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Inherits the Flow helpers used to seed lists, start screens and follow the intents they start.
 */
public class ShoppingListTest extends Flow {

    /**
     * The list index goes in the "Shopping List Index" extra, so each call starts a fresh screen
     * read from the preferences.
     */
    static ShoppingList open(int l) {
        return start(ShoppingList.class, new Intent(RuntimeEnvironment.getApplication(), ShoppingList.class)
                .putExtra("Shopping List Index", l));
    }

    static View row(ShoppingList sl, int position) {
        // findViewByPosition gives only rows the layout manager has laid out; the lists here are
        // short enough that all of them are.
        return ((RecyclerView) sl.findViewById(R.id.rv_SLA)).getLayoutManager().findViewByPosition(position);
    }

    /** "number name ticked" for each row. */
    static List<String> rows(ShoppingList sl) {
        List<String> out = new ArrayList<>();
        RecyclerView rv = sl.findViewById(R.id.rv_SLA);
        // Walks every adapter position, so the result has one entry per item in the list.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View row = row(sl, i);
            out.add(((TextView) row.findViewById(R.id.rowCountTextView)).getText() + " "
                    + ((TextView) row.findViewById(R.id.textView)).getText() + " "
                    + ((CheckBox) row.findViewById(R.id.cbView)).isChecked());
        }
        return out;
    }

    @Test
    public void opensWithItemsInStoredOrderTicksAndRowNumbers() {
        // A list at index 0 is seeded first so the opened list is index 1 and keys carrying 1 must
        // be read.
        shoppingList(0, "Other", "X");
        shoppingList(1, "Weekly", "Milk", "Bread", "Eggs");
        // Tick stored for item 1 of list 1, which is Bread.
        prefs().edit().putBoolean("Shopping List1CB state1", true).commit();
        ShoppingList sl = open(1);
        assertEquals("Weekly", ((TextView) sl.findViewById(R.id.tvTitle_SLA)).getText().toString());
        assertEquals(Arrays.asList("1 Milk false", "2 Bread true", "3 Eggs false"), rows(sl));
    }

    @Test
    public void tickIsStoredAndShownOnReopen() {
        shoppingList(0, "Weekly", "Milk", "Bread");
        ShoppingList sl = open(0);
        // The click on the first screen must write the tick, since the check below reopens the
        // list from the preferences.
        click(row(sl, 1).findViewById(R.id.cbView));
        assertTrue(prefs().getBoolean("Shopping List0CB state1", false));
        assertEquals(Arrays.asList("1 Milk false", "2 Bread true"), rows(open(0)));

        click(row(sl, 1).findViewById(R.id.cbView));
        assertFalse(prefs().getBoolean("Shopping List0CB state1", true));
        assertEquals(Arrays.asList("1 Milk false", "2 Bread false"), rows(open(0)));
    }

    @Test
    public void tapOpensThatItemAndBackReturnsToTheList() {
        shoppingList(0, "Other", "X");
        shoppingList(1, "Weekly", "Milk", "Bread");
        // The From New List flag is left at 1 with a New List Item Index, yet the tap must still
        // open list 1's own item and Back return to that list.
        prefs().edit().putInt("From New List", 1).putInt("New List Item Index", 0).commit();
        ShoppingList sl = open(1);
        click(row(sl, 1));
        ItemDetail detail = follow(sl, ItemDetail.class);
        assertEquals("Bread", ((EditText) detail.findViewById(R.id.etName_IDA)).getText().toString());

        click(detail, R.id.ibBack_IDA);
        ShoppingList back = follow(detail, ShoppingList.class);
        assertEquals("Weekly", ((TextView) back.findViewById(R.id.tvTitle_SLA)).getText().toString());
    }

    @Test
    public void addNewItemAppendsToThisList() {
        shoppingList(0, "Other", "X");
        shoppingList(1, "Weekly", "Milk");
        ShoppingList sl = open(1);
        click(sl, R.id.fabAddItem_SLA);
        menu("Add New Item");
        NewItem newItem = follow(sl, NewItem.class);
        ((EditText) newItem.findViewById(R.id.etName_NIA)).setText("Tea");
        ((EditText) newItem.findViewById(R.id.etQuantity_NIA)).setText("1");
        click(newItem, R.id.ibSave_NIA);

        // The new item is also written to the catalogue at index 0, while list 0, Other, keeps its
        // single item.
        assertEquals("Tea", prefs().getString("Item Name0", ""));
        assertEquals(Arrays.asList("1 Milk false", "2 Tea false"), rows(follow(newItem, ShoppingList.class)));
        assertEquals(1, prefs().getInt("Shopping List Total Item0", 0));
    }

    @Test
    public void pickFromItemsAppendsTheTickedItems() {
        item(0, "Milk", "Food", "1", "2", "Shop", 0);
        item(1, "Soap", "Home", "1", "3", "Shop", 0);
        item(2, "Tea", "Food", "1", "4", "Shop", 0);
        shoppingList(0, "Weekly", "Milk");
        ShoppingList sl = open(0);
        click(sl, R.id.fabAddItem_SLA);
        menu("Pick from Items");
        PickItems pick = follow(sl, PickItems.class);
        // cb[2] is Tea; Milk is already in the list and is not ticked.
        click(pick.cb[2]);
        click(pick, R.id.ibDone_PIA);

        assertEquals(Arrays.asList("1 Milk false", "2 Tea false"), rows(follow(pick, ShoppingList.class)));
    }

    @Test
    public void splitScreenShowsThisListOnTopAndComesBack() {
        shoppingList(0, "Other", "X");
        shoppingList(1, "Weekly", "Milk");
        ShoppingList sl = open(1);
        click(sl, R.id.ibSplitScreen_SLA);
        SplitScreen split = follow(sl, SplitScreen.class);
        // The list open in the single view is the one shown on top of the split screen.
        assertEquals("Weekly", ((TextView) split.findViewById(R.id.etName_SCA)).getText().toString());

        click(split, R.id.ivSplitScreen_SCA);
        ShoppingList back = follow(split, ShoppingList.class);
        assertEquals("Weekly", ((TextView) back.findViewById(R.id.tvTitle_SLA)).getText().toString());
    }

    @Test
    public void backShowsTheSavedLists() {
        shoppingList(0, "Weekly", "Milk");
        ShoppingList sl = open(0);
        sl.onBackPressed();
        Intent intent = started(sl);
        // The extra asks MainActivity to show the saved lists, where Weekly must then be found.
        assertEquals(1, intent.getIntExtra("viewSavedList", 0));
        MainActivity main = start(MainActivity.class, intent);
        text(main.findViewById(R.id.llList_MA), "Weekly");
    }
}
