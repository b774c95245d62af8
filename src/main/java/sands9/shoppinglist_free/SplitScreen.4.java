package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

public class SplitScreen extends Activity {

    int totalItemShoppingList = 0;
    // total number of items in shopping list

    AlertDialog alertDialog;

    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;

    List<Boolean> lbData = new ArrayList<Boolean>(); // items' state
    List<Boolean> lbData2 = new ArrayList<Boolean>(); // items' state
    List<Integer> lindexData = new ArrayList<>(); // items' order number
    List<Integer> lindexData2 = new ArrayList<>(); // items' order number
    Boolean selected = false, selected2 = false;
    int indexShoppingList, indexShoppingList2; // the current shopping list
    String sShow = "Price", sSort = "...";
    String sShow2 = "Price", sSort2 = "...";
    TextView tvTotalSelected, tvTotalSelected2, tvShow_SCA, tvShow2_SCA, tvSort_SCA, tvSort2_SCA; // text views for "x selected", show and sort
    RelativeLayout rlBtMove, rlBtMove2, rlFilter_SCA, rlFilter2_SCA;

    /**
     * function to show pop up to check or uncheck all items
     */
    private void popUpCheckAll(final int listNo) {
        // One dialog serves both panes; listNo 1 means the second list (indexShoppingList2,
        // lindexData2), any other value the first.
        final View promptsView = LayoutInflater.from(this).inflate(R.layout.pop_up_check, null);
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);


