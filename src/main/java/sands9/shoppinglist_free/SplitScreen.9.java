package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity that shows one shopping list, and optionally a second one, on the same screen. Item
 * data lives in SharedPreferences under keys built from the list index and the stored item index.
 */
public class SplitScreen extends Activity{

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
    String sCurrencySymbol;

    LinearLayout llMain;
    /**
     * Which stored list the first pane shows. It is part of every item key, as in "Shopping List"
     * + index + "Item Price" + itemIndex.
     */
    int indexShoppingList;
    int indexShoppingList2;
    int totalItemShoppingList=0;

    RelativeLayout rlFilter_SCA;
    RelativeLayout rlBtMove;

    RelativeLayout rlFilter2_SCA;
    RelativeLayout rlBtMove2;

    TextView tvTotalItems_SCA;
    TextView tvTotalPrice_SCA;
    TextView tvTotalPrice;

    TextView tvTotalSelected;
    TextView tvTotalSelected2;

    /**
     * One flag per display row of the first list, true while that row is selected for moving. It
     * is indexed by display position, not by stored item index.
     */
    List<Boolean> lbData = new ArrayList<>();
    List<Boolean> lbData2 = new ArrayList<>();

    /**
     * Maps display position to stored item index. It must hold at least as many entries as the
     * stored item count, or the loops below throw IndexOutOfBoundsException.
     */
    List<Integer> lindexData = new ArrayList<>();
    /**
     * True while the first list is in selection mode. Only one pane is kept in selection mode at a
     * time.
     */
    Boolean selected =false;
    Boolean selected2 =false;

    Boolean bShoppingList2 = false;

    String sShow = "Price";

