package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SplitScreen extends Activity {
    int indexShoppingList;
    SharedPreferences sharedpreferences;
    List<Boolean> lbData = new ArrayList<Boolean>();
    List<Integer> lindexData = new ArrayList<Integer>();
    /**
     * Rebuilds the list so that new slot i holds the item that was at old slot lindexData.get(i).
     * lindexData must hold each index from 0 to size-1 exactly once, or an item is lost or
     * repeated, or get() throws on an out-of-range index.
     */
    private void updateShoppingListDataIndex()
    {
        int jlhIndex=lindexData.size();
        // Read the name before deleteShoppingList removes it, so it can be written back
        // afterwards.
        String sNewListName=sharedpreferences.getString("Shopping List Name" + indexShoppingList,"");

        // Every field is copied into memory first because deleteShoppingList wipes the stored keys
        // before the reordered values are written.
        String[] sDateCreated=new String[jlhIndex];
        String[] sName=new String[jlhIndex];
        String[] sCategory=new String[jlhIndex];
        String[] sQuantity=new String[jlhIndex];
        String[] sPrice=new String[jlhIndex];
        String[] sStore=new String[jlhIndex];
        int[] iRating=new int[jlhIndex];
        String[] sID=new String[jlhIndex];
        Boolean[] bCB=new Boolean[jlhIndex];

        //Load old datas from all index
        for(int i=0;i<jlhIndex;i++)
        {
            //retrieve data from app database
            sDateCreated[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Date Item Created"+i,"");
            sName[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Name"+i,"");
            sCategory[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Category"+i,"");
            sQuantity[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Quantity"+i,"");
            sPrice[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Price"+i,"");
            sStore[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"Item Store"+i,"");
            iRating[i]=sharedpreferences.getInt("Shopping List"+indexShoppingList+"Item Rating"+i,0);
            sID[i]=sharedpreferences.getString("Shopping List"+indexShoppingList+"ID"+i,"");
            bCB[i]=sharedpreferences.getBoolean("Shopping List"+indexShoppingList+"CB state"+i,false);

            //buat rename gambar asli dengan R di depan
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory,"R Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File file2 = new File(mediaStorageDir, "Shopping List"+indexShoppingList+"Item Photo"+i+".jpg");
            if (file2.exists()) {
                file2.renameTo(new File(mediaStorageDir,"R Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }
        }

        //Delete current Shopping List
        deleteShoppingList();

        //Store Data with updated index
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The total is set to jlhIndex, so stored slots at or past it are not written back.
        editor.putString("Shopping List Name"+indexShoppingList,sNewListName);
        editor.putInt("Shopping List Total Item" + indexShoppingList,jlhIndex);
        for(int i=0;i<jlhIndex;i++)
        {
            //Store data ke id yang sama dengan index data asli yang di update
            editor.putString("Shopping List"+indexShoppingList+"Date Item Created"+i,sDateCreated[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Name"+i,sName[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Category"+i,sCategory[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Quantity"+i,sQuantity[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Price"+i,sPrice[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"Item Store"+i,sStore[lindexData.get(i)]);
            editor.putInt("Shopping List"+indexShoppingList+"Item Rating"+i,iRating[lindexData.get(i)]);
            editor.putString("Shopping List"+indexShoppingList+"ID"+i,sID[lindexData.get(i)]);
            editor.putBoolean("Shopping List"+indexShoppingList+"CB state"+i,bCB[lindexData.get(i)]);

            //ambil gambar dengan R di depan sesuai index lama
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            // The photo is looked up by its old index under the prefix and gets the unprefixed
            // name of its new index.
            File file = new File(directory,"R Shopping List"+indexShoppingList+"Item Photo"+lindexData.get(i)+".jpg");
            if (file.exists()) {
                file.renameTo(new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File file2 = new File(mediaStorageDir, "R Shopping List"+indexShoppingList+"Item Photo"+lindexData.get(i)+".jpg");
            if (file2.exists()) {
                file2.renameTo(new File(mediaStorageDir,"Shopping List"+indexShoppingList+"Item Photo"+i+".jpg"));
            }
        }
        // All keys are written in a single commit. A failure here leaves the list already deleted
        // by the earlier commit.
        editor.commit();
    }
    /**
     * Counts the true entries in lbData. A null entry throws when it is unboxed.
     */
    private int countSelected()
    {   int jlh=0;
        for(int i=0;i<lbData.size();i++)
        {
            if(lbData.get(i)){jlh++;}
        }
        return jlh;
    }
    private void deleteShoppingList()
    {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // Falls back to 0 when no total is stored, so only the name is removed and the total is
        // reset.
        int totalItemNewList=sharedpreferences.getInt("Shopping List Total Item" + indexShoppingList,0);

        editor.remove("Shopping List Name"+indexShoppingList);
        for(int a=0;a<totalItemNewList;a++)
        {
            editor.remove("Shopping List"+indexShoppingList+"Date Item Created"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Name"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Category"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Quantity"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Price"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Store"+a);
            editor.remove("Shopping List"+indexShoppingList+"Item Rating"+a);
            editor.remove("Shopping List"+indexShoppingList+"ID"+a);

            //Delete Item Photo
            //Claim Directory
            ContextWrapper cw = new ContextWrapper(getApplicationContext());
            File directory = cw.getDir("imageDir", Context.MODE_PRIVATE);
            File file = new File(directory,"Shopping List"+indexShoppingList+"Item Photo"+a+".jpg");
            if (file.exists()) {
                file.delete();
            }

            File mediaStorageDir = new File(
                    Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                    "Shopping List - PRO");
            // The DCIM folder is created even when the call only deletes files. mkdir creates one
            // level only.
            if (!mediaStorageDir.exists())
                mediaStorageDir.mkdir();
            File file2 = new File(mediaStorageDir, "Shopping List"+indexShoppingList+"Item Photo"+a+".jpg");
            if (file2.exists()) {
                file2.delete();
            }
        }
        editor.putInt("Shopping List Total Item" + indexShoppingList,0);

        editor.commit();
    }
    /**
     * Converts dp to whole pixels using the display density, rounded to the nearest pixel. For
     * example, 10 dp at density 2.0 gives 20 px.
     */
    private int dp_to_int(int dp) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, r.getDisplayMetrics()));
        return px;
    }
    private int dpAnySize_to_int(int dpSize) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Integer division treats dpSize as a size on a 720-wide reference. For example, width
        // 1080 and dpSize 36 give divider 20, so 54 dp is converted to px. A dpSize of 0 or above
        // 720 makes a divisor of zero and throws.
        int divider = 720/dpSize;
        return dp_to_int(width/divider);
    }
    private void setTextViewSize(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The size scales with the screen width in pixels but is applied as sp. Integer division
        // truncates, so width 1080 on "Normal" gives 30 sp. Any unrecognised setting falls to the
        // "Normal" divisor.
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        }
    }
    /**
     * Uses the same steps as setTextViewSize with larger divisors. For example, width 1080 on
     * "Normal" gives 1080/42 = 25 sp.
     */
    private void setTextViewSize17(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/54);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        }
    }
    private void setTextViewSize20(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 48);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 42);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 30);
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 24);
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / 36);
        }
    }

    private void setTextViewSize25(TextView tv)
    {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")) {
            // Float division keeps the fraction. Width 1080 gives 37.5 sp on "Normal" and about
            // 26.2 sp on "Sangat Kecil" (divisor 40.8).
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8").floatValue()+12));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8").floatValue()+6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8").floatValue()-6));
        } else if (sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")) {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / (Float.valueOf("28.8").floatValue()-12));
        } else {
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width / Float.valueOf("28.8").floatValue());
        }
    }


    /**
     * Adds thousand separators to a plain number string that uses '.' as its decimal point. For
     * example, "1234567.89" becomes "1.234.567,89" under the comma setting and "1,234,567.89"
     * otherwise. Any stored value other than the exact comma label uses the dot style.
     */
    public String getMoneyFormat(String s)
    {
        String r="";
        String t="";
        boolean titik=false;
        int titikIndex=0;

        if(sharedpreferences.getString("Decimal Separator", "Comma (1.234.567,89)").equals("Comma (1.234.567,89)"))
        {
            //cek ada titik atau tidak
            for(int j=0;j<s.length();j++)
            {
                // The loop does not stop at a match, so the last '.' is taken as the decimal
                // point.
                if(s.charAt(j)=='.')
                {
                    titik=true;
                    titikIndex=j;
                }
            }
            if(titik==false)
            {
                int urutan=0;
                for(int i=s.length()-1;i>=0;i--)
                {
                    // Digits are collected in reverse so a separator can be added after every
                    // third digit from the right. The i>0 check keeps a separator off the front,
                    // so "123456" gives "123.456" and not ".123.456".
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+".";
                    }
                }
            }
            else
            {
                int urutan=0;
                for(int i=titikIndex-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+".";
                    }
                }
            }
            // Reverses the collected characters back into reading order.
            for(int i=r.length()-1;i>=0;i--)
            {
                t=t+r.charAt(i);
            }
            if(titik==true)
            {
                t=t+",";
                //mulai dari titik index+1
                for(int i=titikIndex+1;i<s.length();i++)
                {
                    t=t+s.charAt(i);
                }
            }
        }
        else
        {
            //cek ada titik atau tidak
            for(int j=0;j<s.length();j++)
            {
                if(s.charAt(j)=='.')
                {
                    titik=true;
                    titikIndex=j;
                }
            }
            if(titik==false)
            {
                int urutan=0;
                for(int i=s.length()-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+",";
                    }
                }
            }
            else
            {
                int urutan=0;
                for(int i=titikIndex-1;i>=0;i--)
                {
                    r=r+s.charAt(i);
                    urutan++;
                    if(urutan%3==0 && i>0)
                    {
                        r=r+",";
                    }
                }
            }
            for(int i=r.length()-1;i>=0;i--)
            {
                t=t+r.charAt(i);
            }
            if(titik==true)
            {
                t=t+".";
                //mulai dari titik index+1
                for(int i=titikIndex+1;i<s.length();i++)
                {
                    t=t+s.charAt(i);
                }
            }
        }
        return t;
    }
    /**
     * Replaces every ',' with '.'. For example, "12,5" becomes "12.5". A string without a comma is
     * returned as it is.
     */
    private static String changeCommaToDot(String s)
    {
        boolean commaExist=false;
        String r="";
        //cek ada koma atau tidak
        for(int i=0;i<s.length();i++)
        {
            // Setting i past the length ends the search at the first comma.
            if(s.charAt(i)==',') {commaExist=true; i=s.length()+1;}
        }
        if(commaExist==true)
        {
            for(int i=0;i<s.length();i++)
            {
                if(s.charAt(i)==',') {r=r+".";}
                else{r=r+s.charAt(i);}
            }
        }

        if(commaExist==false){
            r=s;
        }
        return r;

    }
}
