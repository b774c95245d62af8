package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import androidx.core.content.FileProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: stored data made as the screens store it, screens started as Android starts
 * them, and the taps a user makes.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Flow {

    /**
     * As on a phone, DCIM lies in the external storage root. Robolectric keeps the two in separate
     * temp folders, new for every test, while FileProvider keeps the roots it saw first.
     */
    @Before
    public void phoneStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        // sCache is a private field of FileProvider. If its name changes, getDeclaredField throws
        // NoSuchFieldException and every test fails before it runs.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * This is the preferences file the app itself uses.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    /** Catalogue item i: name, category, quantity, price, store, rating. */
    static void item(int i, String name, String category, String quantity, String price, String store, int rating) {
        // "Total Item" only grows to i + 1 and never shrinks, so items can be made in any order.
        // An index left unset reads back with an empty name.
        prefs().edit().putString("Item Name" + i, name).putString("Item Category" + i, category)
                .putString("Item Quantity" + i, quantity).putString("Item Price" + i, price)
                .putString("Item Store" + i, store).putInt("Item Rating" + i, rating)
                .putString("Item ID" + i, "item" + i).putString("Date Item Created" + i, "01/01/2026")
                .putInt("Total Item", Math.max(i + 1, prefs().getInt("Total Item", 0))).commit();
    }

    /** Saved shopping list L holding the named items, each with quantity 1 and price 2. */
    static void shoppingList(int l, String name, String... items) {
        // One editor and one commit, so the count and the rows are stored together. The ID key
        // here is k + "ID" + i, not "Item ID".
        SharedPreferences.Editor e = prefs().edit().putString("Shopping List Name" + l, name)
                .putInt("Shopping List Total Item" + l, items.length)
                .putInt("Total Shopping List", Math.max(l + 1, prefs().getInt("Total Shopping List", 0)));
        for (int i = 0; i < items.length; i++) {
            String k = "Shopping List" + l;
            e.putString(k + "Item Name" + i, items[i]).putString(k + "Item Category" + i, "Food")
                    .putString(k + "Item Quantity" + i, "1").putString(k + "Item Price" + i, "2")
                    .putString(k + "Item Store" + i, "Shop").putInt(k + "Item Rating" + i, 0)
                    .putString(k + "ID" + i, k + "id" + i).putBoolean(k + "CB state" + i, false);
        }
        e.commit();
    }

    static <T extends Activity> T start(Class<T> c) {
        return start(c, new Intent(RuntimeEnvironment.getApplication(), c));
    }

    static <T extends Activity> T start(Class<T> c, Intent intent) {
        // setup() takes the activity through create, start and resume and makes it visible. Idling
        // the main looper then runs what was posted meanwhile, so layout sizes can be asserted.
        T activity = Robolectric.buildActivity(c, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The intent that the activity started last. */
    static Intent started(Activity from) {
        // Each call takes one recorded intent away, so a second call does not return the same
        // intent again.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", intent);
        return intent;
    }

    /** Starts what the activity asked for, which must be of class c. */
    static <T extends Activity> T follow(Activity from, Class<T> c) {
        Intent intent = started(from);
        assertEquals(c.getName(), intent.getComponent().getClassName());
        // The recorded intent itself is used, so its extras such as "Pass" reach the new activity.
        return start(c, intent);
    }

    static void click(View v) {
        // Idling after the tap puts posted work and new dialogs in place before the next
        // assertion.
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity a, int id) {
        click(a.findViewById(id));
    }

    static void back(Activity a) {
        // Calls onBackPressed directly instead of sending a key event.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void longClick(View v) {
        v.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the item with this title from the pop-up menu shown last. */
    static void menu(String title) {
        PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < popup.getMenu().size(); i++) {
            MenuItem item = popup.getMenu().getItem(i);
            if (item.getTitle().toString().equals(title)) {
                // The menu's listener is called directly with the item, as a tap on it would do.
                shadowOf(popup).getOnMenuItemClickListener().onMenuItemClick(item);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Items hidden with setVisible(false) are still in the menu, so they can be picked here
        // too.
        throw new AssertionError("no menu item " + title);
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the view with this id in the dialog shown last. */
    static void dialogClick(int id) {
        click(dialog().findViewById(id));
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Every TextView under the root, in drawing order. */
    static List<TextView> texts(View root) {
        List<TextView> out = new ArrayList<>();
        if (root instanceof TextView) out.add((TextView) root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return out;
    }

    /** The texts of the TextViews under the root that are not CheckBoxes or buttons. */
    static List<String> labels(View root) {
        List<String> out = new ArrayList<>();
        for (TextView tv : texts(root)) {
            // CheckBox is a CompoundButton, so tick boxes are left out and only labels remain.
            if (!(tv instanceof android.widget.CompoundButton) && !(tv instanceof android.widget.Button)) {
                out.add(tv.getText().toString());
            }
        }
        return out;
    }

    /**
     * "name shown-field ticked" for each row of a list whose rows hold a tick box, the shown
     * field and the name, as the split screen and the history build them.
     */
    static List<String> tickRows(ViewGroup list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only RelativeLayout children count as rows, so divider lines between them are
            // skipped.
            if (list.getChildAt(i) instanceof android.widget.RelativeLayout) {
                ViewGroup rl = (ViewGroup) list.getChildAt(i);
                // Inside a row, child 0 is the tick box, 1 the shown field and 2 the name. The
                // output puts the name first, e.g. "Milk $ 2 false".
                out.add(((TextView) rl.getChildAt(2)).getText() + " " + ((TextView) rl.getChildAt(1)).getText()
                        + " " + ((android.widget.CheckBox) rl.getChildAt(0)).isChecked());
            }
        }
        return out;
    }

    /** The TextView under the root showing exactly this text. */
    static TextView text(View root, String s) {
        for (TextView tv : texts(root)) {
            // When two views show the same text, the first in drawing order wins.
            if (tv.getText().toString().equals(s)) return tv;
        }
        throw new AssertionError("no text " + s + " in " + labels(root));
    }
}
