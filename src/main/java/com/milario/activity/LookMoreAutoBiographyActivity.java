/*
 * Shows a person's full biography in a full-screen, title-less view with the name and, when given,
 * a pedigree line. Callers open it through start, and onCreate reads back the extras it sets. A
 * mate biography is put in place of the text's %s and colored red. When changeTypeface is set, two
 * zoom buttons step one shared size index through fixed dp tables for all three texts.
 */
package com.milario.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.milario.view.ZoomButton;
import com.alronor.app.alronor.R;

public class LookMoreAutoBiographyActivity extends AppCompatActivity {
    @BindView(R.id.tv_look_more_auto_biography)
    TextView tvBiography;
    @BindView(R.id.tv_look_more_auto_biography_close)
    TextView tvClose;
    @BindView(R.id.tv_look_more_auto_biography_name)
    TextView tvName;
    @BindView(R.id.tv_reduce_size)
    ZoomButton tvReduceSize;
    @BindView(R.id.tv_add_size)
    ZoomButton tvAddSize;
    @BindView(R.id.tv_look_more_auto_biography_pedigree)
    TextView tvPedigree;
    /**
     * Index 0 to 3 into nameTextSize and textSizes; the start value 2 gives a 30dp name and 24dp
     * biography and pedigree.
     */
    private int textSize = 2;

    private String biography;
    private String mateBiography;
    private String name;
    private String pedigree;
    private int[] nameTextSize = {18, 24, 30, 36};
    private int[] textSizes = {15, 18, 24, 30};

     /**
      * Time of the last limit toast, used by showToast to throttle.
      */
     private long lastToastTime = 0;
     private boolean changeTypeface = false;

    private void onCloseClick(View view){
       this.finish();
    }

    /**
     * Stops at index 3; past that only the max-size toast appears.
     */
    private void onIncreaseSize(View view){
        if (textSize < 3) {
                    textSize += 1;
                    applyTextSize(textSize);
        } else {
                    showToast(getString(R.string.max_text_size));
        }
    }

    /**
     * Stops at index 0; below that only the min-size toast appears.
     */
    private void onDecreaseSize(View view){
            if (textSize > 0) {
                textSize -= 1;
                applyTextSize(textSize);
            } else {
                showToast(getString(R.string.min_text_size));
            }
    }

    public static void start(Activity activity, String biography, String mateBiography,String name,String pedigree,boolean changeTypeface) {
        Intent intent = new Intent(activity, LookMoreAutoBiographyActivity.class);
        intent.putExtra("biography", biography);
        intent.putExtra("mateBiography", mateBiography);
        intent.putExtra("name", name);
        intent.putExtra("pedigree", pedigree);
        intent.putExtra("changeTypeface", changeTypeface);
        activity.startActivity(intent);
    }

    /**
     * The name uses the larger table while biography and pedigree share the smaller one, e.g.
     * index 1 gives a 24dp name and 18dp body text.
     */
    private void applyTextSize(int textSize) {
        tvBiography.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizes[textSize]);
        tvName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, nameTextSize[textSize]);
        tvPedigree.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSizes[textSize]);
    }

    private void showToast(String text) {
        // At most one toast per 3000 ms, so repeated taps at a limit do not stack toasts.
        if (System.currentTimeMillis() - lastToastTime > 3000) {
            lastToastTime = System.currentTimeMillis();
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
        }
    }


    private void setListener() {
        tvAddSize.setOnClickListener(this::onIncreaseSize);
        tvReduceSize.setOnClickListener(this::onDecreaseSize);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_look_more_auto_biography);
        getWindow().setBackgroundDrawable(null);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        biography = intent.getStringExtra("biography");
        mateBiography = intent.getStringExtra("mateBiography");
        name = intent.getStringExtra("name");
        pedigree = intent.getStringExtra("pedigree");
        changeTypeface = intent.getBooleanExtra("changeTypeface",false);
        int redColor = ContextCompat.getColor(this, R.color.colorLogRed);
        ForegroundColorSpan span = new ForegroundColorSpan(redColor);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(biography);
        // The mate text replaces each %s and the red span covers its first occurrence. If setSpan
        // fails, e.g. when the text had no %s and indexOf gives -1, the plain replaced text is
        // shown.
        if (mateBiography != null && mateBiography.length() > 0) {
            biography = biography.replace("%s", mateBiography);
            spannableStringBuilder = new SpannableStringBuilder(biography);
            try {
                spannableStringBuilder.setSpan(span, biography.indexOf(mateBiography), biography.indexOf(mateBiography) + mateBiography.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        tvBiography.setText(spannableStringBuilder);
        tvName.setText(name);

        tvClose.setOnClickListener(this::onCloseClick);
        // Size buttons and the table sizes apply only with changeTypeface; otherwise the layout's
        // own text sizes stay.
        if (changeTypeface) {
            tvAddSize.setVisibility(View.VISIBLE);
            tvReduceSize.setVisibility(View.VISIBLE);
            applyTextSize(textSize);
        } else {
            tvAddSize.setVisibility(View.GONE);
            tvReduceSize.setVisibility(View.GONE);
        }
        // The pedigree line is hidden unless a non-empty value was passed.
        if (pedigree != null && pedigree.length() > 0) {
            tvPedigree.setText(pedigree);
            tvPedigree.setVisibility(View.VISIBLE);
        }else {
            tvPedigree.setVisibility(View.GONE);
        }
        setListener();
    }
}
