package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplitScreen extends Activity
{
    /**
     * Holds the dialog currently shown by either pop-up, so that its button listeners can close
     * it.
     */
    AlertDialog alertDialog;

    /**
     * Builds the confirmation dialog that lists the selected items of whichever list is in
     * selection mode, and deletes them when Yes is pressed.
     */
    private void popUpBackDeleteSelectedItems(final int indexShoppingList)
    {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_delete, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        //region rl_ddt
        int id2 = 3808 + 2;
        RelativeLayout rl_ddt = (RelativeLayout) promptsView.findViewById(R.id.rl_ddt);
        RelativeLayout.LayoutParams rl_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rl_ddt_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rl_ddt_params.addRule(RelativeLayout.CENTER_VERTICAL);
        rl_ddt.setLayoutParams(rl_ddt_params);
        rl_ddt.setPadding(0, dpAnySize_to_int(20), 0, dpAnySize_to_int(10));
        //endregion

        //region tv_ddt
        TextView tv_ddt = (TextView) promptsView.findViewById(R.id.tv_ddt);
        setTextViewSize(tv_ddt);
        // tv_ddt needs an id so that the BELOW rule on ll_ddt can refer to it. id2 is then bumped
        // for any later view.
        tv_ddt.setId(id2);id2++;

        String s = "";
        final List<Integer> itemIndex = new ArrayList<>();
        // The loop trusts lbData/lbData2 to hold at least this many entries. The stored total and
        // the selection lists must stay the same length.
        int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        // Only one list can drive the dialog. When both flags are false, s stays empty, itemIndex
        // stays empty, and Yes only dismisses.
        if(selected)
        {
            for(int i = 0; i < totalItemShoppingList; i++)
                if(lbData.get(i))
                {
                    // The item name is looked up through lindexData, which maps a shown row to its
                    // stored item index. itemIndex keeps the row position i.
                    s = s + sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + lindexData.get(i), "") + "\n";
                    itemIndex.add(i);
                }
        }
        else if(selected2)
        {
            for(int i = 0; i < totalItemShoppingList; i++)
                if(lbData2.get(i))
                {
                    s = s + sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + lindexData2.get(i), "") + "\n";
                    itemIndex.add(i);
                }
        }

        // The wording uses the selection count only to choose singular or plural. The names listed
        // come from the loop above.
        String s1 = "this item";
        if(selected)
        {
            if(countSelected() > 1)
                s1 = "these items";
        }
        else if(selected2)
        {
            if(countSelected2() > 1)
                s1 = "these items";
        }

        tv_ddt.setText("Delete " + s1 + " from list ?" + "\n" + s);
        //endregion

        //region ll_ddt
        LinearLayout ll_ddt = (LinearLayout) promptsView.findViewById(R.id.ll_ddt);
        RelativeLayout.LayoutParams ll_ddt_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ll_ddt_params.setMargins(0, dpAnySize_to_int(10), 0, 0);
        // This places the button row under the message text. It relies on the id set on tv_ddt
        // above.
        ll_ddt_params.addRule(RelativeLayout.BELOW, tv_ddt.getId());
        ll_ddt.setLayoutParams(ll_ddt_params);
        //endregion

        //region btCancel_adt
        final Button btCancel_adt = (Button) promptsView.findViewById(R.id.btCancel_adt);
        btCancel_adt.setText("No");
        setTextViewSize(btCancel_adt);
        // Width 0 with weight 1 makes both buttons share the row equally, with 3 dp gaps on the
        // inner sides.
        LinearLayout.LayoutParams btCancel_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btCancel_adt_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_adt.setLayoutParams(btCancel_adt_params);
        btCancel_adt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        //endregion

        //region btOk_adt
        Button btOk_adt = (Button) promptsView.findViewById(R.id.btOk_adt);
        btOk_adt.setText("Yes");
        setTextViewSize(btOk_adt);
        LinearLayout.LayoutParams btOk_adt_params = new LinearLayout.LayoutParams(0, dpAnySize_to_int(40), 1);
        btOk_adt_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_adt.setLayoutParams(btOk_adt_params);
        btOk_adt.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // each deletion shifts the following items down by one
                int a = 0;
                if(selected)
                {
                    // Runs before the deletions, while lbData and lindexData still describe the
                    // list as shown.
                    updateShoppingListDataIndex();

                    for(int i = 0; i < itemIndex.size(); i++)
                    {
                        deleteItem(itemIndex.get(i) - a, indexShoppingList);
                        a++;
                    }

                    // A 0x0 size hides the move-button bar while keeping its BELOW rule relative
                    // to the filter row.
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                    rlBtMove.setLayoutParams(rl_params);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                    tvTotalSelected.setLayoutParams(tv_params);
                    tvTotalSelected.setText(countSelected() + " selected");
                    selected = false;
                    lindexData.clear();
                    lbData.clear();
                    // The selection state is rebuilt from the new stored total. Every row is
                    // unselected and mapped to its own position, so lbData and lindexData match
                    // the shortened list before makeList redraws it.
                    int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for(int i = 0; i < totalItem; i++)
                    {
                        lbData.add(false);
                        lindexData.add(i);
                    }
                    makeList();

                }
                else if(selected2)
                {
                    // This is the same sequence as the first list, applied to the second list's
                    // selection, mapping and views.
                    updateShoppingListDataIndex2();

                    for(int i = 0; i < itemIndex.size(); i++)
                    {
                        deleteItem(itemIndex.get(i) - a, indexShoppingList);
                        a++;
                    }

                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                    rlBtMove2.setLayoutParams(rl_params);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                    tvTotalSelected2.setLayoutParams(tv_params);
                    tvTotalSelected2.setText(countSelected() + " selected");
                    selected2 = false;
                    lindexData2.clear();
                    lbData2.clear();
                    // The total is read after the deletions, so it is already reduced by
                    // itemIndex.size().
                    int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for(int i = 0; i < totalItem; i++)
                    {
                        lbData2.add(false);
                        lindexData2.add(i);
                    }
                    makeList2();
                }

                alertDialog.dismiss();
            }
        });
        //endregion

        //region colour change
        if(sharedpreferences.contains("Colour"))
        {
            btCancel_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_adt.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btCancel_adt.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_adt.setBackgroundColor(Color.parseColor("#00574B"));
        }

        //endregion

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Removes one item from a stored shopping list. All item keys above it are compacted down by
     * one, and its photo files in the private imageDir and in DCIM are renamed to match.
     */
    private void deleteItem(int index, int indexShoppingList)
    {
        // Reloads the "mypref" store into the shared field so that the reads and the editor below
        // use the same preferences.
        sharedpreferences = getSharedPreferences("mypref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        // Number of items after the deleted one, which each move down one slot. For example,
        // totalItem 5 and index 1 gives 3, so items 2, 3 and 4 become 1, 2 and 3. The index must
        // lie in 0..totalItem-1, because a larger index makes this negative and the array
        // allocation below throws.
        int jlh_copy = totalItem - (index + 1);

        // The whole tail is read into these arrays before anything is written. Slot m is written
        // with the values from slot m+1, and the data is already held in memory.
        String sDateCreated[] = new String[jlh_copy];
        String sName[] = new String[jlh_copy];
        String sCategory[] = new String[jlh_copy];
        String sQuantity[] = new String[jlh_copy];
        String sPrice[] = new String[jlh_copy];
        String sStore[] = new String[jlh_copy];
        int iRating[] = new int[jlh_copy];
        String sID[] = new String[jlh_copy];
        Boolean sCB[] = new Boolean[jlh_copy];

        ContextWrapper index_cw = new ContextWrapper(getApplicationContext());
        File index_directory = index_cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The deleted item's photo is removed first, so that renaming photo index+1 to index does
        // not collide with an existing file.
        File index_file = new File(index_directory, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        if (index_file.exists()) index_file.delete();

        File index_storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!index_storageDir.exists()) index_storageDir.mkdir();
        File index_fileDest = new File(index_storageDir, "Shopping List" + indexShoppingList + "Item Photo" + index + ".jpg");
        if (index_fileDest.exists()) index_fileDest.delete();

        // n starts at index and is bumped before use, so it walks over the source slots index+1 ..
        // totalItem-1.
        int n = index;
        for(int i = 0; i < jlh_copy; i++)
        {
            n++;
            sDateCreated[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Date Item Created" + n, "");
            sName[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + n, "");
            sCategory[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + n, "");
            sQuantity[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + n, "");
            sPrice[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + n, "");
            sStore[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + n, "");
            iRating[i] = sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + n, 0);
            sID[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "ID" + n, "");
            sCB[i] = sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + n, false);

            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            // Photos move in ascending order. Each target n-1 is free by then, because it was
            // either deleted above or renamed away on the previous pass.
            if (file.exists()) file.renameTo(new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (n - 1) + ".jpg"));

            File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
            if (!storageDir.exists()) storageDir.mkdir();
            File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + n + ".jpg");
            if (fileDest.exists()) fileDest.renameTo(new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (n - 1) + ".jpg"));
        }

        // m walks over the destination slots index .. totalItem-2, one below each source slot read
        // above.
        int m = index;
        for(int i = 0; i < jlh_copy; i++)
        {
            editor.putString("Shopping List" + indexShoppingList + "Date Item Created" + m, sDateCreated[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Name" + m, sName[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Category" + m, sCategory[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Quantity" + m, sQuantity[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Price" + m, sPrice[i]);
            editor.putString("Shopping List" + indexShoppingList + "Item Store" + m, sStore[i]);
            editor.putInt("Shopping List" + indexShoppingList + "Item Rating" + m, iRating[i]);
            editor.putString("Shopping List" + indexShoppingList + "ID" + m, sID[i]);
            editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + m, sCB[i]);

            m++;
        }

        // After the shift, the last slot holds a duplicate of the item before it, so all its keys
        // are dropped. When index is the last item, no copies are made and this alone removes it.
        editor.remove("Shopping List" + indexShoppingList + "Date Item Created" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Name" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Category" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Quantity" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Price" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Store" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "Item Rating" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "ID" + (totalItem - 1));
        editor.remove("Shopping List" + indexShoppingList + "CB state" + (totalItem - 1));

        ContextWrapper cw = new ContextWrapper(getApplicationContext());
        File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
        // The last photo file has already been renamed down, so any file left at this name is
        // removed.
        File file = new File(directory, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        if (file.exists()) file.delete();

        File storageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Shopping List - PRO");
        if (!storageDir.exists()) storageDir.mkdir();
        File fileDest = new File(storageDir, "Shopping List" + indexShoppingList + "Item Photo" + (totalItem - 1) + ".jpg");
        if (fileDest.exists()) fileDest.delete();

        // The count is stored in the same commit as the key moves, so the shift and the new total
        // are written together.
        totalItem--;
        editor.putInt("Shopping List Total Item" + indexShoppingList, totalItem);
        // commit writes synchronously. The caller calls this again at once and reads the total
        // back, so each deletion must be visible before the next one.
        editor.commit();
    }

    RelativeLayout rlBtMove, rlBtMove2;
    RelativeLayout rlFilter_SCA, rlFilter2_SCA;

    TextView tvTotalSelected, tvTotalSelected2;

    /**
     * At most one of selected and selected2 drives the delete dialog. selected is checked first.
     */
    Boolean selected = false;
    Boolean selected2 = false;

    /**
     * One flag per shown row of the first list. It is indexed in the same way as lindexData.
     */
    List<Boolean> lbData = new ArrayList<>();
    List<Boolean> lbData2 = new ArrayList<>();

    /**
     * Maps each shown row of the first list to its stored item index in the preferences.
     */
    List<Integer> lindexData = new ArrayList<>();
    List<Integer> lindexData2 = new ArrayList<>();

    int indexShoppingList2;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    TextView etName2_SCA;

    /**
     * Lets the user rename the shopping list shown in the second pane. The stored name and the
     * on-screen label are both updated.
     */
    private void popUpEditName2()
    {

        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_edit_book_name, null);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

        // Base id given to the dialog root. id1 is bumped after each use so that later views get
        // distinct ids.
        int id1 = 15 * 256;

        //region rlParent_puebn
        RelativeLayout rlParent_puebn = (RelativeLayout) promptsView.findViewById(R.id.rlParent_puebn);
        rlParent_puebn.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(10));
        RelativeLayout.LayoutParams rlParent_puebn_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        rlParent_puebn_params.setMargins(dpAnySize_to_int(5), 0, dpAnySize_to_int(5), 0);
        rlParent_puebn.setLayoutParams(rlParent_puebn_params);
        rlParent_puebn.setId(id1);id1++;
        //endregion

        //region tv_puebn
        TextView tv_puebn = (TextView) promptsView.findViewById(R.id.tv_puebn);
        setTextViewSize17(tv_puebn);
        tv_puebn.setPadding(0, 0, 0, dpAnySize_to_int(5));
        //endregion

        //region et_puebn
        final EditText et_puebn = (EditText) promptsView.findViewById(R.id.et_puebn);
        setTextViewSize17(et_puebn);
        //endregion

        //region llBt_puebn
        LinearLayout llBt_puebn = (LinearLayout) promptsView.findViewById(R.id.llBt_puebn);
        llBt_puebn.setPadding(0, dpAnySize_to_int(20), 0, 0);
        //endregion

        //region btCancel_puebn
        Button btCancel_puebn = (Button) promptsView.findViewById(R.id.btCancel_puebn);
        setTextViewSize17(btCancel_puebn);
        btCancel_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams btCancel_puebn_params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btCancel_puebn_params.setMargins(0, 0, dpAnySize_to_int(3), 0);
        btCancel_puebn.setLayoutParams(btCancel_puebn_params);
        //endregion

        //region btOk_puebn
        Button btOk_puebn = (Button) promptsView.findViewById(R.id.btOk_puebn);
        setTextViewSize17(btOk_puebn);
        btOk_puebn.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
        LinearLayout.LayoutParams btOk_puebn_params = new LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams.WRAP_CONTENT, 1);
        btOk_puebn_params.setMargins(dpAnySize_to_int(3), 0, 0, 0);
        btOk_puebn.setLayoutParams(btOk_puebn_params);
        //endregion

        et_puebn.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));
        btCancel_puebn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                alertDialog.dismiss();
            }
        });
        btOk_puebn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // An empty name is refused. The dialog stays open and a toast asks for a name.
                if(!et_puebn.getText().toString().isEmpty())
                {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString("Shopping List Name" + indexShoppingList2, et_puebn.getText().toString());
                    editor.commit();

                    // The label is refreshed from the stored value, so it shows exactly what was
                    // committed.
                    etName2_SCA.setText(sharedpreferences.getString("Shopping List Name" + indexShoppingList2, ""));

                    alertDialog.dismiss();
                }
                else
                {
                    Toast.makeText(SplitScreen.this, "Fill name", Toast.LENGTH_SHORT).show();
                }
            }
        });

        //region colour change
        if(sharedpreferences.contains("Colour"))
        {
            btCancel_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
            btOk_puebn.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour", "#00574B")));
        }
        else
        {
            btCancel_puebn.setBackgroundColor(Color.parseColor("#00574B"));
            btOk_puebn.setBackgroundColor(Color.parseColor("#00574B"));
        }
        //endregion

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();

    }
}