    /**
     * Rebuilds every row of the first list from SharedPreferences and refreshes the bought/total
     * counters. It is safe to call repeatedly because all child views are removed first.
     */
    private void makeList()
    {
        llMain.removeAllViews();

        //read data from SharePreferences and set all things
        int id = 899998;
        Double totalPrice=0.0;
        Double amountBuy=0.0;
        int totalBuy=0;
        // Rounds to at most two decimals and drops trailing zeros, so 3.456 becomes "3.46" and 2.0
        // becomes "2". The default locale may use a comma as the separator, hence
        // changeCommaToDot.
        DecimalFormat df = new DecimalFormat("#.##");

        totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item"+indexShoppingList,0);
        for(int i=0;i < totalItemShoppingList;i++)
        {
            // A missing price counts as "0". A stored value that is not numeric makes
            // Double.valueOf throw NumberFormatException.
            String sPrice = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+String.valueOf(lindexData.get(i)),"0");
            totalPrice = totalPrice+Double.valueOf(sPrice);
            if(sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(i)),false))
            {
                totalBuy++;
                amountBuy = amountBuy+Double.valueOf(sPrice);
            }
        }
        tvTotalPrice.setText("Item Buy :    "+totalBuy+"/"+totalItemShoppingList+"     "+sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+sCurrencySymbol+getMoneyFormat(changeCommaToDot(df.format(totalPrice))));

        // Only counts above one take the plural, so 0 and 1 both read "item".
        if(totalItemShoppingList > 1)
            tvTotalItems_SCA.setText(""+totalBuy+"/"+totalItemShoppingList+" items");
        else
            tvTotalItems_SCA.setText(""+totalBuy+"/"+totalItemShoppingList+" item");

        tvTotalPrice_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy)))+" / "+ sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));

        for(int i=0;i<totalItemShoppingList;i++)
        {
            final int j=i;

            // A 2px divider goes above every row except the first. Together with the bottom strip,
            // this puts 4px of black between adjacent rows.
            if(i>0)
            {
                LinearLayout llTop = new LinearLayout(this);
                LinearLayout.LayoutParams llTop_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,2);
                llTop.setLayoutParams(llTop_params);
                llTop.setBackgroundColor(Color.BLACK);

                llMain.addView(llTop);
            }

            //now we create a RelativeLayout to hold the checkbox and both TextViews
            RelativeLayout rl = new RelativeLayout(this);
            LinearLayout.LayoutParams rl_params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT);
            rl.setLayoutParams(rl_params);
            rl.setPadding(0,5,0,5);

            final CheckBox cb = new CheckBox(this);
            cb.setId(id);id++;

            RelativeLayout.LayoutParams cb_params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            cb_params.addRule(RelativeLayout.CENTER_VERTICAL);
            cb_params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            cb.setLayoutParams(cb_params);

            if(sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(j)),false))
                cb.setChecked(true);
            // Saves the new checked state with a synchronous commit, then recomputes all totals
            // from storage. Recomputing rather than adjusting by one price keeps the labels
            // consistent with what is stored.
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if(cb.isChecked()) editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+ String.valueOf(lindexData.get(j)),true);
                    else editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+String.valueOf(lindexData.get(j)),false);
                    editor.commit();
                    //refresh total price and total item
                    Double totalPrice = 0.0;
                    Double amountBuy = 0.0;
                    int totalBuy = 0;

                    // The item count is read again here instead of using the field, so the totals
                    // reflect storage at the moment of the click.
                    int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                    for (int i = 0; i < totalItemShoppingList; i++) {
                        String sPrice = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + String.valueOf(lindexData.get(i)), "0");
                        totalPrice = totalPrice + Double.valueOf(sPrice);
                        if (sharedpreferences.getBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), false)) {
                            totalBuy++;
                            amountBuy = amountBuy + Double.valueOf(sPrice);
                        }
                    }
                    tvTotalPrice.setText("Item Buy :    " + totalBuy + "/" + totalItemShoppingList + "     " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));
                    if (totalItemShoppingList > 1)
                        tvTotalItems_SCA.setText("" + totalBuy + "/" + totalItemShoppingList + " items");
                    else
                        tvTotalItems_SCA.setText("" + totalBuy + "/" + totalItemShoppingList + " item");
                    tvTotalPrice_SCA.setText(sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(amountBuy))) + " / " + sCurrencySymbol + getMoneyFormat(changeCommaToDot(df.format(totalPrice))));
                }
            });

            final TextView tv2 = new TextView(this);
            tv2.setId(id);id++;

            // sShow picks what the right-hand column shows. Any value other than Price, Category,
            // Store or Quantity falls through to the star rating.
            if(sShow.equals("Price")) {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+String.valueOf(lindexData.get(j)),"0");
                tv2.setText(sCurrencySymbol+getMoneyFormat(changeCommaToDot(sTv2)));
            }
            else if(sShow.equals("Category"))
            {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Category"+String.valueOf(lindexData.get(j)),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Store"))
            {
                String sTv2 = sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Store"+String.valueOf(lindexData.get(j)),"");
                tv2.setText(sTv2);
            }
            else if(sShow.equals("Quantity"))
            {
                String sTv2 = "Qt. "+sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Quantity"+String.valueOf(lindexData.get(j)),"0");
                tv2.setText(sTv2);
            }
            else// rating as stars
            {
                // A rating of 0, or a missing rating, gives an empty string and no stars.
                int iStar = sharedpreferences.getInt("Shopping List"+indexShoppingList+"Item Rating"+String.valueOf(lindexData.get(j)),0);
                String sTv2 = "";
                for(int a=0;a<iStar;a++)
                {
                    sTv2 = sTv2+"\u2605";
                }
                tv2.setText(sTv2);
            }
            setTextViewSize17(tv2);
            tv2.setTextColor(Color.parseColor("#880000"));
            tv2.setPadding(dpAnySize_to_int(5),0,0,0);

            RelativeLayout.LayoutParams tv2_params =new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv2_params.addRule(RelativeLayout.CENTER_VERTICAL);
            tv2_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tv2.setLayoutParams(tv2_params);

            TextView tv = new TextView(this);
            tv.setText(sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+String.valueOf(lindexData.get(j)),""));
            setTextViewSize17(tv);
            tv.setTextColor(Color.BLACK);

            RelativeLayout.LayoutParams tv_params =new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT
                    ,ViewGroup.LayoutParams.WRAP_CONTENT
            );
            tv_params.addRule(RelativeLayout.CENTER_VERTICAL);
            // The name stretches between the checkbox and the right-hand text, so both of those
            // views need their ids set before these rules are added.
            tv_params.addRule(RelativeLayout.RIGHT_OF,cb.getId());
            tv_params.addRule(RelativeLayout.LEFT_OF,tv2.getId());
            tv.setLayoutParams(tv_params);

            // Restores the highlight of rows that were already selected when the list is rebuilt.
            // This needs lbData to have an entry for every row.
            if(selected)
            {
                if(lbData.get(i) == true)
                {
                    rl.setBackgroundColor(Color.LTGRAY);
                }
            }

            // A long press starts or extends selection mode. It shows the move bar under the
            // filter and the count label at the bottom.
            tv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    rl.setBackgroundColor(Color.LTGRAY);//LTGRAY

                    RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                            RelativeLayout.LayoutParams.MATCH_PARENT
                            ,RelativeLayout.LayoutParams.WRAP_CONTENT
                    );
                    rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                    rlBtMove.setLayoutParams(rl_params);
                    selected = true;

                    lbData.set(j,true);

                    RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT
                            ,ViewGroup.LayoutParams.WRAP_CONTENT
                    );
                    tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    tvTotalSelected.setLayoutParams(tvSelected_params);
                    tvTotalSelected.setText(countSelected() + " selected");

                    // Selecting here cancels any selection in the second pane. Its bar and label
                    // are collapsed to 0x0, its flags are cleared, and it is rebuilt without
                    // highlights.
                    if(selected2==true)
                    {
                        RelativeLayout.LayoutParams rl2_params = new RelativeLayout.LayoutParams(
                                0,0
                        );
                        rl2_params.addRule(RelativeLayout.BELOW,rlFilter2_SCA.getId());
                        rlBtMove2.setLayoutParams(rl2_params);

                        RelativeLayout.LayoutParams tvSelected2_params =new RelativeLayout.LayoutParams(
                                0,0
                        );
                        tvTotalSelected2.setLayoutParams(tvSelected2_params);
                        tvTotalSelected2.setText(countSelected2() + " selected");

                        selected2 = false;
                        for(int i =0;i<lbData2.size();i++)
                            lbData2.set(i,false);
                        makeList2();
                    }

                    return true;
                }
            });

            // While selection mode is on, a tap toggles the row's selection. Otherwise the tap
            // opens the item's detail screen.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selected)//then this mean user is moving item
                    {
                        if(lbData.get(j) == true)// to resolve what they click is selecting or un-selecting
                        {
                            rl.setBackgroundColor(Color.TRANSPARENT);
                            lbData.set(j,false);
                            // Unselecting the last row also collapses the move bar and the label
                            // to 0x0 and leaves selection mode.
                            if(countSelected()>0)
                            {
                                RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                        ViewGroup.LayoutParams.MATCH_PARENT
                                        ,ViewGroup.LayoutParams.WRAP_CONTENT
                                );
                                tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                tvTotalSelected.setLayoutParams(tvSelected_params);
                                tvTotalSelected.setText(countSelected() + " selected");
                            }
                            else
                            {
                                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                                        0,0
                                );
                                rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                                rlBtMove.setLayoutParams(rl_params);

                                RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                        0,0
                                );
                                tvTotalSelected.setLayoutParams(tvSelected_params);
                                tvTotalSelected.setText(countSelected() + " selected");

                                selected=false;
                            }
                        }
                        else {
                            rl.setBackgroundColor(Color.LTGRAY);

                            RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(
                                    RelativeLayout.LayoutParams.MATCH_PARENT
                                    ,RelativeLayout.LayoutParams.WRAP_CONTENT
                            );
                            rl_params.addRule(RelativeLayout.BELOW,rlFilter_SCA.getId());
                            rlBtMove.setLayoutParams(rl_params);

                            lbData.set(j,true);

                            RelativeLayout.LayoutParams tvSelected_params =new RelativeLayout.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT
                                    ,ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            tvSelected_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                            tvTotalSelected.setLayoutParams(tvSelected_params);
                            tvTotalSelected.setText(countSelected() + " selected");
                        }
                    }
                    else// no selection active: open the item detail
                    {
                        // These flags tell ItemDetail which screen it was opened from; only "From
                        // Split Screen" is set. commit() is synchronous, so the values are stored
                        // before the activity starts.
                        SharedPreferences.Editor editor = sharedpreferences.edit();
                        editor.putInt("From History",0);
                        editor.putInt("From Shopping List",0);
                        editor.putInt("From Pick Item",0);
                        editor.putInt("From New List",0);
                        editor.putInt("From Split Screen",1);
                        editor.putInt("From Split Screen > Pick Items",0);
                        editor.putInt("From History",0);
                        editor.putInt("Shopping List Index",indexShoppingList);
                        editor.putInt("Shopping List Index Above",1);
                        editor.putBoolean("bShoppingList2",bShoppingList2);
                        editor.putInt("Shopping List Index 2",indexShoppingList2);
                        // This stores the display position j, not the stored item index from
                        // lindexData.
                        editor.putInt("Shopping List Item Index",j);
                        editor.commit();
                        updateShoppingListDataIndex();
                        if(bShoppingList2)
                        {
                            updateShoppingListDataIndex2();
                        }
                        Intent intent = new Intent(SplitScreen.this,ItemDetail.class);
                        startActivity(intent);
                    }
                }
            });

            rl.addView(cb);
            rl.addView(tv2);
            rl.addView(tv);
            llMain.addView(rl);

            // The last row, judged by the size of lbData, gets a thicker 4px bottom line. Every
            // other row gets 2px.
            if(i==lbData.size()-1)
            {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,4);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);

                llMain.addView(llBottom);
            }
            else
            {
                LinearLayout llBottom = new LinearLayout(this);
                LinearLayout.LayoutParams llBottom_params = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT
                        ,2);
                llBottom.setLayoutParams(llBottom_params);
                llBottom.setBackgroundColor(Color.BLACK);

                llMain.addView(llBottom);
            }
        }
    }

}
