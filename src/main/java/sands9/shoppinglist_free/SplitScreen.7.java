package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class SplitScreen extends Activity {

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    // Widget objects
    TextView tvTotalItems2_SCA, tvTotalPrice2_SCA, tvTotalPrice2;
    RelativeLayout rlScreenBottom_SCA, rlScreenBottomShoppingList_SCA;
    RelativeLayout rlFilter_SCA, rlFilter2_SCA;
    RelativeLayout rlBtMove, rlBtMove2;
    TextView tvTotalSelected, tvTotalSelected2;

    int totalItemShoppingList = 0;
    int indexShoppingList;

    int totalItemShoppingList2 = 0;
    int indexShoppingList2;

    List<Boolean> lbData = new ArrayList<Boolean>();
    List<Boolean> lbData2 = new ArrayList<Boolean>();
    List<Integer> lindexData2 = new ArrayList<Integer>();

    Boolean selected = false;
    Boolean selected2 = false;

    Boolean bShoppingList2 = false;

    Boolean pickUpAbove = false;

    String sCurrencySymbol;

    // <Horizontal Linear Layout>
    LinearLayout llMain2;
    String sShow2 = "Price";

    // Menu Add Item
    private void menuAddItem2(View v) {

        // menu
        PopupMenu popup = new PopupMenu(SplitScreen.this, v);
        popup.inflate(R.menu.menu_add_item);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener(){

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // This local editor hides the field named editor, and it is committed before any
                // activity is started, so the next screen reads these values.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                // save indexShoppingList and bShoppingList2
                editor.putInt("Shopping List Index", indexShoppingList);
                // The "Above" index is always reset to 0 when items are added from this screen.
                editor.putInt("Shopping List Index Above", 0);
                editor.putBoolean("bShoppingList2", bShoppingList2);
                editor.putInt("Shopping List Index 2", indexShoppingList2);
                editor.putInt("From New List", 0);
                editor.putInt("From Shopping List", 0);
                editor.putInt("From Split Screen", 1);
                editor.putInt("From Item Detail", 0);
                editor.commit();

                // Change activity
                if (item.getTitle().equals("Add New Item")) {
                    updateShoppingListDataIndex2();
                    if (bShoppingList2) {
                        updateShoppingListDataIndex2();
                    }
                    Intent intent = new Intent(SplitScreen.this,NewItem.class);
                    startActivity(intent);
                } else if (item.getTitle().equals("Pick from Items")) {
                    updateShoppingListDataIndex2();
                    if (bShoppingList2) {
                        updateShoppingListDataIndex2();
                    }
                    Intent intent = new Intent(SplitScreen.this,PickItems.class);
                    startActivity(intent);
                } else {
                    // pickUpAbove set to false tells popUpPickFromOtherList that this list is the
                    // target.
                    pickUpAbove = false;
                    popUpPickFromOtherList();
                }
                return true;
            }
        });
        popup.show();

        TextView tv = (TextView)findViewById(R.id.tv);

        String sItemData = "";
        int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
        for (int i=0; i < totalItemShoppingList; i++) {
            //Put data back to variable
            String sItemName = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, "");
            Boolean bItem = sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + i, false);
            sItemData = sItemData + sItemName + "      " + bItem + "\n";
        }
    }

    // Create Item List (2)
    private void makeList2() {

        // Main
        rlScreenBottom_SCA.removeAllViews();
        // The list panel is re-attached after the bottom area is cleared, so that only this panel
        // shows there.
        rlScreenBottom_SCA.addView(rlScreenBottomShoppingList_SCA);
        LinearLayout llMain = (LinearLayout) findViewById(R.id.llMain2);
        llMain.removeAllViews();
        // View ids start at 899700 and go up by one per checkbox and per price label, so row i
        // uses 899700+2i for its checkbox and 899701+2i for its label. The RIGHT_OF and LEFT_OF
        // rules further down rely on these ids being distinct.
        int id = 899700;

        // Update the total price
        Double doubleTotalPrice = 0.0;
        Double doubleTotalPriceBuy = 0.0;
        int sum = 0;
        // "#.##" keeps at most two decimals and drops trailing zeros, so 3.5 gives "3.5" and 2.456
        // gives "2.46". Some locales format with a decimal comma, which is why every result goes
        // through changeCommaToDot before getMoneyFormat.
        DecimalFormat df = new DecimalFormat("#.##");
        totalItemShoppingList2 = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

        // for loop to collect data
        for (int i=0; i < totalItemShoppingList2; i++) {
            // lindexData2 maps the on-screen row position i to the item's stored index, so it must
            // hold at least totalItemShoppingList2 entries or get(i) throws
            // IndexOutOfBoundsException. Every key for a row is built from this stored index, not
            // from i.
            String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(i)),"0");
            // A missing price defaults to "0". Any stored price that Double.valueOf cannot parse
            // throws NumberFormatException and stops the whole list from being built.
            doubleTotalPrice = doubleTotalPrice + Double.valueOf(sPrice);

            //Put data back to variable
            if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(i)), false)) {
                sum = sum + 1;
                doubleTotalPriceBuy = doubleTotalPriceBuy + Double.valueOf(sPrice);
            }
        }

        // Both labels show bought total then full total, for example "$2.5 / $10" when one 2.50
        // item out of 10.00 is ticked.
        tvTotalPrice2.setText("Item Buy :    " + sum + "/" + totalItemShoppingList2 + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
        // Only counts above 1 take the plural, so both 0 and 1 show "item", for example "0/0
        // item".
        if (totalItemShoppingList2 > 1) {
            tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList2 + " items");
        } else {
            tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList2 + " item");
        }

        tvTotalPrice2_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));


        for (int i=0; i < totalItemShoppingList2; i++) {
            // j is a final copy of i so the listeners below can use it after the loop has moved
            // on.
            final int j = i;
            //Add thin black line 2
            if (i > 0) {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);
                llMain.addView(llTop);
            }

            //Create Relative Layout for each item row
            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            // Padding values here are raw pixels, unlike the dp conversion used for tv2.
            rl.setPadding(0, 5, 0, 5); //L T R B

            // CheckBox
            final CheckBox cb = new CheckBox(this);
            cb.setId(id);
            id = id + 1;
            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);
            if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), false)) {
                cb.setChecked(true);
            }
            // By the time onClick runs, the CheckBox has already toggled itself, so isChecked() is
            // the new state to store.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (cb.isChecked()) {
                        editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), true);
                    } else {
                        editor.putBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(j)), false);
                    }
                    // The new state is committed before the totals are recounted, because the loop
                    // below reads the checked state back from preferences rather than from the
                    // checkbox.
                    editor.commit();

                    // Update the total price
                    Double doubleTotalPrice = 0.0;
                    Double doubleTotalPriceBuy = 0.0;
                    int sum = 0;
                    // The totals are recounted in full from preferences on every tick, so the
                    // figures match what makeList2 would show after a rebuild.
                    int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);

                    // for loop to collect data
                    for (int i=0; i < totalItemShoppingList; i++) {
                        String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(i)),"0");
                        doubleTotalPrice = doubleTotalPrice + Double.valueOf(sPrice);

                        //Put data back to variable
                        if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList2 + "CB state" + String.valueOf(lindexData2.get(i)), false)) {
                            sum = sum + 1;
                            doubleTotalPriceBuy = doubleTotalPriceBuy + Double.valueOf(sPrice);
                        }
                    }
                    tvTotalPrice2.setText("Item Buy :    " + sum + "/" + totalItemShoppingList + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
                    if (totalItemShoppingList > 1) {
                        tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList + " items");
                    } else {
                        tvTotalItems2_SCA.setText(sum + "/" + totalItemShoppingList + " item");
                    }

                    tvTotalPrice2_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPriceBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(doubleTotalPrice))));
                }
            });

            //Create TextView 2
            final TextView tv2 = new TextView(this);
            tv2.setId(id);
            id = id + 1;
            // sShow2 chooses what appears in the right-hand column. Any value not listed here
            // falls through to the star rating.
            if (sShow2.equals("Price")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + String.valueOf(lindexData2.get(j)), "0");
                tv2.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(sTv2)));
            } else if (sShow2.equals("Category")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + String.valueOf(lindexData2.get(j)), "");
                tv2.setText(sTv2);
            } else if (sShow2.equals("Store")) {
                String sTv2 = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + String.valueOf(lindexData2.get(j)), "");
                tv2.setText(sTv2);
            } else if (sShow2.equals("Quantity")) {
                // Quantity is stored as a string and shown as is, so 3 appears as "Qt. 3".
                String sTv2 = "Qt. " + sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + String.valueOf(lindexData2.get(j)), "0");
                tv2.setText(sTv2);
            } else {
                int iStar = sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + String.valueOf(lindexData2.get(j)), 0);
                String sTv2 = "";
                // One star is drawn per rating point. A rating of 0, the default, leaves the
                // column empty.
                for (int star = 0; star < iStar; star++) {
                    sTv2 = sTv2 + "\u2605"; //Put star
                }
                tv2.setText(sTv2);
            }
            setTextViewSize17(tv2);
            tv2.setTextColor(Color.parseColor("#880000"));
            tv2.setPadding(dpAnySize_to_int(5), 0, 0, 0); //left, top, right, bottom
            RelativeLayout.LayoutParams tv2_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv2_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv2.setLayoutParams(tv2_params);

            //Create TextView
            final TextView tv = new TextView(this);
            String sTv = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + String.valueOf(lindexData2.get(j)), "");
            tv.setText(sTv);
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);
            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv_params.addRule(RelativeLayout.RIGHT_OF, cb.getId());
            // The name fills the space between the checkbox and the right-aligned value. This
            // needs tv2's id to be set before the rule is added.
            tv_params.addRule(RelativeLayout.LEFT_OF, tv2.getId());
            tv.setLayoutParams(tv_params);

            //Detect which one to be show colour bar
            if (selected2 == true && lbData2.get(i) == true) {
                rl.setBackgroundColor(Color.LTGRAY);
            }

            // Add Long Click listener
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // rl is captured from this pass of the loop, so each listener changes only its
                    // own row.
                    rl.setBackgroundColor(Color.LTGRAY); // Turn LightGray colour

                    // Show the move bar below the filter layout
                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                    rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                    rlBtMove2.setLayoutParams(rl_params);

                    // A long click is the only way into selection mode. After that, a plain click
                    // toggles rows instead of opening the detail screen.
                    selected2 = true;
                    lbData2.set(j, true);

                    RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvTotalSelected2.setLayoutParams(tv_params);
                    // countSelected2 is read after lbData2 is updated, so the count already
                    // includes this row.
                    tvTotalSelected2.setText(countSelected2() + " selected");

                    // Clear the selection of Shopping List 1
                    if (selected) {
                        // A 0x0 size is how the move bar is hidden. The BELOW rule stays in place
                        // so that showing the bar again only needs a new size.
                        RelativeLayout.LayoutParams rl_params1 = new RelativeLayout.LayoutParams(0, 0);
                        rl_params1.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                        rlBtMove.setLayoutParams(rl_params1);

                        RelativeLayout.LayoutParams tv_params1 = new RelativeLayout.LayoutParams(0, 0);
                        tvTotalSelected.setLayoutParams(tv_params1);
                        tvTotalSelected.setText(countSelected() + " selected");

                        selected = false;
                        for (int i=0; i < lbData.size(); i++) {
                            lbData.set(i, false);
                        }
                        makeList();
                    }
                    return true;
                }
            });

            // Add Click listener
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // in selection mode, toggle the item
                    if (selected2) {
                        // turn the item off
                        if (lbData2.get(j)) {
                            rl.setBackgroundColor(Color.TRANSPARENT);
                            lbData2.set(j, false);

                            // Once the last selected row is cleared, the bar and counter collapse
                            // to 0x0 and selection mode ends. Otherwise only the counter text is
                            // refreshed.
                            if (countSelected2() > 0) {
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tvTotalSelected2.setLayoutParams(tv_params);
                                tvTotalSelected2.setText(countSelected2() + " selected");
                            } else {
                                // Turn off the function part
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                                rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                                rlBtMove2.setLayoutParams(rl_params);
                                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                                tvTotalSelected2.setLayoutParams(tv_params);
                                tvTotalSelected2.setText(countSelected2() + " selected");

                                selected2 = false;
                            }
                            // select the item (turn on)
                        } else {
                            rl.setBackgroundColor(Color.LTGRAY); // Turn LightGray colour

                            // Show the move bar below the filter layout
                            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                            rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                            rlBtMove2.setLayoutParams(rl_params);

                            lbData2.set(j, true);

                            RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                            tv_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvTotalSelected2.setLayoutParams(tv_params);
                            tvTotalSelected2.setText(countSelected2() + " selected");
                        }
                        //Not in selection mode: open the item detail
                    } else {
                        // These "From ..." flags tell the next activity which screen opened it.
                        // Split Screen is the only one set to 1.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("From History", 0);
                        editor.putInt("From Shopping List", 0);
                        editor.putInt("From Pick Item", 0);
                        editor.putInt("From New List", 0);
                        editor.putInt("From Split Screen", 1);
                        editor.putInt("From Split Screen > Pick Items", 0);
                        editor.putInt("From History", 0);
                        editor.putInt("Shopping List Index", indexShoppingList);
                        editor.putInt("Shopping List Index Above", 0);
                        editor.putBoolean("bShoppingList2", bShoppingList2);
                        editor.putInt("Shopping List Index 2", indexShoppingList2);
                        // j is the row position on screen, not the stored index from lindexData2.
                        editor.putInt("Shopping List Item Index", j);
                        editor.commit();

                        // Change the activity
                        updateShoppingListDataIndex();
                        if (bShoppingList2) {
                            updateShoppingListDataIndex2();
                        }

                        Intent intent = new Intent(SplitScreen.this,ItemDetail.class);
                        startActivity(intent);
                    }
                }
            });

            // Put view items into relative layout
            rl.addView(cb);
            rl.addView(tv2);
            rl.addView(tv);

            // Put relative layout into the list layout
            llMain2.addView(rl);

            //Add last black line
            if (i == lbData2.size() - 1) {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            } else {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);
                llMain.addView(llBottom);
            }
        }
    }

}
