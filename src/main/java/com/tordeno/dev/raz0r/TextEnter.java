/*
 * Shows a full-screen text prompt whose title, hint, start text, input mode, length limit and
 * images all come from Intent extras. The layout is built in code by BuildView and its helpers,
 * and the only place the edit field is created is AddImageTextboxView, so onCreate must call
 * BuildView before it touches tordenoEditText. The entered text goes to
 * RazorNativeActivity.onTordenoEditTextResult on both onPause and onStop, so one session can
 * deliver it twice. The Done button just finishes the activity, which triggers those callbacks.
 */
package com.tordeno.dev.raz0r;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class TextEnter extends Activity {
    /**
     * Intent extra keys read in onCreate. Any key that is missing falls back to the defaults set
     * there.
     */
    public final static String EXTRA_TITLE = "com.tordeno.dev.fantastic.EXTRA_TITLE";
    public final static String EXTRA_HINT = "com.tordeno.dev.fantastic.EXTRA_HINT";
    public final static String EXTRA_MAX_LENGTH = "com.tordeno.dev.fantastic.EXTRA_MAX_LENGTH";
    public final static String EXTRA_IS_PASSWORD = "com.tordeno.dev.fantastic.EXTRA_IS_PASSWORD";
    public final static String EXTRA_IS_EMAIL = "com.tordeno.dev.fantastic.EXTRA_IS_EMAIL";
    public final static String EXTRA_IS_NUMBER = "com.tordeno.dev.fantastic.EXTRA_IS_NUMBER";
    public final static String EXTRA_START_TEXT = "com.tordeno.dev.fantastic.START_TEXT";

    /**
     * These three carry drawable resource ids. A value of 0 means the matching image or background
     * is not shown.
     */
    public final static String EXTRA_RES_GAME_LOGO = "com.tordeno.dev.fantastic.EXTRA_RES_GAME_LOGO";
    public final static String EXTRA_RES_BACKGROUND = "com.tordeno.dev.fantastic.EXTRA_RES_BACKGROUND";
    public final static String EXTRA_RES_TORDENO_LOGO = "com.tordeno.dev.fantastic.EXTRA_RES_TORDENO_LOGO";

    private int GetDIP(int pixelValue){
        // Treats the argument as density-independent units and converts it to pixels. At a density
        // of 2.0, GetDIP(30) gives 60 pixels.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixelValue, getResources().getDisplayMetrics());
    }

    private void AddDoneButton(RelativeLayout layer, boolean standalone){

        Button button = new Button(this);
        button.setText("Done");
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);

        // Both branches pin the button to the bottom edge. The non-standalone one stays at the
        // left, leaving the bottom-right corner to the company logo, while standalone centres it.
        // Margins are in raw pixels, not dip.
        if (standalone == false) {
            RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            localParams.setMargins(5, 5, 5, 5);
            layer.addView(button, localParams);
        } else {

            RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            localParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            localParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
            localParams.setMargins(5, 5, 5, 5);
            layer.addView(button, localParams);
        }
    }

    private void AddCompanyLogo(RelativeLayout layer, int companyLogoImage){
        if (companyLogoImage == 0) return;

        ImageView companyLogo = new ImageView(this);
        companyLogo.setImageResource(companyLogoImage);

        RelativeLayout.LayoutParams localParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        localParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        // Only the height is fixed, at 30 dip. The width stays WRAP_CONTENT.
        localParams.height = GetDIP(30);
        layer.addView(companyLogo, localParams);
    }

    /**
     * Stacks the optional game logo above a column made of the title and the edit field, with
     * layout weights 60 and 40. This is also where tordenoEditText is assigned.
     */
    private void AddImageTextboxView(LinearLayout layer, String title, int gameLogoImage){
        AddLogoImage(layer, gameLogoImage);

        LinearLayout.LayoutParams localParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        localParams.weight = 40;

        LinearLayout nameLayout = new LinearLayout(this);
        nameLayout.setOrientation(LinearLayout.VERTICAL);
        nameLayout.setLayoutParams(localParams);

        TextView titleview = new TextView(this);
        titleview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
        titleview.setText(title);
        LinearLayout.LayoutParams tparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tparams.gravity = Gravity.CENTER;
        titleview.setLayoutParams(tparams);
        nameLayout.addView(titleview);

        // Creating a new field here replaces any earlier one, so BuildView must run only once per
        // activity instance.
        tordenoEditText = new TordenoEditText(this);
        nameLayout.addView(tordenoEditText);
        layer.addView(nameLayout);
    }

    private void AddLogoImage(LinearLayout layer, int logoImageId){
        if (logoImageId == 0) return;

        LinearLayout.LayoutParams localParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ImageView logoimageview = new ImageView(this);
        logoimageview.setLayoutParams(localParams);
        logoimageview.setImageResource(logoImageId);

        LinearLayout iconLayout = new LinearLayout(this);
        LinearLayout.LayoutParams iparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        iparams.weight = 60;
        iconLayout.setLayoutParams(iparams);

        iconLayout.addView(logoimageview);
        layer.addView(iconLayout);
    }

    private TordenoEditText tordenoEditText;
    private void BuildView(String textTitle, int gameLogoImage, int backgroundImageId, int companyLogoImage){
        RelativeLayout base_layout = new RelativeLayout(this);

        if (backgroundImageId != 0) {
            base_layout.setBackgroundResource(backgroundImageId);
        } else {
            // Opaque dark grey in ARGB, used when no background resource is given.
            base_layout.setBackgroundColor(0xff202020);
        }

        LinearLayout baseLayer = new LinearLayout(this);
        baseLayer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        baseLayer.setOrientation(LinearLayout.VERTICAL);

        AddImageTextboxView(baseLayer, textTitle, gameLogoImage);

        base_layout.addView(baseLayer);

        // The company logo is only added when a game logo exists. Without a game logo the Done
        // button is centred instead.
        if (gameLogoImage != 0) {
            AddCompanyLogo(base_layout, companyLogoImage);
            AddDoneButton(base_layout,false);
        } else {
            AddDoneButton(base_layout,true);
        }
        setContentView(base_layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void SendTextBackToFrontend() {
        // Exceptions from reading the text or from the native callback are swallowed, so pausing
        // or stopping never fails because of them.
        try {
            if (tordenoEditText != null) {
                RazorNativeActivity.onTordenoEditTextResult(tordenoEditText.getText().toString());
            }
        } catch (Exception e) {

        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Defaults stay in force if the Intent lacks an extra or if reading it throws. The whole
        // read block sits in one try, so an exception partway through leaves any later values at
        // their defaults.
        String defaultTitleText = "Text input";
        String titleText = defaultTitleText;
        int logoImage = 0;
        int backgroundImageId = 0;
        int companyLogoImage = 0;
        String hintText = "";
        int maxLength = 20;
        String start_text_buffer = "";

        boolean isPassword = false;
        boolean isEmail = false;
        boolean isNumber = false;
        try {
            Intent intent = getIntent();
            isPassword = intent.getBooleanExtra(
                    EXTRA_IS_PASSWORD, false);
            isEmail = intent.getBooleanExtra(
                    EXTRA_IS_EMAIL, false);
            isNumber = intent.getBooleanExtra(
                    EXTRA_IS_NUMBER, false);
            // getStringExtra returns null when the key is absent, which is why the start text and
            // hint are null-checked before use.
            start_text_buffer = intent.getStringExtra(EXTRA_START_TEXT);

            String titleExtra = intent.getStringExtra(EXTRA_TITLE);
            hintText = intent.getStringExtra(EXTRA_HINT);
            maxLength = intent.getIntExtra(EXTRA_MAX_LENGTH, 20);
            logoImage = intent.getIntExtra(EXTRA_RES_GAME_LOGO, 0);
            backgroundImageId = intent.getIntExtra(EXTRA_RES_BACKGROUND, 0);
            companyLogoImage = intent.getIntExtra(EXTRA_RES_TORDENO_LOGO, 0);

            // A missing or empty title keeps "Text input".
            if (titleExtra != null && titleExtra.length() > 0){
                titleText = titleExtra;
            }
        } catch (Exception e) {

        }

        BuildView(titleText, logoImage, backgroundImageId, companyLogoImage);

        // Input mode and filters are applied before the start text is set.
        tordenoEditText.SetupTextInputModeAndFilters(isPassword, isEmail, isNumber, maxLength);
        tordenoEditText.requestFocus();

        if (start_text_buffer != null && start_text_buffer.length() > 0) {
            try {
                tordenoEditText.setText(start_text_buffer);
                String startText = tordenoEditText.getText().toString();
                // Keeps the cursor index from going past maxLength. For example, with a
                // 25-character start text and maxLength 20 the cursor goes to 20. With a
                // 5-character text it goes to 5, the end.
                int length_allowed = Math.min(maxLength, startText.length());
                tordenoEditText.setSelection(length_allowed);
            } catch (Exception ex) {

            }
        }

        if (hintText != null && hintText.length() > 0) {
            tordenoEditText.setHint(hintText);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        SendTextBackToFrontend();

        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's visibility. Here it reverses the forced show from
        // onResume, so the two calls must stay paired.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }
    @Override
    protected void onResume() {
        super.onResume();
        InputMethodManager imm =
                (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Forces the keyboard open each time the prompt comes to the front, because the field
        // already has focus from onCreate.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Sends the text again on stop, after onPause has already sent it once.
        SendTextBackToFrontend();
    }

}