        final ImageView ivClose_puc = (ImageView) promptsView.findViewById(R.id.ivClose_puc);
        ivClose_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        final TextView tvCheckAll_puc = (TextView) promptsView.findViewById(R.id.tvCheckAll_puc);
        tvCheckAll_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // A local with the field's name hides it here, so the field for the first list has
                // to be reached through SplitScreen.this.
                int indexShoppingList;
                if (listNo == 1){
                    indexShoppingList = indexShoppingList2;
                }
                else{
                    indexShoppingList = SplitScreen.this.indexShoppingList;
                }
                // Loop bound is the stored item count, so lindexData or lindexData2 must already
                // hold at least that many entries or get(i) throws IndexOutOfBoundsException.
                int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItemShoppingList; i++) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (listNo == 1){
                        // The checkbox key uses the item's stored position taken from the display
                        // order, not the row number i.
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData2.get(i)), true);
                    }
                    else{
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), true);
                    }
                    // Each item is committed synchronously on its own, so a long list does one
                    // disk write per item on the UI thread.
                    editor.commit();
                }
                if (listNo == 1){
                    // The list is rebuilt before dismissing so the checkbox states just written
                    // show up right away.
                    makeList2();
                }
                else{
                    makeList();
                }
                alertDialog.dismiss();
            }
        });

        final TextView tvUncheckAll_puc = (TextView) promptsView.findViewById(R.id.tvUncheckAll_puc);
        tvUncheckAll_puc.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                int indexShoppingList;
                if (listNo == 1){
                    indexShoppingList = indexShoppingList2;
                }
                else{
                    indexShoppingList = SplitScreen.this.indexShoppingList;
                }
                int totalItemShoppingList = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItemShoppingList; i++) {
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    if (listNo == 1){
                        // Same as check-all, but every stored checkbox state is set to false.
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData2.get(i)), false);
                    }
                    else{
                        editor.putBoolean("Shopping List" + indexShoppingList + "CB state" + String.valueOf(lindexData.get(i)), false);
                    }
                    editor.commit();
                }
                if (listNo == 1){
                    makeList2();
                }
                else{
                    makeList();
                }
                alertDialog.dismiss();
            }
        });

        alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * function for menu sort for list 2
     */
    private void menuSort2(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_sort);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Name, Category and Store sort ascending (argument 1); Price, Quantity and Rating
                // sort descending (argument 0), highest first.
                int[] sortedIndex;
                // Menu items are matched by title text, so the titles in R.menu.menu_sort must
                // equal these strings exactly; any other title falls into the Rating branch.
                if (item.getTitle().equals("Name")) {
                    // sSort2 must be set before calling the sort, because the sort reads sSort2 to
                    // choose which stored field to compare.
                    sSort2 = "Name";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Price")) {
                    sSort2 = "Price";
                    sShow2 = "Price";
                    tvShow2_SCA.setText(sShow2);
                    sortedIndex = sortByPrice2(0);
                } else if (item.getTitle().equals("Category")) {
                    sSort2 = "Category";
                    sShow2 = "Category";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Store")) {
                    sSort2 = "Store";
                    sShow2 = "Store";
                    sortedIndex = sortByNames2(1);
                } else if (item.getTitle().equals("Quantity")) {
                    sSort2 = "Quantity";
                    sShow2 = "Quantity";
                    sortedIndex = sortByPrice2(0);
                } else {
                    sSort2 = "Rating";
                    sShow2 = "Rating";
                    sortedIndex = sortByPrice2(0);
                }
                tvShow2_SCA.setText(sShow2);
                tvSort2_SCA.setText(sSort2);

                // Only the show field is persisted; the sort choice is kept in memory only.
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 2", sShow2);
                editor.commit();

                // A 0x0 layout collapses the move-button bar and the "selected" counter, hiding
                // the selection UI because sorting clears every selection below.
                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                rl_params.addRule(RelativeLayout.BELOW, rlFilter2_SCA.getId());
                rlBtMove2.setLayoutParams(rl_params);

                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                tvTotalSelected2.setLayoutParams(tv_params);
                tvTotalSelected2.setText(countSelected() + " selected");
                selected2 = false;

                // The display order is rebuilt from the new sort and all item selection flags are
                // reset to false, one per item, so both lists stay the same length as the stored
                // item count.
                lindexData2.clear();
                lbData2.clear();
                int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
                for (int i = 0; i < totalItem; i++) {
                    // sortedIndex has exactly totalItem entries only if the count did not change
                    // between the sort call and this read of the same key.
                    lindexData2.add(sortedIndex[i]);
                    lbData2.add(false);
                }
                makeList2();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to sort list 2 by price, quantity or rating
     */
    private int[] sortByPrice2(int selected) {
        // Reads only keys "...Item Price0" to "...Item Price(n-1)" of list 2, so item data is
        // assumed to be stored under contiguous indices 0..total-1; a missing key falls back to 0.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        Double amount[] = new Double[totalItem];
        boolean sorted = false;
        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort2.equals("Price")) {
                // Double.valueOf throws NumberFormatException if a stored price string is not
                // numeric, and the menu handler does not catch it.
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Price" + i, "0"));
            } else if (sSort2.equals("Quantity")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Quantity" + i, "0"));
            } else {
                amount[i] = (double) sharedpreferences.getInt("Shopping List" + indexShoppingList2 + "Item Rating" + i, 0);
            }
            index[i] = i;
        }
        int itemp;
        Double dtemp;
        // Bubble sort that repeats full passes until a pass makes no swap; index[] is swapped in
        // step with amount[] so it ends up holding original item positions in ascending amount
        // order.
        while (!sorted) {
            sorted = true;
            for (i = 0; i < amount.length - 1; i++) {
                // Strict greater-than means equal amounts are never swapped, so ties keep their
                // stored order before any reversal.
                if (amount[i] > amount[i + 1]) {
                    dtemp = amount[i];
                    amount[i] = amount[i + 1];
                    amount[i + 1] = dtemp;
                    sorted = false;
                    itemp = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = itemp;
                }
            }
        }
        // The menu always passes 0 here, so price, quantity and rating lists come out highest
        // first; with 3 items sorted as [2,0,1] the result is [1,0,2].
        int j = totalItem;
        // if reverse
        if (selected != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }

        return index;
    }

    /**
     * function to sort by names for list 2
     */
    private int[] sortByNames2(int selected) {
        // Same key layout as the price sort: item fields are read at indices 0..total-1 of list 2,
        // with "" for a missing entry.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList2, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        String names[] = new String[totalItem];
        String temp;

        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort2.equals("Category")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Category" + i, "");
            } else if (sSort2.equals("Store")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Store" + i, "");
            } else {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList2 + "Item Name" + i, "");
            }
            // Only the first character is uppercased, so the comparison below is still case
            // sensitive after it, and "apple" sorts next to "Apple" but "aPPLE" sorts by its later
            // letters.
            names[i] = capitalize(names[i]);
            index[i] = i;
        }

        int itemp;
        // Selection-style exchange sort; each swap of names[] is mirrored in index[] so index[k]
        // stays the original position of the k-th name.
        for (i = 0; i < totalItem; i++) {
            for (int j = i + 1; j < totalItem; j++) {
                // String.compareTo orders by UTF-16 code units, so every uppercase ASCII letter
                // comes before any lowercase one and empty names sort first.
                if (names[i].compareTo(names[j]) > 0) {
                    temp = names[i];
                    names[i] = names[j];
                    names[j] = temp;
                    itemp = index[i];
                    index[i] = index[j];
                    index[j] = itemp;
                }
            }
        }

        // if reverse
        int j = totalItem;
        // The menu always passes 1, so names stay ascending and this reversal branch is not taken
        // from the sort menu.
        if (selected != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }
        return index;
    }

    /**
     * function for menu show for list 2
     */
    private void menuShow2(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_show);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Changes only the shown field, without re-sorting, so the order of the rows and
                // the selection flags stay as they are.
                if (item.getTitle().equals("Price")) {
                    sShow2 = "Price";
                } else if (item.getTitle().equals("Category")) {
                    sShow2 = "Category";
                } else if (item.getTitle().equals("Store")) {
                    sShow2 = "Store";
                } else if (item.getTitle().equals("Quantity")) {
                    sShow2 = "Quantity";
                } else {
                    sShow2 = "Rating";
                }
                tvShow2_SCA.setText(sShow2);
                makeList2();
                // Saved under "Split Screen Show 2" so the second pane's shown field survives a
                // restart; the first pane uses "Split Screen Show 1".
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 2", sShow2);
                editor.commit();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function for menu sort
     */
    private void menuSort(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_sort);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                int[] sortedIndex;
                // Mirror of menuSort2 for the first pane, working on sSort, lindexData and
                // indexShoppingList.
                if (item.getTitle().equals("Name")) {
                    sSort = "Name";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Price")) {
                    sSort = "Price";
                    sShow = "Price";
                    tvShow_SCA.setText(sShow);
                    sortedIndex = sortByPrice(0);
                } else if (item.getTitle().equals("Category")) {
                    sSort = "Category";
                    sShow = "Category";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Store")) {
                    sSort = "Store";
                    sShow = "Store";
                    sortedIndex = sortByNames(1);
                } else if (item.getTitle().equals("Quantity")) {
                    sSort = "Quantity";
                    sShow = "Quantity";
                    sortedIndex = sortByPrice(0);
                } else {
                    sSort = "Rating";
                    sShow = "Rating";
                    sortedIndex = sortByPrice(0);
                }
                tvShow_SCA.setText(sShow);
                tvSort_SCA.setText(sSort);

                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 1", sShow);
                editor.commit();

                RelativeLayout.LayoutParams rl_params = new RelativeLayout.LayoutParams(0, 0);
                rl_params.addRule(RelativeLayout.BELOW, rlFilter_SCA.getId());
                rlBtMove.setLayoutParams(rl_params);

                RelativeLayout.LayoutParams tv_params = new RelativeLayout.LayoutParams(0, 0);
                tvTotalSelected.setLayoutParams(tv_params);
                tvTotalSelected.setText(countSelected() + " selected");
                selected = false;

                lindexData.clear();
                lbData.clear();
                // The count is read again after the sort; it must match the length of sortedIndex
                // for the copy loop below.
                int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
                for (int i = 0; i < totalItem; i++) {
                    lindexData.add(sortedIndex[i]);
                    lbData.add(false);
                }
                makeList();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to sort by price, quantity or rating
     */
    private int[] sortByPrice(int selected) {
        // Same as sortByPrice2 but for the first list; reads keys under indexShoppingList.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        Double amount[] = new Double[totalItem];
        boolean sorted = false;
        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort.equals("Price")) {
                // A non-numeric stored string throws NumberFormatException here.
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Price" + i, "0"));
            } else if (sSort.equals("Quantity")) {
                amount[i] = Double.valueOf(sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Quantity" + i, "0"));
            } else {
                amount[i] = (double) sharedpreferences.getInt("Shopping List" + indexShoppingList + "Item Rating" + i, 0);
            }
            index[i] = i;
        }
        int itemp;
        Double dtemp;
        while (!sorted) {
            sorted = true;
            for (i = 0; i < amount.length - 1; i++) {
                if (amount[i] > amount[i + 1]) {
                    dtemp = amount[i];
                    amount[i] = amount[i + 1];
                    amount[i + 1] = dtemp;
                    sorted = false;
                    itemp = index[i];
                    index[i] = index[i + 1];
                    index[i + 1] = itemp;
                }
            }
        }
        // Argument 0 reverses to descending order; ties among equal amounts end up in reverse
        // stored order after the reversal.
        int j = totalItem;
        // if reverse
        if (selected != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }

        return index;
    }

    /**
     * function to sort by names
     */
    private int[] sortByNames(int selected) {
        // Same as sortByNames2 but for the first list, with keys taken from sSort.
        int totalItem = sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList, 0);
        int index[] = new int[totalItem];
        int index1[] = new int[totalItem];
        String names[] = new String[totalItem];
        String temp;

        int i;
        for (i = 0; i < totalItem; i++) {
            if (sSort.equals("Category")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Category" + i, "");
            } else if (sSort.equals("Store")) {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Store" + i, "");
            } else {
                names[i] = sharedpreferences.getString("Shopping List" + indexShoppingList + "Item Name" + i, "");
            }
            names[i] = capitalize(names[i]);
            index[i] = i;
        }

        int itemp;
        for (i = 0; i < totalItem; i++) {
            for (int j = i + 1; j < totalItem; j++) {
                // Comparison is case sensitive on the capitalised strings, with empty names first.
                if (names[i].compareTo(names[j]) > 0) {
                    temp = names[i];
                    names[i] = names[j];
                    names[j] = temp;
                    itemp = index[i];
                    index[i] = index[j];
                    index[j] = itemp;
                }
            }
        }

        // if reverse
        int j = totalItem;
        if (selected != 1) {
            for (i = 0; i < totalItem; i++) {
                j = j - 1;
                index1[i] = index[j];
            }
            index = index1;
        }
        return index;
    }

    /**
     * function for menu show
     */
    private void menuShow(View v) {
        PopupMenu popup = new PopupMenu(this, v);
        popup.inflate(R.menu.menu_show);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getTitle().equals("Price")) {
                    sShow = "Price";
                } else if (item.getTitle().equals("Category")) {
                    sShow = "Category";
                } else if (item.getTitle().equals("Store")) {
                    sShow = "Store";
                } else if (item.getTitle().equals("Quantity")) {
                    sShow = "Quantity";
                } else {
                    sShow = "Rating";
                }
                tvShow_SCA.setText(sShow);
                makeList();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString("Split Screen Show 1", sShow);
                editor.commit();
                return true;
            }
        });
        popup.show();
    }

    /**
     * function to capitalise the first char of a string
     */
    private String capitalize(String string) {
        // Null and empty strings are returned unchanged, which keeps substring(0, 1) from
        // throwing; for example "milk" becomes "Milk".
        if (string == null || string.isEmpty()) return string;
        return string.substring(0, 1).toUpperCase() + string.substring(1);
    }
}
