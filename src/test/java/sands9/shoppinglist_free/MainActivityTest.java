/*
 * Robolectric tests for MainActivity, the launch screen that lists either catalogue items or saved
 * shopping lists, and for the PasswordActivity gate in front of it. MainActivity is started with
 * the package's real launcher intent, and extras on it change the behaviour: "Pass" = 1 marks the
 * password as already passed and "viewSavedList" = 1 opens the saved-lists view. Tests seed
 * preferences, tap rows and buttons, then check the next started activity, the visible labels or
 * the stored keys.
 */
package sands9.shoppinglist_free;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends Flow {

    /**
     * Builds the intent the launcher sends for this package, so MainActivity is started with the
     * same action and category as a real launch.
     */
    static Intent launcher() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    static LinearLayout list(MainActivity main) {
        return main.findViewById(R.id.llList_MA);
    }

    @Test
    public void passwordGateShowsPasswordActivityUntilPassed() {
        prefs().edit().putInt("Password enable", 1).putString("Password", "secret").commit();
        // With the password enabled, a plain launch finishes MainActivity and starts
        // PasswordActivity in its place.
        MainActivity gated = start(MainActivity.class, launcher());
        assertTrue(gated.isFinishing());
        assertEquals(PasswordActivity.class.getName(), started(gated).getComponent().getClassName());

        // Pass = 1 is the extra PasswordActivity adds on success; with it MainActivity stays open
        // and starts nothing else.
        MainActivity passed = start(MainActivity.class, launcher().putExtra("Pass", 1));
        assertFalse(passed.isFinishing());
        assertNull(shadowOf(passed).getNextStartedActivity());
    }

    @Test
    public void noGateWithoutPasswordEnabled() {
        MainActivity main = start(MainActivity.class, launcher());
        assertFalse(main.isFinishing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void passwordActivityUnlocksWarnsAndShowsText() {
        prefs().edit().putInt("Password enable", 1).putString("Password", "secret").commit();
        PasswordActivity pa = start(PasswordActivity.class);
        // onCreate gives the field and the eye button new ids (111111112 and 111111111)
        EditText field = pa.findViewById(111111112);

        // After this first tap the field is still not in shown-text mode; the later pair of taps
        // goes to shown and then back to hidden.
        click(pa.findViewById(111111111));
        assertFalse(field.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        click(pa, R.id.bt_PA);
        // An empty entry is refused with its own toast, before any compare with the stored
        // password.
        assertEquals("Fill password", toast());

        field.setText("guess");
        click(pa, R.id.bt_PA);
        assertEquals("Wrong password", toast());
        click(pa.findViewById(111111111));
        assertSame(HideReturnsTransformationMethod.getInstance(), field.getTransformationMethod());
        click(pa.findViewById(111111111));
        assertSame(PasswordTransformationMethod.getInstance(), field.getTransformationMethod());

        field.setText("secret");
        click(pa, R.id.bt_PA);
        Intent intent = started(pa);
        // The right password starts an intent carrying Pass = 1, and starting MainActivity with it
        // passes the gate.
        assertEquals(1, intent.getIntExtra("Pass", 0));
        MainActivity main = start(MainActivity.class, intent);
        assertFalse(main.isFinishing());
    }

    @Test
    public void catalogueRowOpensThatItemInCatalogueMode() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        item(1, "Soap", "Home", "3", "4", "Market", 2);
        // a flag left behind by another screen
        prefs().edit().putInt("From New List", 1).putInt("From History", 1).commit();
        // Launching with leftover flags checks that opening a row resets them: From New List reads
        // 0 afterwards and back leads to MainActivity.
        MainActivity main = start(MainActivity.class, launcher());
        // Labels run top to bottom: the view title, then the item names in stored order.
        assertEquals(Arrays.asList("Items", "Milk", "Soap"), labels(main.findViewById(android.R.id.content)));

        click(text(list(main), "Soap"));
        ItemDetail detail = follow(main, ItemDetail.class);
        assertEquals("Soap", ((EditText) detail.findViewById(R.id.etName_IDA)).getText().toString());
        assertEquals("Market", ((EditText) detail.findViewById(R.id.etStore_IDA)).getText().toString());
        assertEquals(0, prefs().getInt("From New List", 1));
        click(detail, R.id.ibBack_IDA);
        follow(detail, MainActivity.class);
    }

    @Test
    public void addFromCatalogueSavesIntoCatalogueAndReturns() {
        // Leftover shopping-list and split-screen flags must not send the new item into list 0,
        // whose item total stays 0.
        prefs().edit().putInt("From Shopping List", 1).putInt("From Split Screen", 1).commit();
        MainActivity main = start(MainActivity.class, launcher());
        click(main, R.id.fabAdd_MA);
        NewItem newItem = follow(main, NewItem.class);
        ((EditText) newItem.findViewById(R.id.etName_NIA)).setText("Tea");
        ((EditText) newItem.findViewById(R.id.etQuantity_NIA)).setText("2");
        click(newItem, R.id.ibSave_NIA);

        assertEquals(1, prefs().getInt("Total Item", 0));
        assertEquals("Tea", prefs().getString("Item Name0", ""));
        assertEquals(0, prefs().getInt("Shopping List Total Item0", 0));
        MainActivity back = follow(newItem, MainActivity.class);
        text(list(back), "Tea");
    }

    @Test
    public void savedListsOpenShoppingList() {
        shoppingList(0, "Weekly", "Milk");
        shoppingList(1, "Party", "Cake", "Juice");
        // The viewSavedList extra opens the saved-lists view instead of the catalogue.
        MainActivity main = start(MainActivity.class, launcher().putExtra("viewSavedList", 1));
        assertEquals(Arrays.asList("Shopping Lists", "Weekly", "Party"), labels(main.findViewById(android.R.id.content)));

        click(text(list(main), "Party"));
        ShoppingList sl = follow(main, ShoppingList.class);
        assertEquals("Party", ((TextView) sl.findViewById(R.id.tvTitle_SLA)).getText().toString());
    }

    @Test
    public void addOnSavedListsMakesANewList() {
        MainActivity main = start(MainActivity.class, launcher().putExtra("viewSavedList", 1));
        click(main, R.id.fabAdd_MA);
        follow(main, NewList.class);
    }

    @Test
    public void switchButtonTogglesCatalogueAndSavedLists() {
        item(0, "Milk", "Food", "1", "2", "Shop", 1);
        shoppingList(0, "Weekly", "Milk");
        MainActivity main = start(MainActivity.class, launcher());
        // One tap switches to the saved lists and a second returns to the catalogue, so the button
        // toggles.
        click(main, R.id.ibSwitch_MA);
        assertEquals(Arrays.asList("Shopping Lists", "Weekly"), labels(main.findViewById(android.R.id.content)));
        click(main, R.id.ibSwitch_MA);
        assertEquals(Arrays.asList("Items", "Milk"), labels(main.findViewById(android.R.id.content)));
    }

    @Test
    public void historyButtonOpensHistoryList() {
        MainActivity main = start(MainActivity.class, launcher());
        click(main, R.id.ibHistory_MA);
        follow(main, HistoryList.class);
    }
}
