package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Activity showing two shopping lists side by side; the first uses indexShoppingList, lbData,
 * selected and rlBtMove, and the second uses the fields ending in 2.
 */
public class SplitScreen extends Activity {
    int indexShoppingList, indexShoppingList2;
    AlertDialog alertDialog;
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    Boolean selected = false, selected2 = false, bShoppingList2 = false;
    TextView tvTotalSelected, tvTotalSelected2;
    RelativeLayout rlBtMove, rlBtMove2, rlFilter_SCA, rlFilter2_SCA;

    List<Boolean> lbData = new ArrayList<Boolean>();
    List<Boolean> lbData2 = new ArrayList<Boolean>();

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode for whichever list is in it, and only exits to
        // MainActivity when neither list has a selection. The first list is checked before the
        // second, so if both are selected, one press clears only the first.
        if (selected) {
            // Zero-by-zero params collapse the move bar out of sight while keeping it anchored
            // below the filter row.
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
            rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
            rlBtMove.setLayoutParams(rl_params);

            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
            tvTotalSelected.setLayoutParams(tv_params);
            // The count is refreshed before the flags are cleared, so the label still shows the
            // old count, but it is hidden because its size is zero.
            tvTotalSelected.setText(countSelected() + " selected");

            selected = false;
            // Every row is unmarked so the rebuilt list shows no checked rows. lbData keeps its
            // size, so row positions still line up.
            for (int i = 0; i < lbData.size(); i++) {
                lbData.set(i, false);
            }
            makeList();
        } else if (selected2) {
            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
            rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
            rlBtMove2.setLayoutParams(rl_params);

            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
            tvTotalSelected2.setLayoutParams(tv_params);
            tvTotalSelected2.setText(countSelected2() + " selected");

            selected2 = false;
            for (int i = 0; i < lbData2.size(); i++) {
                lbData2.set(i, false);
            }
            makeList2();
        } else {
            // The second list's index is updated only when bShoppingList2 says a second list is
            // shown.
            updateShoppingListDataIndex();
            if (bShoppingList2) {
                updateShoppingListDataIndex2();
            }
            toMain();
        }
    }

    private void toMain() {
        Intent intent = new Intent(SplitScreen.this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Copies the second list (indexShoppingList2) into a new history slot. This mirrors
     * saveToHistory, and the two must stay in step so that history entries have the same keys.
     */
    private void saveToHistory2() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // "Total History" is both the count and the next free slot. For example, with 3 entries
        // the new one is written under suffix 3 and the count becomes 4.
        int totalHistory = sharedpreferences.getInt("Total History", 0);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        // Time and date come from the same Calendar instant, so both fields always describe one
        // moment, even around midnight.
        String sTimeCreated = dateFormat.format(calendar.getTime());
        editor.putString("Time History Created" + totalHistory, sTimeCreated);

        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String sDateCreated = dateFormat.format(calendar.getTime());
        editor.putString("Date History Created" + totalHistory, sDateCreated);

        editor.putString("History Name" + totalHistory,
                sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
        editor.putInt("History Total Item" + totalHistory,
                sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0));

        // The item count is read again on every pass. It stays stable because the puts only touch
        // History keys and are not visible until commit.
        for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0); i++) {
            editor.putString("History" + totalHistory + "Date Item Created" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Date Item Created" + i, ""));
            editor.putString("History" + totalHistory + "Item Name" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, ""));
            editor.putString("History" + totalHistory + "Item Category" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + i, ""));
            editor.putString("History" + totalHistory + "Item Quantity" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, ""));
            editor.putString("History" + totalHistory + "Item Price" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + i, ""));
            editor.putString("History" + totalHistory + "Item Store" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + i, ""));
            editor.putInt("History" + totalHistory + "Item Rating" + i,
                    sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, 0));
            editor.putString("History" + totalHistory + "ID" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList2 + "ID" + i, ""));
            editor.putBoolean("History" + totalHistory + "CB state" + i,
                    sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false));

            // The folder under DCIM is checked and created on every item. mkdir does not create
            // missing parents, and its result is ignored.
            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO"
            );
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            //save photo copy external
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // Photos are stored in the private imageDir keyed by list index and item position.
            // Only items that have a photo are copied, renamed to the history key.
            File fileSource = new File(directory, "Shopping List" + indexShoppingList2 + "Item Photo" + i + ".jpg");
            if (fileSource.exists()) {
                File fileDest = new File(storageDir, "History" + totalHistory + "Item Photo" + i + ".jpg");
                try {
                    exportFile(fileSource, fileDest);
                } catch (IOException e) {
                    Toast.makeText(SplitScreen.this, "IOException save original item photo",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The count is written last and everything goes out in one commit, so readers never see a
        // count that points past the written entries.
        totalHistory++;
        editor.putInt("Total History", totalHistory);
        editor.commit();
    }

    /**
     * Confirm dialog for checking out the second list. It reuses the pop_up_delete layout and
     * changes its texts and spacing.
     */
    private void popUpCheckOut2() {
        LayoutInflater li = LayoutInflater.from(SplitScreen.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplitScreen.this);
        alertDialogBuilder.setView(promptsView);

        // A hand-picked id is given to the message view so the button row can be placed below it
        // with a RelativeLayout rule.
        int id = 3810;

        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0,  dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Have you finished shopping ("
                + sharedpreferences.getString("Shopping List Name" + indexShoppingList2, "")
                + ") ?");
        setTextViewSize(tv_ddt);
        // The id is set before the next block reads it through getId(). Swapping the order would
        // anchor the buttons to the old id.
        tv_ddt.setId(id++);

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Zero width with weight 1 lets both buttons share the row equally. The 3dp inner margins
        // leave a 6dp gap between them.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0,  dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This dismisses whichever dialog was last stored in the alertDialog field.
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0,  0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // History is saved before anything else. The index update and the reset then work
                // on a list whose contents are already archived.
                saveToHistory2();
                updateShoppingListDataIndex2();

                SharedPreferences.Editor editor = sharedpreferences.edit();
                // Check states are cleared only after the history copy has captured them, so the
                // archive keeps which items were ticked.
                for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0); i++) {
                    editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false);
                }
                editor.commit();

                // Only the second list's checkout reloads the view. The first list's checkout just
                // dismisses the dialog.
                viewShoppingList();

                alertDialog.dismiss();
            }
        });

        // A saved "Colour" sets the button background. Color.parseColor throws on a value it
        // cannot parse.
        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // The dialog is kept in a field so the button listeners created above can dismiss it. They
        // run only after this assignment.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Copies the first list (indexShoppingList) into a new history slot. It follows the same key
     * layout and order as saveToHistory2.
     */
    private void saveToHistory() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // The slot number is the current count. For example, a first checkout writes suffix 0 and
        // stores 1.
        int totalHistory = sharedpreferences.getInt("Total History", 0);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String sTimeCreated = dateFormat.format(calendar.getTime());
        editor.putString("Time History Created" + totalHistory, sTimeCreated);

        dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        String sDateCreated = dateFormat.format(calendar.getTime());
        editor.putString("Date History Created" + totalHistory, sDateCreated);

        editor.putString("History Name" + totalHistory,
                sharedpreferences.getString("Shopping List Name" + indexShoppingList, ""));
        editor.putInt("History Total Item" + totalHistory,
                sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0));

        for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0); i++) {
            editor.putString("History" + totalHistory + "Date Item Created" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Date Item Created" + i, ""));
            editor.putString("History" + totalHistory + "Item Name" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + i, ""));
            editor.putString("History" + totalHistory + "Item Category" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + i, ""));
            editor.putString("History" + totalHistory + "Item Quantity" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + i, ""));
            editor.putString("History" + totalHistory + "Item Price" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + i, ""));
            editor.putString("History" + totalHistory + "Item Store" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + i, ""));
            editor.putInt("History" + totalHistory + "Item Rating" + i,
                    sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + i, 0));
            editor.putString("History" + totalHistory + "ID" + i,
                    sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + i, ""));
            editor.putBoolean("History" + totalHistory + "CB state" + i,
                    sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + i, false));

            File storageDir = new File(
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO"
            );
            if (!storageDir.exists()) {
                storageDir.mkdir();
            }

            //save photo copy external
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // A photo is looked up by list index and item position, so its name follows the item's
            // place in the list.
            File fileSource = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + i + ".jpg");
            if (fileSource.exists()) {
                File fileDest = new File(storageDir, "History" + totalHistory + "Item Photo" + i + ".jpg");
                try {
                    exportFile(fileSource, fileDest);
                } catch (IOException e) {
                    Toast.makeText(SplitScreen.this, "IOException save original item photo",
                            Toast.LENGTH_SHORT).show();
                }
            }
        }

        // The count is bumped only after all item keys are queued, and everything is committed
        // together.
        totalHistory++;
        editor.putInt("Total History", totalHistory);
        editor.commit();
    }

    /**
     * Confirm dialog for checking out the first list, built the same way as popUpCheckOut2.
     */
    private void popUpCheckOut() {
        LayoutInflater li = LayoutInflater.from(SplitScreen.this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SplitScreen.this);
        alertDialogBuilder.setView(promptsView);

        int id = 3810;

        RelativeLayout rl_ddt = promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0,  dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));

        TextView tv_ddt = promptsView.findViewById(R.id.tv_ddt);
        tv_ddt.setText("Have you finished shopping ("
                + sharedpreferences.getString("Shopping List Name" + indexShoppingList, "")
                + ") ?");
        setTextViewSize(tv_ddt);
        tv_ddt.setId(id++);

        LinearLayout ll_ddt = promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);

        Button btCancel_adt = promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0,  dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        Button btOk_adt = promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(
                0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0,  0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save, then update the index, then reset the checks. Resetting first would
                // archive every item as unchecked.
                saveToHistory();
                updateShoppingListDataIndex();

                SharedPreferences.Editor editor = sharedpreferences.edit();
                for (int i = 0; i < sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0); i++) {
                    editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + i, false);
                }
                editor.commit();

                alertDialog.dismiss();
            }
        });

        if (sharedpreferences.contains("Colour")) {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        } else {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        // Assigned before show so the button listeners find the current dialog.
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
