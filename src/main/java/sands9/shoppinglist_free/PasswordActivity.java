/*
 * Gates entry to MainActivity behind a password kept in the private "mypref" preferences. onCreate
 * builds the screen in one pass: it scales the header, entry field and button to the screen width,
 * and gives the field and eye button new ids so RelativeLayout rules can place them side by side.
 * It then wires a show/hide toggle and a check button, and paints the header, button and status
 * bar with the saved "Colour" or a default. The helpers turn dp or width-relative sizes into
 * pixels and pick a text size from the "Ukuran Teks" setting.
 */
package sands9.shoppinglist_free;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class PasswordActivity extends Activity {
    /**
     * Name of the preferences file; RecyclerAdapter2 opens the same file by the literal "mypref".
     */
    public static final String mypreference = "mypref";
    /**
     * Assigned at the start of onCreate; setTextViewSize and both click handlers read it, so none
     * of them may run before that assignment.
     */
    SharedPreferences sharedpreferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_password);

        sharedpreferences = getSharedPreferences(mypreference,
                Context.MODE_PRIVATE);

        // First of two consecutive ids, 111111111 for the eye button and 111111112 for the field;
        // both are set before the layout rules built below refer to them.
        int id_PA=111111111;

        final TextView tvHeader_PA = findViewById(R.id.tvHeader_PA);
        tvHeader_PA.setPadding(0,dpAnySize_to_int(15),0,dp_to_int(5));
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Text size in sp grows with the width in pixels: a 720-pixel screen gives 720 / 28.8 = 25
        // sp, and a 1080-pixel screen gives 37.5 sp.
        tvHeader_PA.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/(Float.valueOf("28.8")));

        final ImageButton ib_view_password_PA = findViewById(R.id.ib_view_password_PA);
        ib_view_password_PA.setId(id_PA);
        id_PA++;

        final EditText et_PA = findViewById(R.id.et_PA);
        et_PA.setId(id_PA);
        id_PA++;
        setTextViewSize(et_PA);
        et_PA.setPadding(dp_to_int(5), dp_to_int(5), dp_to_int(5), dp_to_int(5));
        RelativeLayout.LayoutParams et_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        et_PA_params.setMargins(dp_to_int(5),0, 0, 0);
        // The field fills the space left of the eye button, which is why the button's id had to be
        // set first.
        et_PA_params.addRule(RelativeLayout.LEFT_OF, ib_view_password_PA.getId());
        et_PA_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        et_PA.setLayoutParams(et_PA_params);

        ib_view_password_PA.setBackgroundColor(Color.parseColor("#222222"));
        RelativeLayout.LayoutParams ib_view_password_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        ib_view_password_PA_params.setMargins(0, 0, dp_to_int(5), 0);
        // Aligning top and bottom to the field makes the button exactly as tall as the field.
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_TOP, et_PA.getId());
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_BOTTOM, et_PA.getId());
        ib_view_password_PA_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        ib_view_password_PA_params.addRule(RelativeLayout.CENTER_IN_PARENT);
        ib_view_password_PA.setLayoutParams(ib_view_password_PA_params);
        ib_view_password_PA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty field is left unchanged; otherwise each tap flips between masked and
                // plain text, and any method other than HideReturns counts as masked.
                if(!et_PA.getText().toString().isEmpty()) {
                    if (et_PA.getTransformationMethod().equals(HideReturnsTransformationMethod.getInstance())) {
                        et_PA.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    } else {
                        et_PA.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    }
                }
            }
        });

        Button bt_PA = findViewById(R.id.bt_PA);
        setTextViewSize(bt_PA);
        bt_PA.setPadding(dp_to_int(5), dp_to_int(5), dp_to_int(5), dp_to_int(5));
        RelativeLayout.LayoutParams bt_PA_params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        bt_PA_params.setMargins(0,dp_to_int(5),0,0);
        bt_PA_params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        bt_PA_params.addRule(RelativeLayout.BELOW, et_PA.getId());
        bt_PA.setLayoutParams(bt_PA_params);
        bt_PA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The typed text must equal the stored "Password" exactly, case and spaces
                // included; a match opens MainActivity with the "Pass" extra set to 1, and the
                // empty-field toast is reached only after the match fails.
                if(et_PA.getText().toString().equals(sharedpreferences.getString("Password",""))){
                    Intent intent=new Intent(PasswordActivity.this,MainActivity.class);
                    intent.putExtra("Pass",1);
                    startActivity(intent);}
                else if(et_PA.getText().toString().isEmpty()){
                    Toast.makeText(PasswordActivity.this,"Fill password",Toast.LENGTH_SHORT).show();
                }
                else{
                    Toast.makeText(PasswordActivity.this,"Wrong password",Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so a
        // stored "Colour" must be a colour string such as "#RRGGBB"; contains has already
        // confirmed the key, so the fallback here is not used.
        if(sharedpreferences.contains("Colour")){
            tvHeader_PA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            bt_PA.setBackgroundColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                // setStatusBarColor only takes effect with this flag set, and both calls need API
                // 21, hence the version check.
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor(sharedpreferences.getString("Colour","#00574B")));
            }
        }
        else{
            tvHeader_PA.setBackgroundColor(Color.parseColor("#00574B"));
            bt_PA.setBackgroundColor(Color.parseColor("#00574B"));
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.parseColor("#00574B"));
            }
        }
    }
    /**
     * Converts dp to whole pixels using the display density, rounded to nearest; at density 2.0, 5
     * dp gives 10 px.
     */
    private int dp_to_int(int i) {
        Resources r = getResources();
        int px = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, i, r.getDisplayMetrics()));
        return px;
    }
    /**
     * Scales a size given for a 720-pixel-wide screen to the current width, then treats the result
     * as dp. For i = 15, divide = 720 / 15 = 48, and on a 1080-pixel screen 1080 / 48 = 22,
     * returned as dp_to_int(22). Both divisions are integer, so i must lie between 1 and 720 or a
     * division by zero throws.
     */
    private int dpAnySize_to_int(int i){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int divide = 720/i;
        i = width/divide;
        int result = dp_to_int(i);
        return result;
    }
    /**
     * Picks a divisor from the "Ukuran Teks" preference: 48, 42, 30 or 24 for the four named
     * values, and 36 for "Normal" or anything else. It then sets the size to width / divisor sp
     * using integer division, so a 1080-pixel screen gets 1080 / 36 = 30 sp at the default.
     */
    private void setTextViewSize(TextView tv){
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/48);
        }else if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Kecil")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/42);
        }else if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/30);
        }else if(sharedpreferences.getString("Ukuran Teks", "Normal").equals("Sangat Besar")){
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/24);
        }else{
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, width/36);
        }
    }
}
