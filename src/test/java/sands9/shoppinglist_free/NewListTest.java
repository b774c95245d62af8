/*
 * Exercises the screen that builds a new shopping list: keeping the typed name across trips to
 * other screens, adding items from a new entry, the item catalogue or another saved list, moving
 * and deleting selected rows, and saving or discarding the draft. Each test seeds the draft in the
 * preferences with draft(), starts NewList through the Flow helpers, acts on its views and then
 * checks either the row labels in llMain or the keys written back to the preferences. The draft
 * lives under keys suffixed 0..n-1 plus a total count, and a saved list lands under "Shopping
 * List" keys carrying its list index.
 */
package sands9.shoppinglist_free;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Every step goes through the helpers inherited from Flow (start, follow, click, menu, prefs and
 * the rest), so these tests hold no screen state of their own.
 */
public class NewListTest extends Flow {

    /** The list being made, holding these item names. */
    static void draft(String... names) {
        // Item i gets its name, quantity "1", price "2" and ID "new" + i under keys ending in i,
        // so draft("A", "B") writes "New List Item Name0" = A and "New List Item Name1" = B.
        for (int i = 0; i < names.length; i++) {
            prefs().edit().putString("New List Item Name" + i, names[i]).putString("New List Item Quantity" + i, "1")
                    .putString("New List Item Price" + i, "2").putString("New List ID" + i, "new" + i).commit();
        }
        // The total is what tells the screen how many indexed entries form the draft; draft() with
        // no names writes 0.
        prefs().edit().putInt("Total Item New List", names.length).commit();
    }

    /**
     * Labels of the draft rows in the order they are shown, used to check both adding and moving.
     */
    static List<String> rows(NewList nl) {
        return labels(nl.findViewById(R.id.llMain));
    }

    static TextView name(NewList nl) {
        return nl.findViewById(R.id.etName_NLA);
    }

