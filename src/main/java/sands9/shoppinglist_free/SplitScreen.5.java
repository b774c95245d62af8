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
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class SplitScreen extends Activity {
    SharedPreferences sharedpreferences;

    int totalItemShoppingList = 0;
    int totalItemShoppingList2 = 0;

    List <Boolean> lbData = new ArrayList<Boolean>();
    List <Boolean> lbData2 = new ArrayList<Boolean>();
    List <Integer> lindexData  = new ArrayList<Integer>();
    List <Integer> lindexData2  = new ArrayList<Integer>();

    int indexShoppingList;
    int indexShoppingList2;

    AlertDialog alertDialog;

    Boolean list2 = false;
    Boolean pickFromOtherList = false;
    Boolean pickUpAbove = false;

    LinearLayout llList_pupfol;
    ImageButton ibAddItem_pupfol;

    RelativeLayout.LayoutParams ibAddItem_pupfol_params;
    RelativeLayout.LayoutParams ibAddItem_pupfol_0_params;
    CheckBox [] cbOtherList;
    int indexOtherList = 0;


     private void popUpPickFromOtherList () {
        LayoutInflater li = LayoutInflater.from(this);
        View promptsView = li.inflate(R.layout.pop_up_pick_from_other_list, null);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);

         // VIEW

         llList_pupfol = (LinearLayout) promptsView.findViewById(R.id.llList_pupfol);

         ImageButton ibBack_pupfol = (ImageButton) promptsView.findViewById(R.id.ibBack_pupfol);
         ibBack_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
         ibBack_pupfol.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {

                 // In the item view (list2 true), back returns to the list of shopping lists. In
                 // the list view it closes the popup and clears pickFromOtherList.
                 if (list2) {
                        createList1();
                 } else {
                     // Cancel button

                     pickFromOtherList = false;
                     alertDialog.dismiss();

                 }
             }
         });

         ibAddItem_pupfol_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
         ibAddItem_pupfol_params.addRule(RelativeLayout.CENTER_VERTICAL);
         ibAddItem_pupfol_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

         // These zero-size params hide the add button while the list of shopping lists is shown.
         // createList2 swaps in the wrap-content params to show it again.
         ibAddItem_pupfol_0_params = new RelativeLayout.LayoutParams(0, 0);
         ibAddItem_pupfol_0_params.addRule(RelativeLayout.CENTER_VERTICAL);
         ibAddItem_pupfol_0_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

         ibAddItem_pupfol = (ImageButton) promptsView.findViewById(R.id.ibAddItem_pupfol);
         ibAddItem_pupfol.setPadding(dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5), dpAnySize_to_int(5));
         ibAddItem_pupfol.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // The dialog is dismissed before copying. The copy then runs only for the side
                 // chosen by pickUpAbove, and afterwards that side's selection flags and index
                 // lists are rebuilt with one unchecked entry per stored item.
                 alertDialog.dismiss();

                 if (pickUpAbove) {
                     updateShoppingListDataIndex();
                     addItemToShoppingList();
                     // Reread after the copy so the loop below covers the items just appended.
                     totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);

                     lbData.clear();
                     lindexData.clear();

                     for (int k = 0; k < totalItemShoppingList; k++) {
                         lbData.add(false);
                         lindexData.add(k);
                     }
                     makeList();
                 } else {
                     updateShoppingListDataIndex2();
                     addItemToShoppingList();
                     totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

                     lbData2.clear();
                     lindexData2.clear();
                     for (int k = 0; k < totalItemShoppingList2; k++) {
                         lbData2.add(false);
                         lindexData2.add(k);
                     }
                     makeList2();
                 }
             }
         });

        createList1();

         // This is set only after createList1 has filled the popup. The back button is the path
         // that clears it again.
         pickFromOtherList = true;
        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Shows every stored shopping list by name, with a black 2dp rule under each. Tapping a name
     * opens its items in the same popup.
     */
    private void createList1() {
        list2 = false;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_0_params);
        llList_pupfol.removeAllViews();

        final int totalShoppingList = sharedpreferences.getInt("Total Shopping List", 0);

        for (int i = 0; i < totalShoppingList; i++) {
            final int j = i;

            TextView tv = new TextView(this);
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            tv.setPadding(0, dpAnySize_to_int(10), 0, dpAnySize_to_int(3));
            tv.setText(sharedpreferences.getString("Shopping List Name" + i, ""));
            LinearLayout.LayoutParams tv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv.setLayoutParams(tv_params);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Clicking the list that is already shown does nothing
                    if (pickUpAbove) {
                        // The list shown on the active side is not offered as a source, so items
                        // are never copied into the list they came from.
                        if (j != indexShoppingList) {
                            indexOtherList = j;
                            createList2(j);
                        }
                    } else {
                        if (j != indexShoppingList2) {
                            indexOtherList = j;
                            createList2(j);
                        }
                    }
                }
            });

            LinearLayout llLine = new LinearLayout(this);
            llLine.setBackgroundColor(Color.BLACK);
            LinearLayout.LayoutParams llLine_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpAnySize_to_int(2));
            llLine.setLayoutParams(llLine_params);

            llList_pupfol.addView(tv);
            llList_pupfol.addView(llLine);

        }
    }

    /**
     * Rebuilds the popup with the items of list index as check boxes. Each item is checked by name
     * against the list on the active side.
     */
    private void createList2(int index) {
        list2 = true;
        ibAddItem_pupfol.setLayoutParams(ibAddItem_pupfol_params);
        llList_pupfol.removeAllViews();

        // View ids for the check boxes, so each text can be placed right of its box
        int id = 899998;

        boolean exist = false;

        final int totalItem = sharedpreferences.getInt("Shopping List Total Item" + index, 0);

        // There is one check box per item of the chosen list. addItemToShoppingList reads them by
        // the same index i.
        cbOtherList = new CheckBox[totalItem];

        for (int i = 0; i < totalItem; i++) {
            final int j = i;

            if (i > 0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llTop);
            }

            // An item is marked as existing when its name equals the name of any item already in
            // the target list. Such rows are greyed out and their boxes disabled, so duplicates by
            // name are not copied. Empty names match each other, too.
            if (pickUpAbove) {
                exist = false;
                for (int k = 0; k < totalItemShoppingList; k++) {

                    if (sharedpreferences.getString("Shopping List" + index + "Item Name" + j, "").equals(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + k, ""))) {
                        exist = true;
                        break;
                    }
                }
            } else {


                exist = false;
                for (int k = 0; k < totalItemShoppingList2; k++) {

                    if (sharedpreferences.getString("Shopping List" + index + "Item Name" + j, "").equals(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + k, ""))) {
                        exist = true;
                        break;
                    }
                }
            }

            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(0, 5, 0, 5);
            if (exist) {
                rl.setBackgroundColor(Color.LTGRAY);
            }

            cbOtherList[i] = new CheckBox(this);
            cbOtherList[i].setId(id);
            id++;


            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cbOtherList[i].setLayoutParams(cb_params);

            if (exist) {
                cbOtherList[i].setEnabled(false);
            }

            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("Shopping List" + index + "Item Name" + j, ""));
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cbOtherList[i].getId());
            tv.setLayoutParams(tv_params);


            rl.addView(cbOtherList[i]);
            rl.addView(tv);

            llList_pupfol.addView(rl);



            // The last row gets a 4-pixel bottom rule, and other rows get 2 pixels. Rows after the
            // first also get a 2-pixel top rule, so inner separators are doubled.
            if (i == (totalItem - 1)) {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llList_pupfol.addView(llBottom);
            }
        }
    }

    /**
     * Appends every checked item of list indexOtherList to the active list. It copies the text
     * fields, rating and any photo files, and gives each copy a fresh unique ID.
     */
    private void addItemToShoppingList() {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        int indexCurrentCount;

        File dir;
        File src;  File des;


        int totalCheckBox = sharedpreferences.getInt("Shopping List Total Item" + indexOtherList, 0);

        if (pickUpAbove) {
            indexCurrentCount = indexShoppingList;
        } else {
            indexCurrentCount = indexShoppingList2;
        }

        // totalCheckBox is reread from preferences for indexOtherList. It has to equal the length
        // of cbOtherList built by createList2 for the same list, or indexing cbOtherList[i] goes
        // out of range.
        for (int i = 0; i < totalCheckBox; i++) {
            if (cbOtherList[i].isChecked()) {

                // The count is read from preferences on every checked box, but the editor is
                // committed at the end of each pass. This lets the next checked item see the
                // incremented total and get the next free slot. Example: with 3 items and two
                // boxes checked, the items land in slots 3 and 4.
                int totalItemCurrentList = sharedpreferences.getInt("Shopping List Total Item" + indexCurrentCount, 0);

                // Copy the checked item's data into the current list

                // COPY without photo

                editor.putString("Shopping List" + indexCurrentCount + "Date Item Created" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Date Item Created" + i, ""));
                editor.putString("Shopping List" + indexCurrentCount + "Item Name" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Name" + i, ""));
                editor.putString("Shopping List" + indexCurrentCount + "Item Category" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Category" + i, ""));
                editor.putString("Shopping List" + indexCurrentCount + "Item Quantity" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Quantity" + i, ""));
                editor.putString("Shopping List" + indexCurrentCount + "Item Price" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Price" + i, ""));
                editor.putString("Shopping List" + indexCurrentCount + "Item Store" + totalItemCurrentList, sharedpreferences.getString("Shopping List" + indexOtherList + "Item Store" + i, ""));

                editor.putInt("Shopping List" + indexCurrentCount + "Item Rating" + totalItemCurrentList, sharedpreferences.getInt("Shopping List" + indexOtherList + "Item Rating" + i, 0));



                ////////////////////////////////////////////////////////////// COPY PHOTO


                // Copy photo of other list into picture file dir of current list
                ContextWrapper cw = new ContextWrapper(getApplicationContext());
                dir = cw.getDir("imageDir", Context.MODE_PRIVATE);
                // A photo is copied only if the source file exists. Items without a photo still
                // get their text data copied. A failed copy shows a toast and the loop goes on.
                src = new File(dir, "Shopping List" + indexOtherList + "Item Photo" + i + ".jpg");

                if(src.exists()) {

                    des = new File(dir, "Shopping List" + indexCurrentCount + "Item Photo" + totalItemCurrentList + ".jpg");
                    try {
                        exportFile(src, des);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save item photo", Toast.LENGTH_SHORT).show();
                    }

                }

                // Copy photo of other list into dcim current list

                File dir1 = new File(Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DCIM), "Shopping List - PRO");
                // The DCIM folder is created if it is absent, using a single-level mkdir.
                if(!dir1.exists()) {
                    dir1.mkdir();
                }

                File src1 = new File(dir1, "Shopping List" + indexOtherList + "Item Photo" + i + ".jpg");

                if (src1.exists()) {
                    des = new File(dir1, "Shopping List" + indexCurrentCount + "Item Photo" + totalItemCurrentList + ".jpg");
                    try {
                        exportFile(src1, des);
                    } catch (IOException e) {
                        Toast.makeText(this, "IOException save original item photo", Toast.LENGTH_SHORT).show();
                    }

                }

                /////////////////// CREATE NEW UNIQUE ID

                String newList_ID;
                boolean exist = true;

                // Regenerates until the new ID matches no "ID" key already stored for the current
                // list. With zero items the inner loop never runs, so exist is cleared beforehand;
                // otherwise exist ends true only if some stored ID equals the new one.
                do {
                    newList_ID = generateKey();
                    if (totalItemCurrentList == 0) {
                        exist = false;
                    }

                    for (int k = 0; k < totalItemCurrentList; k++) {
                        String otherList_ID = sharedpreferences.getString("Shopping List" + indexCurrentCount + "ID" + k, "");
                        if (newList_ID.equals(otherList_ID)) {
                            exist = true;
                            break;
                        } else {
                            exist = false;
                        }
                    }

                } while (exist);

                // SAVE UNIQUE ID

                editor.putString("Shopping List" + indexCurrentCount + "ID" + totalItemCurrentList, newList_ID);

                // plus total item

                totalItemCurrentList++;

                editor.putInt("Shopping List Total Item" + indexCurrentCount, totalItemCurrentList);

                // This commit must stay inside the loop. Without it, the next iteration would read
                // the old total and overwrite the same slot.
                editor.commit();
            }
        }

    }

    /**
     * Copies src to dst byte for byte. It does nothing if src is missing. Both channels are closed
     * in finally, even if the transfer throws.
     */
    private void exportFile(File src, File dst) throws IOException {
        if (src.exists()) {
            FileChannel inChannel = null;
            FileChannel outChannel = null;
            try {
                // If opening either stream throws FileNotFoundException, it is only printed, and
                // the channel stays null.
                inChannel = new FileInputStream(src).getChannel();
                outChannel = new FileOutputStream(dst).getChannel();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            try {
                inChannel.transferTo(0, inChannel.size(), outChannel);
            } finally {
                if (inChannel != null)
                    inChannel.close();
                if (outChannel != null)
                    outChannel.close();
            }

        }

    }

    /**
     * Returns a random UUID in text form, used as an item ID.
     */
    private String generateKey() {
        return UUID.randomUUID().toString();
    }


}
