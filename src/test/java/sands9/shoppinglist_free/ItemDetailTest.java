/*
 * Robolectric tests for ItemDetail, the screen that shows, edits, deletes and photographs one
 * stored item. Which item it shows, and which family of preference keys it reads and writes, is
 * chosen by a set of "From …" integer flags and index keys in the shared preferences. Each test
 * seeds preferences through the inherited helpers, through NewListTest.draft or through history.
 * It writes the index keys, then calls open, which sets the flag and starts the activity. It
 * drives the screen with clicks and dialog buttons, then checks preference keys, photo files,
 * toasts or the next started activity.
 */
package sands9.shoppinglist_free;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Native graphics lets real JPEG bitmaps be decoded and drawn, which the ImageView drawable checks
 * rely on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ItemDetailTest extends Flow {

    /** Opens ItemDetail with only this "From …" flag set (none for the catalogue). */
    static ItemDetail open(String flag) {
        // All six flags are zeroed first because preferences persist across several open calls in
        // one test, so a flag set by an earlier open would otherwise still be on.
        prefs().edit().putInt("From Pick Item", 0).putInt("From New List", 0).putInt("From Shopping List", 0)
                .putInt("From Split Screen", 0).putInt("From Split Screen > Pick Items", 0).putInt("From History", 0).commit();
        // With null every flag stays 0, which the tests use as catalogue mode, the one whose back
        // leads to MainActivity.
        if (flag != null) prefs().edit().putInt(flag, 1).commit();
        return start(ItemDetail.class);
    }

    /**
     * Casting to TextView also covers EditText fields; an id whose view is not a TextView throws
     * ClassCastException.
     */
    static String field(ItemDetail d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /**
     * Seeds history entry 0, named Weekly, with a total of 2 but only item 1 (Jam) filled, so
     * callers point "History Item Index" at 1. Keys follow "History<entry>Item <field><item>",
     * e.g. "History0Item Store1" holds Deli.
     */
    static void history() {
        prefs().edit().putInt("Total History", 1).putString("History Name0", "Weekly").putInt("History Total Item0", 2)
                .putString("History0Item Name1", "Jam").putString("History0Item Category1", "Food")
                .putString("History0Item Quantity1", "2").putString("History0Item Price1", "5")
                .putString("History0Item Store1", "Deli").putInt("History0Item Rating1", 4).commit();
    }

    @Test
    public void showsTheRightItemOfEachMode() throws Exception {
        // Two catalogue items let the test select index 1 and prove that the index, not the first
        // entry, decides what is shown.
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        item(1, "Soap", "Home", "3", "4", "Market", 5);
        // The photo name carries the item index, so "Item Photo1.jpg" belongs to Soap and the
        // drawable check below depends on it.
        Photos.writeJpeg(new File(Photos.imageDir(), "Item Photo1.jpg"), android.graphics.Color.GREEN);
        prefs().edit().putInt("Item Index", 1).commit();
        ItemDetail catalogue = open(null);
        assertEquals("Soap", field(catalogue, R.id.etName_IDA));
        assertEquals("Home", field(catalogue, R.id.tvInputCategory_IDA));
        assertEquals("3", field(catalogue, R.id.etQuantity_IDA));
        assertEquals("4", field(catalogue, R.id.etPrice_IDA));
        assertEquals("Market", field(catalogue, R.id.etStore_IDA));
        // iStar mirrors the stored rating, here "Item Rating1" = 5.
        assertEquals(5, catalogue.iStar);
        assertNotNull(((ImageView) catalogue.findViewById(R.id.iv_IDA)).getDrawable());

        history();
        // History Index 0 selects Weekly and History Item Index 1 selects Jam, the only item
        // history() writes.
        prefs().edit().putInt("History Index", 0).putInt("History Item Index", 1).commit();
        ItemDetail fromHistory = open("From History");
        assertEquals("Jam", field(fromHistory, R.id.etName_IDA));
        assertEquals("Deli", field(fromHistory, R.id.etStore_IDA));
        assertEquals(4, fromHistory.iStar);
    }

    @Test
    public void editAndSaveStoreUnderTheModesKeys() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        prefs().edit().putInt("Item Index", 0).commit();
        ItemDetail catalogue = open(null);
        // Fields start disabled; the first tap on ibEditSave_IDA enables them and the second
        // saves, so one button toggles between edit and save.
        assertFalse(catalogue.findViewById(R.id.etName_IDA).isEnabled());
        click(catalogue, R.id.ibEditSave_IDA);
        assertTrue(catalogue.findViewById(R.id.etName_IDA).isEnabled());
        ((EditText) catalogue.findViewById(R.id.etName_IDA)).setText("Oat milk");
        ((EditText) catalogue.findViewById(R.id.etPrice_IDA)).setText("");
        // Star 4 sets the rating that is read back as "Item Rating0" = 4.
        click(catalogue, R.id.ibStar4);
        click(catalogue, R.id.ibEditSave_IDA);
        assertEquals("Oat milk", prefs().getString("Item Name0", ""));
        // An emptied price is stored as "0", not as an empty string.
        assertEquals("0", prefs().getString("Item Price0", ""));
        assertEquals(4, prefs().getInt("Item Rating0", 0));

        NewListTest.draft("Tea");
        prefs().edit().putInt("New List Item Index", 0).commit();
        // In new-list mode the quantity is written under "New List Item Quantity<index>", here
        // index 0.
        ItemDetail newList = open("From New List");
        click(newList, R.id.ibEditSave_IDA);
        ((EditText) newList.findViewById(R.id.etQuantity_IDA)).setText("6");
        click(newList, R.id.ibEditSave_IDA);
        assertEquals("6", prefs().getString("New List Item Quantity0", ""));

        shoppingList(0, "Weekly", "Bread", "Eggs");
        // List 0 holds Bread at 0 and Eggs at 1, so the store edit lands on Eggs as "Shopping
        // List0Item Store1".
        prefs().edit().putInt("Shopping List Index", 0).putInt("Shopping List Item Index", 1).commit();
        ItemDetail shopping = open("From Shopping List");
        click(shopping, R.id.ibEditSave_IDA);
        ((EditText) shopping.findViewById(R.id.etStore_IDA)).setText("Farm");
        click(shopping, R.id.ibEditSave_IDA);
        assertEquals("Farm", prefs().getString("Shopping List0Item Store1", ""));
    }

    @Test
    public void badInputIsRefused() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        prefs().edit().putInt("Item Index", 0).commit();
        ItemDetail d = open(null);
        // Each row is {name, quantity, expected toast}: an empty name, an empty quantity and a
        // quantity of 0.
        String[][] cases = {{"", "1", "Fill Name"}, {"Milk", "", "Fill quantity"}, {"Milk", "0", "Quantity can not be 0"}};
        for (String[] c : cases) {
            // The first tap enters edit mode, the row is typed, and the second tap attempts the
            // save.
            click(d, R.id.ibEditSave_IDA);
            ((EditText) d.findViewById(R.id.etName_IDA)).setText(c[0]);
            ((EditText) d.findViewById(R.id.etQuantity_IDA)).setText(c[1]);
            click(d, R.id.ibEditSave_IDA);
            assertEquals(c[2], toast());
        }
        // The stored name and quantity are unchanged, so none of the refused saves wrote anything.
        assertEquals("Milk", prefs().getString("Item Name0", ""));
        assertEquals("1", prefs().getString("Item Quantity0", ""));
    }

    @Test
    public void readOnlyModesHideEditAndDelete() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        prefs().edit().putInt("Item Index", 0).commit();
        ItemDetail pick = open("From Pick Item");
        // Read-only modes collapse edit and delete to zero width; catalogue mode, checked last,
        // keeps the edit button visible.
        assertEquals(0, pick.findViewById(R.id.ibEditSave_IDA).getWidth());
        assertEquals(0, pick.findViewById(R.id.ibDelete_IDA).getWidth());
        history();
        prefs().edit().putInt("History Item Index", 1).commit();
        ItemDetail fromHistory = open("From History");
        assertEquals(0, fromHistory.findViewById(R.id.ibEditSave_IDA).getWidth());
        assertTrue(open(null).findViewById(R.id.ibEditSave_IDA).getWidth() > 0);
    }

    @Test
    public void deleteShiftsLaterItemsAndTheirPhotosDown() throws Exception {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        item(1, "Soap", "Home", "1", "2", "Shop", 2);
        item(2, "Tea", "Food", "1", "2", "Shop", 3);
        // Only index 2 has photos, in both the private image dir and the DCIM copy folder, so the
        // shift shows up by file name.
        Photos.writeJpeg(new File(Photos.imageDir(), "Item Photo2.jpg"), android.graphics.Color.RED);
        Photos.writeJpeg(new File(Photos.dcim("Shopping List - PRO"), "Item Photo2.jpg"), android.graphics.Color.RED);
        prefs().edit().putInt("Item Index", 1).commit();
        ItemDetail d = open(null);
        click(d, R.id.ibDelete_IDA);
        // Delete asks for confirmation; btOk_adt confirms it.
        dialogClick(R.id.btOk_adt);

        // Deleting index 1 of 3 leaves a total of 2 and moves Tea from index 2 to 1, its rating 3
        // included.
        assertEquals(2, prefs().getInt("Total Item", 0));
        assertEquals("Tea", prefs().getString("Item Name1", ""));
        assertEquals(3, prefs().getInt("Item Rating1", 0));
        // Both photo files move from Photo2 to Photo1: the new names exist and the old private
        // name is gone.
        assertTrue(new File(Photos.imageDir(), "Item Photo1.jpg").exists());
        assertFalse(new File(Photos.imageDir(), "Item Photo2.jpg").exists());
        assertTrue(new File(Photos.dcim("Shopping List - PRO"), "Item Photo1.jpg").exists());
        // After the delete the screen goes to MainActivity, whose list shows the two remaining
        // names in order.
        MainActivity main = follow(d, MainActivity.class);
        assertEquals(java.util.Arrays.asList("Milk", "Tea"), labels(main.findViewById(R.id.llList_MA)));
    }

    @Test
    public void categoryIsPickedAndAddedFromThePopUp() {
        NewItemTest.categories("Food");
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        prefs().edit().putInt("Item Index", 0).commit();
        ItemDetail d = open(null);
        click(d, R.id.ibEditSave_IDA);
        click(d, R.id.tvInputCategory_IDA);
        // rlAddKategori_puk opens the add-category dialog on top of the category picker.
        click(dialog().findViewById(R.id.rlAddKategori_puk));
        ((EditText) dialog().findViewById(R.id.et_puek)).setText("Dairy");
        dialogClick(R.id.btOk_puek);
        // Once the add dialog is closed, the picker's list holds the new Dairy row, and tapping it
        // selects it.
        LinearLayout rows = dialog().findViewById(R.id.llList_puk);
        click(text(rows, "Dairy"));
        click(d, R.id.ibEditSave_IDA);
        assertEquals("Dairy", prefs().getString("Item Category0", ""));
        // A total of 2 shows Dairy was appended after the single seeded Food.
        assertEquals(2, prefs().getInt("Total Category", 0));
    }

    @Test
    public void newPhotoIsSavedThenViewedAndKeptOnASecondSave() throws Exception {
        Photos.grantStorage();
        Photos.dcim("Camera");
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        prefs().edit().putInt("Item Index", 0).commit();
        ItemDetail d = open(null);
        click(d, R.id.ibEditSave_IDA);
        click(d, R.id.rlAddPhoto_IDA);
        dialogClick(R.id.llFromCamera_pupi);
        // The camera result is delivered for srcFileFromCamera, the target the screen chose when
        // the camera option was picked.
        Photos.camera(d, d.srcFileFromCamera);
        click(d, R.id.ibEditSave_IDA);
        // Saving writes the private "Item Photo0.jpg" and a same-named copy in DCIM "Shopping List
        // - PRO", both named by item index 0.
        File stored = new File(Photos.imageDir(), "Item Photo0.jpg");
        File copy = new File(Photos.dcim("Shopping List - PRO"), "Item Photo0.jpg");
        assertTrue(stored.exists());
        assertTrue(copy.exists());

        click(d, R.id.iv_IDA);
        // Tapping the photo starts ACTION_VIEW on the DCIM copy, not on the private file.
        Intent view = started(d);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getData().getPath().endsWith("Shopping List - PRO/Item Photo0.jpg"));

        // An edit then save with no photo change must keep both files.
        click(d, R.id.ibEditSave_IDA);
        click(d, R.id.ibEditSave_IDA);
        assertTrue(stored.exists());
        assertTrue(copy.exists());

        // removing it deletes the stored files on save
        click(d, R.id.ibEditSave_IDA);
        // Removing the photo asks for confirmation, and the files go only when the following save
        // runs.
        click(d, R.id.ibRemovePhoto_IDA);
        dialogClick(R.id.btOk_adt);
        click(d, R.id.ibEditSave_IDA);
        assertFalse(stored.exists());
        assertFalse(copy.exists());
    }

    @Test
    public void galleryPhotoIsStoredForAShoppingListItem() throws Exception {
        Photos.grantStorage();
        shoppingList(0, "Weekly", "Bread", "Jam");
        prefs().edit().putInt("Shopping List Index", 0).putInt("Shopping List Item Index", 0).commit();
        ItemDetail d = open("From Shopping List");
        click(d, R.id.ibEditSave_IDA);
        click(d, R.id.rlAddPhoto_IDA);
        dialogClick(R.id.llFromGallery_pupi);
        Photos.gallery(d, new File(Photos.dcim("Pictures"), "bread.jpg"));
        click(d, R.id.ibEditSave_IDA);
        // Shopping-list items name photos "Shopping List<list>Item Photo<item>", here list 0, item
        // 0.
        assertTrue(new File(Photos.imageDir(), "Shopping List0Item Photo0.jpg").exists());
        assertTrue(new File(Photos.dcim("Shopping List - PRO"), "Shopping List0Item Photo0.jpg").exists());

        // a copy that cannot be written is told; the item is still saved
        new File(Photos.dcim("Shopping List - PRO"), "Shopping List0Item Photo1.jpg").mkdir();
        // The directory created at the copy's path makes writing Jam's DCIM copy (item index 1)
        // fail.
        prefs().edit().putInt("Shopping List Item Index", 1).commit();
        ItemDetail jam = open("From Shopping List");
        click(jam, R.id.ibEditSave_IDA);
        click(jam, R.id.rlAddPhoto_IDA);
        dialogClick(R.id.llFromGallery_pupi);
        Photos.gallery(jam, new File(Photos.dcim("Pictures"), "jam.jpg"));
        ((EditText) jam.findViewById(R.id.etStore_IDA)).setText("Farm");
        click(jam, R.id.ibEditSave_IDA);
        // The failed copy is reported by toast, yet the Farm store edit is still committed.
        assertEquals("IOException save original transaction photo", toast());
        assertEquals("Farm", prefs().getString("Shopping List0Item Store1", ""));
    }

    @Test
    public void backReturnsToEachModesCallerAndAsksWhileEditing() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        NewListTest.draft("Tea");
        shoppingList(0, "Weekly", "Bread");
        history();
        prefs().edit().putInt("Item Index", 0).putInt("New List Item Index", 0).putInt("Shopping List Index", 0)
                .putInt("Shopping List Item Index", 0).putInt("History Item Index", 1).commit();
        // Each pair is a flag and the activity that back must start; null is catalogue mode, which
        // returns to MainActivity.
        Object[][] modes = {{null, MainActivity.class}, {"From New List", NewList.class},
                {"From Shopping List", ShoppingList.class}, {"From Split Screen", SplitScreen.class},
                {"From Pick Item", PickItems.class}, {"From History", History.class}};
        for (Object[] m : modes) {
            ItemDetail d = open((String) m[0]);
            // Back outside edit mode starts the caller at once, with no dialog.
            d.onBackPressed();
            assertEquals(((Class<?>) m[1]).getName(), started(d).getComponent().getClassName());
        }

        // In edit mode the on-screen back button first asks for confirmation; OK drops the edit
        // and returns to ShoppingList.
        ItemDetail editing = open("From Shopping List");
        click(editing, R.id.ibEditSave_IDA);
        click(editing, R.id.ibBack_IDA);
        assertEquals("Continue without saving ?", texts(dialog().findViewById(R.id.rl_ddt)).get(0).getText().toString());
        dialogClick(R.id.btOk_adt);
        follow(editing, ShoppingList.class);
    }
}