    /**
     * Reads back the item names of saved list l up to its stored total, so a list with no total
     * gives an empty result and a missing name gives "".
     */
    static List<String> stored(int l) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < prefs().getInt("Shopping List Total Item" + l, 0); i++) {
            out.add(prefs().getString("Shopping List" + l + "Item Name" + i, ""));
        }
        return out;
    }

    @Test
    public void nameSurvivesTripsToOtherScreens() {
        draft("Milk");
        // The name is typed on screen only, so these round trips check that it is carried through
        // ItemDetail and PickItems and shown again on return.
        NewList nl = start(NewList.class);
        name(nl).setText("Weekly");
        click(text(nl.findViewById(R.id.llMain), "Milk"));
        ItemDetail detail = follow(nl, ItemDetail.class);
        click(detail, R.id.ibBack_IDA);
        NewList back = follow(detail, NewList.class);
        assertEquals("Weekly", name(back).getText().toString());

        name(back).setText("Weekly 2");
        click(back, R.id.fabAddItem_NLA);
        menu("Pick from Items");
        PickItems pick = follow(back, PickItems.class);
        click(pick, R.id.ibClose_PIA);
        assertEquals("Weekly 2", name(follow(pick, NewList.class)).getText().toString());
    }

    @Test
    public void addNewItemComesBackInTheList() {
        draft("Milk");
        NewList nl = start(NewList.class);
        click(nl, R.id.fabAddItem_NLA);
        menu("Add New Item");
        NewItem newItem = follow(nl, NewItem.class);
        ((EditText) newItem.findViewById(R.id.etName_NIA)).setText("Tea");
        ((EditText) newItem.findViewById(R.id.etQuantity_NIA)).setText("1");
        click(newItem, R.id.ibSave_NIA);
        // The new item is appended after the draft's existing Milk row.
        assertEquals(Arrays.asList("Milk", "Tea"), rows(follow(newItem, NewList.class)));
    }

    @Test
    public void pickFromItemsAddsTheTickedOnes() {
        item(0, "Milk", "Food", "1", "2", "Shop", 0);
        item(1, "Soap", "Home", "1", "3", "Shop", 0);
        NewList nl = start(NewList.class);
        click(nl, R.id.fabAddItem_NLA);
        menu("Pick from Items");
        PickItems pick = follow(nl, PickItems.class);
        // cb[1] is Soap, the second catalogue item; Milk stays unticked and must not be added.
        click(pick.cb[1]);
        click(pick, R.id.ibDone_PIA);
        // No draft was seeded here, so the picked item is the only row.
        assertEquals(Arrays.asList("Soap"), rows(follow(pick, NewList.class)));
    }

    @Test
    public void pickFromAnotherListGreysWhatIsThereAndTheNewRowsMove() {
        draft("Milk");
        // Milk is already in the draft, so its checkbox in the other-list popup must be disabled.
        shoppingList(0, "Weekly", "Milk", "Bread", "Eggs");
        NewList nl = start(NewList.class);
        click(nl, R.id.fabAddItem_NLA);
        menu("Pick from Other List");
        LinearLayout lists = dialog().findViewById(R.id.llList_pupfol);
        click(text(lists, "Weekly"));
        assertFalse(nl.cbOtherList[0].isEnabled());
        click(nl.cbOtherList[1]);
        click(nl.cbOtherList[2]);
        dialogClick(R.id.ibAddItem_pupfol);
        // Bread and Eggs are appended after the existing Milk row.
        assertEquals(Arrays.asList("Milk", "Bread", "Eggs"), rows(nl));

        // the added rows can be moved
        longClick(text(nl.findViewById(R.id.llMain), "Bread"));
        // Moving the selected Bread down one place: Milk, Bread, Eggs becomes Milk, Eggs, Bread.
        click(nl, R.id.rlDown);
        assertEquals(Arrays.asList("Milk", "Eggs", "Bread"), rows(nl));
    }

    @Test
    public void selectedRowsMoveAndAreDeletedWithConfirmation() {
        draft("A", "B", "C", "D");
        NewList nl = start(NewList.class);
        View llMain = nl.findViewById(R.id.llMain);
        longClick(text(llMain, "B"));
        assertEquals("1 selected", ((TextView) nl.findViewById(R.id.tvTotalSelected)).getText().toString());
        // B is at index 1, so moving up swaps it with A: A, B, C, D becomes B, A, C, D.
        click(nl, R.id.rlUp);
        assertEquals(Arrays.asList("B", "A", "C", "D"), rows(nl));
        // Two moves down from index 0: B, A, C, D gives A, B, C, D and then A, C, B, D.
        click(nl, R.id.rlDown);
        click(nl, R.id.rlDown);
        assertEquals(Arrays.asList("A", "C", "B", "D"), rows(nl));

        // Only the selected B is removed once the dialog is confirmed, and the stored draft total
        // drops from 4 to 3.
        click(nl, R.id.ivDeleteItems_NLA);
        dialogClick(R.id.btOk_adt);
        assertEquals(Arrays.asList("A", "C", "D"), rows(nl));
        assertEquals(3, prefs().getInt("Total Item New List", 0));

        // after the delete, a row moves down to the end without overrunning the list
        longClick(text(llMain, "C"));
        // C sits at index 1 of A, C, D; the first move gives A, D, C and the second, already at
        // the last index, leaves the order as it is.
        click(nl, R.id.rlDown);
        click(nl, R.id.rlDown);
        assertEquals(Arrays.asList("A", "D", "C"), rows(nl));
    }

    @Test
    public void rowOpensItsItemInNewListModeAndBackReturns() {
        draft("Milk", "Bread");
        NewList nl = start(NewList.class);
        // Tapping a row opens ItemDetail on that row's item, here Bread at index 1.
        click(text(nl.findViewById(R.id.llMain), "Bread"));
        ItemDetail detail = follow(nl, ItemDetail.class);
        assertEquals("Bread", ((EditText) detail.findViewById(R.id.etName_IDA)).getText().toString());
        click(detail, R.id.ibBack_IDA);
        assertEquals(Arrays.asList("Milk", "Bread"), rows(follow(detail, NewList.class)));
    }

    @Test
    public void saveRefusesBadNamesAndStoresTheShownOrder() throws Exception {
        // List 0 is named Weekly, so typing Weekly later must hit the used-name check.
        shoppingList(0, "Weekly", "X");
        draft("A", "B", "C");
        // A's photo cannot be copied into DCIM: that is told, and the list is still saved
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "New List Item Photo0.jpg"), android.graphics.Color.RED);
        // A directory takes the file name the saved list's copy of A's photo would use (list 1,
        // item 0), so writing that copy fails.
        new File(Photos.dcim("Shopping List - PRO"), "Shopping List1Item Photo0.jpg").mkdir();
        NewList nl = start(NewList.class);
        // With the name still empty the save is refused with the Fill name toast.
        click(nl, R.id.ibDone_NLA);
        assertEquals("Fill name", toast());
        name(nl).setText("Weekly");
        click(nl, R.id.ibDone_NLA);
        assertEquals("The list name is already used", toast());
        // Neither refused save may start another screen.
        assertNull(shadowOf(nl).getNextStartedActivity());

        longClick(text(nl.findViewById(R.id.llMain), "C"));
        // Moving C up turns A, B, C into A, C, B, which is the order the save must store.
        click(nl, R.id.rlUp);
        // opening a row stores the shown order; saving afterwards on this screen keeps it
        click(text(nl.findViewById(R.id.llMain), "C"));
        click(text(nl.findViewById(R.id.llMain), "C"));
        assertEquals(ItemDetail.class.getName(), started(nl).getComponent().getClassName());
        name(nl).setText("Party");
        click(nl, R.id.ibDone_NLA);
        // The new list takes index 1 after the existing Weekly, so the total becomes 2.
        assertEquals(2, prefs().getInt("Total Shopping List", 0));
        assertEquals("Party", prefs().getString("Shopping List Name1", ""));
        assertEquals(Arrays.asList("A", "C", "B"), stored(1));
        assertEquals("IOException save original item photo", toast());
        // The default of -1 tells a reset draft (0 written) apart from a key that was never
        // written.
        assertEquals(0, prefs().getInt("Total Item New List", -1));
        Intent intent = started(nl);
        // The extra asks MainActivity to show the saved lists; finding Party in its list layout
        // below is the check that the new list appears there.
        assertEquals(1, intent.getIntExtra("viewSavedList", 0));
        text(start(MainActivity.class, intent).findViewById(R.id.llList_MA), "Party");
    }

    @Test
    public void discardAsksThenClearsTheDraft() {
        draft("Milk");
        // A draft name is also stored so the discard can be seen clearing it.
        prefs().edit().putString("New List Name", "Weekly").commit();
        NewList nl = start(NewList.class);
        click(nl, R.id.ibClose_NLA);
        assertEquals("Continue without saving ?", texts(dialog().findViewById(R.id.rl_ddt)).get(0).getText().toString());
        dialogClick(R.id.btOk_adt);
        // Confirming the dialog clears both the draft's item count and its name, then returns to
        // MainActivity.
        assertEquals(0, prefs().getInt("Total Item New List", 0));
        assertEquals("", prefs().getString("New List Name", ""));
        assertEquals(MainActivity.class.getName(), started(nl).getComponent().getClassName());
    }
}
