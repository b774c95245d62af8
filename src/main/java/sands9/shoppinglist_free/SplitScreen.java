package sands9.shoppinglist_free;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

/**
 * SplitScreen activity. Holds the view references, layout parameters, preference handles
 * and list state that the screen uses for its two shopping lists.
 */
public class SplitScreen extends Activity {

    LinearLayout llList_pupfol, llMain, llMain2, llName2_SCA, llName_SCA,
            llScreenBottomMainList_SCA;

    RelativeLayout rlScreenBottomShoppingList_SCA, rlScreenBottom_SCA,
            rlFilter2_SCA, rlFilter_SCA, rlBtMove,
            rlBtMove2, rlUp2, rlDown2;

    ImageButton ibAddItem_pupfol, ibBack2_SCA, ibCheckOut2_SCA;

    RelativeLayout.LayoutParams ibAddItem_pupfol_params, ibAddItem_pupfol_0_params,
            ibBack2_SCA_params, ibBack2_SCA_0_params, ibCheckOut2_SCA_params, ibCheckOut2_SCA_0_params;

    TextView etName_SCA, tvTotalItems_SCA, tvTotalPrice_SCA,
            tvSort_SCA,
            tvShow_SCA, etName2_SCA, tvTotalItems2_SCA, tvTotalPrice2_SCA,
            tvSort2_SCA, tvShow2_SCA,
            tvTotalPrice2, tvTotalSelected2, tvTotalSelected, tvTotalPrice;

    String sCurrencySymbol;

    ScrollView svScreenMainList_SCA;

    /**
     * The index fields have no initializer and so start at 0, the same as the explicit totals.
     */
    int indexShoppingList, totalItemShoppingList = 0, indexShoppingList2,
            totalItemShoppingList2 = 0;

    AlertDialog alertDialog;

    /**
     * These lists stay null until assigned, unlike the lists below, which start empty and can be
     * added to at once.
     */
    List<String> itemList, itemListID;

    List<Boolean> lbData = new ArrayList<Boolean>();
    List<Boolean> lbData2 = new ArrayList<Boolean>();

    List<Integer> lindexData = new ArrayList<Integer>();
    List<Integer> lindexData2 = new ArrayList<Integer>();

    /**
     * Stays null until an array is assigned, so it cannot be indexed before then.
     */
    CheckBox cbOtherList[];

    /**
     * Boxed Boolean fields are unboxed in conditions, which throws if one is null, so each starts
     * at false rather than the default null.
     */
    Boolean selected = false, selected2 = false, bShoppingList2 = false;

    Boolean list2 = false;

    Boolean pickFromOtherList = false, pickUpAbove = false, bExpandMore = false, bExpandMore2 = false;

    int indexOtherList = 0;

    /**
     * Starting display and sort labels for each list.
     */
    String sShow = "Price", sSort = "...", sShow2 = "Price", sSort2 = "...";

    /**
     * Public constant, so other classes can name the same preference file.
     */
    public static final String mypreference = "mypref";
    SharedPreferences sharedpreferences;
    SharedPreferences.Editor editor;
}
