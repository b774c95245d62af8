/*
 * Robolectric tests for NewItem, the form that adds an item to the catalogue and, when a "From …"
 * flag says so, also to the new-list draft. In shopping-list mode it also checks the name against
 * that shopping list. Tests fill the text fields with fill, pick categories and stars and may
 * attach a camera or gallery photo through Photos, then press save. They check the "Item …<index>"
 * keys, the private and DCIM photo files, toasts and which activity opens next.
 */
package sands9.shoppinglist_free;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewItemTest extends Flow {

    /**
     * Sets all four text fields at once; an empty string clears a field, which is how the tests
     * leave price and store blank.
     */
    static void fill(NewItem ni, String name, String quantity, String price, String store) {
        ((EditText) ni.findViewById(R.id.etName_NIA)).setText(name);
        ((EditText) ni.findViewById(R.id.etQuantity_NIA)).setText(quantity);
        ((EditText) ni.findViewById(R.id.etPrice_NIA)).setText(price);
        ((EditText) ni.findViewById(R.id.etStore_NIA)).setText(store);
    }

    /**
     * Writes categories from 1, so ("Food", "Home") gives Category1 = Food, Category2 = Home and
     * Total Category = 2.
     */
    static void categories(String... names) {
        for (int i = 0; i < names.length; i++) prefs().edit().putString("Category" + (i + 1), names[i]).commit();
        prefs().edit().putInt("Total Category", names.length).commit();
    }

    /**
     * Valid only while the category picker is the current dialog.
     */
    static LinearLayout categoryRows() {
        return dialog().findViewById(R.id.llList_puk);
    }

    @Test
    public void savesAllFieldsIntoTheCatalogueAndTheNewList() {
        categories("Food", "Home");
        // The New List flag makes the save also append the item to the new-list draft, checked by
        // the total and the category key below.
        prefs().edit().putInt("From New List", 1).commit();
        NewItem ni = start(NewItem.class);
        fill(ni, "Tea", "2", "3.5", "Market");
        click(ni, R.id.tvInputCategory_NIA);
        click(text(categoryRows(), "Home"));
        click(ni, R.id.ibStar3);
        click(ni, R.id.ibSave_NIA);

        assertEquals(1, prefs().getInt("Total Item", 0));
        assertEquals("Tea", prefs().getString("Item Name0", ""));
        assertEquals("Home", prefs().getString("Item Category0", ""));
        assertEquals("2", prefs().getString("Item Quantity0", ""));
        assertEquals("3.5", prefs().getString("Item Price0", ""));
        assertEquals("Market", prefs().getString("Item Store0", ""));
        assertEquals(3, prefs().getInt("Item Rating0", 0));
        // Item ID0 is generated on save and is only checked to be non-empty.
        assertFalse(prefs().getString("Item ID0", "").isEmpty());
        assertEquals(1, prefs().getInt("Total Item New List", 0));
        assertEquals("Home", prefs().getString("New List Item Category0", ""));
        text(follow(ni, NewList.class).findViewById(R.id.llMain), "Tea");
    }

    @Test
    public void validationRefusesBadInput() {
        // Milk at index 0 makes that name already taken.
        item(0, "Milk", "Food", "1", "2", "Shop", 0);
        NewItem ni = start(NewItem.class);
        click(ni, R.id.ibSave_NIA);
        assertEquals("Fill Name", toast());
        fill(ni, "Milk", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        // showedToast checks that this text was shown at some point, not just as the latest toast.
        assertTrue(ShadowToast.showedToast("The item name is already used"));
        fill(ni, "Tea", "", "", "");
        click(ni, R.id.ibSave_NIA);
        assertEquals("Fill quantity", toast());
        fill(ni, "Tea", "0", "", "");
        click(ni, R.id.ibSave_NIA);
        assertEquals("Quantity can not be 0", toast());
        // The total is still 1, so none of the refused saves stored anything.
        assertEquals(1, prefs().getInt("Total Item", 0));

        fill(ni, "Tea", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        // A blank price is stored as "0"; the new item takes the next index, 1.
        assertEquals("0", prefs().getString("Item Price1", ""));
    }

    @Test
    public void nameUsedInTheTargetShoppingListIsRefused() {
        shoppingList(0, "Weekly", "Bread");
        // In shopping-list mode the name is checked against list 0's items; Bread is there, so the
        // catalogue total stays 0 too.
        prefs().edit().putInt("From Shopping List", 1).putInt("Shopping List Index", 0).commit();
        NewItem ni = start(NewItem.class);
        fill(ni, "Bread", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        assertTrue(ShadowToast.showedToast("The item name is already used"));
        assertEquals(0, prefs().getInt("Total Item", 0));
    }

    @Test
    public void categoriesAreAddedRenamedAndDeleted() {
        categories("Food");
        NewItem ni = start(NewItem.class);
        // the Category label is padded as the other labels are
        assertEquals(((TextView) ni.findViewById(R.id.tvName_NIA)).getPaddingRight(),
                ((TextView) ni.findViewById(R.id.tvCategory_NIA)).getPaddingRight());
        click(ni, R.id.tvInputCategory_NIA);
        click(dialog().findViewById(R.id.rlAddKategori_puk));
        dialogClick(R.id.btOk_puek);
        assertEquals("Fill category", toast());
        ((EditText) dialog().findViewById(R.id.et_puek)).setText("food");
        dialogClick(R.id.btOk_puek);
        // "food" is refused against the stored "Food", so the duplicate check ignores case.
        assertEquals("The category is already exist", toast());
        ((EditText) dialog().findViewById(R.id.et_puek)).setText("Home");
        dialogClick(R.id.btOk_puek);
        assertEquals(2, prefs().getInt("Total Category", 0));
        assertEquals("Home", prefs().getString("Category2", ""));

        // rename Home: its row's edit button sits beside its name
        TextView home = text(categoryRows(), "Home");
        // Child 1 of a row is its edit button and child 2, used below, its delete button.
        click(((android.view.ViewGroup) home.getParent()).getChildAt(1));
        assertEquals("Home", ((EditText) dialog().findViewById(R.id.et_puek)).getText().toString());
        ((EditText) dialog().findViewById(R.id.et_puek)).setText("Garden");
        dialogClick(R.id.btOk_puek);
        assertEquals("Garden", prefs().getString("Category2", ""));

        TextView food = text(categoryRows(), "Food");
        // Deleting Category1 (Food) shifts Garden down to Category1 and lowers the total to 1.
        click(((android.view.ViewGroup) food.getParent()).getChildAt(2));
        dialogClick(R.id.btOk_adt);
        assertEquals(1, prefs().getInt("Total Category", 0));
        assertEquals("Garden", prefs().getString("Category1", ""));
        click(text(categoryRows(), "Garden"));
        assertEquals("Garden", ((TextView) ni.findViewById(R.id.tvInputCategory_NIA)).getText().toString());
    }

    @Test
    public void starsSetTheRatingAndTheFirstStarClearsIt() {
        NewItem ni = start(NewItem.class);
        // Star 1 tapped after star 5 clears the rating to 0, while on a fresh form star 1 sets 1.
        // The default of -1 tells a stored 0 apart from no key.
        click(ni, R.id.ibStar5);
        click(ni, R.id.ibStar1);
        fill(ni, "Tea", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        assertEquals(0, prefs().getInt("Item Rating0", -1));

        NewItem again = start(NewItem.class);
        click(again, R.id.ibStar1);
        fill(again, "Soap", "1", "", "");
        click(again, R.id.ibSave_NIA);
        assertEquals(1, prefs().getInt("Item Rating1", -1));
    }

    @Test
    public void cameraPhotoAfterPermissionIsShownAndSaved() throws Exception {
        Photos.dcim("Camera");
        // The controller is kept so the same screen can be recreated below, as happens while the
        // camera is in front.
        ActivityController<NewItem> screen = Robolectric.buildActivity(NewItem.class).setup();
        NewItem first = screen.get();
        click(first, R.id.rlAddPhoto_NIA);
        dialogClick(R.id.llFromCamera_pupi);
        // Without storage permission, choosing the camera first starts a permission request.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS",
                shadowOf(first).getNextStartedActivityForResult().intent.getAction());
        Photos.grantStorage();
        // The grant is delivered with the request code the screen uses for this request.
        first.onRequestPermissionsResult(first.STORAGE_WRITE_PERMISSION_BITMAP_SHARE,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        // the system makes the screen again while the camera is in front
        NewItem ni = screen.recreate().get();
        // The result reaches the recreated screen with the file picked by the first instance, and
        // the bitmap check shows that the photo is still found.
        Photos.camera(ni, first.srcFileFromCamera);
        assertNotNull(((BitmapDrawable) ((ImageView) ni.findViewById(R.id.iv_NIA)).getDrawable()).getBitmap());

        fill(ni, "Tea", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        assertTrue(new File(Photos.imageDir(), "Item Photo0.jpg").length() > 0);
        assertTrue(new File(Photos.dcim("Shopping List - PRO"), "Item Photo0.jpg").length() > 0);
    }

    @Test
    public void galleryPhotoIsShownAndSaved() throws Exception {
        Photos.grantStorage();
        NewItem ni = start(NewItem.class);
        click(ni, R.id.rlAddPhoto_NIA);
        dialogClick(R.id.llFromGallery_pupi);
        Photos.gallery(ni, new File(Photos.dcim("Pictures"), "beach.jpg"));
        assertNotNull(((ImageView) ni.findViewById(R.id.iv_NIA)).getDrawable());

        fill(ni, "Tea", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        assertTrue(new File(Photos.imageDir(), "Item Photo0.jpg").length() > 0);
        // The DCIM copy matches the picked file's byte length, while the private file is only
        // checked to be non-empty.
        assertEquals(new File(Photos.dcim("Pictures"), "beach.jpg").length(),
                new File(Photos.dcim("Shopping List - PRO"), "Item Photo0.jpg").length());

        // a picture that the media store gives no path for is not taken
        NewItem noPath = start(NewItem.class);
        click(noPath, R.id.rlAddPhoto_NIA);
        dialogClick(R.id.llFromGallery_pupi);
        // A gallery result with no path is refused with a toast, and the item is saved with no
        // photo file.
        Photos.gallery(noPath, null);
        assertEquals("File does not exist", toast());
        fill(noPath, "Soap", "1", "", "");
        click(noPath, R.id.ibSave_NIA);
        assertEquals("Soap", prefs().getString("Item Name1", ""));
        assertFalse(new File(Photos.imageDir(), "Item Photo1.jpg").exists());

        // a copy that cannot be written is told; the item is still saved
        new File(Photos.dcim("Shopping List - PRO"), "Item Photo2.jpg").mkdir();
        // The directory at "Item Photo2.jpg" blocks the DCIM copy for the third item, at index 2.
        NewItem blocked = start(NewItem.class);
        click(blocked, R.id.rlAddPhoto_NIA);
        dialogClick(R.id.llFromGallery_pupi);
        Photos.gallery(blocked, new File(Photos.dcim("Pictures"), "beach.jpg"));
        fill(blocked, "Jam", "1", "", "");
        click(blocked, R.id.ibSave_NIA);
        assertEquals("IOException save original transaction photo", toast());
        assertEquals("Jam", prefs().getString("Item Name2", ""));
    }

    @Test
    public void photoIsViewedFullSizeAndRemovedWithConfirmation() throws Exception {
        Photos.grantStorage();
        NewItem ni = start(NewItem.class);
        click(ni, R.id.rlAddPhoto_NIA);
        dialogClick(R.id.llFromGallery_pupi);
        Photos.gallery(ni, new File(Photos.dcim("Pictures"), "beach.jpg"));

        click(ni, R.id.iv_NIA);
        Intent view = started(ni);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The view intent uses the app's own content authority rather than a plain file path.
        assertEquals("sands9.shoppinglist_free.provider", view.getData().getAuthority());

        click(ni, R.id.ibRemovePhoto_NIA);
        dialogClick(R.id.btOk_adt);
        // After confirmation the image holds no bitmap, and the save that follows writes no photo
        // file.
        assertNull(((BitmapDrawable) ((ImageView) ni.findViewById(R.id.iv_NIA)).getDrawable()).getBitmap());
        fill(ni, "Tea", "1", "", "");
        click(ni, R.id.ibSave_NIA);
        assertFalse(new File(Photos.imageDir(), "Item Photo0.jpg").exists());
    }

    @Test
    public void closeAndBackReturnToTheCallerStoringNothing() {
        shoppingList(0, "Weekly", "Milk");
        prefs().edit().putInt("From Shopping List", 1).putInt("Shopping List Index", 0).commit();
        NewItem ni = start(NewItem.class);
        fill(ni, "Tea", "1", "", "");
        // Close returns to the calling ShoppingList without saving the filled fields.
        click(ni, R.id.ibClose_NIA);
        follow(ni, ShoppingList.class);

        prefs().edit().putInt("From Shopping List", 0).commit();
        NewItem fromCatalogue = start(NewItem.class);
        fromCatalogue.onBackPressed();
        follow(fromCatalogue, MainActivity.class);
        // Neither exit stored anything: the catalogue is empty and list 0 still has its one item.
        assertEquals(0, prefs().getInt("Total Item", 0));
        assertEquals(1, prefs().getInt("Shopping List Total Item0", 0));
    }
}
