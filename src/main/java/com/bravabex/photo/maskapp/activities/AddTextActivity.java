/*
 * Lets the user type up to nine lines of text, style it with font, color, shadow and alignment,
 * and then render it to an image file that is returned to the caller. A single TextAttribute,
 * taken from the launching intent or built from the first loaded font, is shared with three tab
 * fragments. Those fragments report changes back through the listener callbacks, and each callback
 * updates both the edit text's look and the attribute. setTextAttribute replays a stored attribute
 * through the same callbacks, so the view and the attribute start out in agreement. On confirm,
 * prepareBitmapText draws a fresh TextView from the attribute, saves it, and finishes with the
 * file Uri and the attribute. It uses code RESULT_MODIFY when an attribute came in and RESULT_OK
 * otherwise.
 */
package com.bravabex.photo.maskapp.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.adapters.FragmentAdapter;
import com.bravabex.photo.maskapp.databinding.ActivityAddTextBinding;
import com.bravabex.photo.maskapp.entity.FontItem;
import com.bravabex.photo.maskapp.entity.TextAttribute;
import com.bravabex.photo.maskapp.fragments.FontColorFragment;
import com.bravabex.photo.maskapp.fragments.FontOptionsFragment;
import com.bravabex.photo.maskapp.fragments.FontSelectionFragment;
import com.bravabex.photo.maskapp.interfaces.CoordinatorGetter;
import com.bravabex.photo.maskapp.interfaces.FontColorListener;
import com.bravabex.photo.maskapp.interfaces.FontOptionListener;
import com.bravabex.photo.maskapp.interfaces.FontSelectionListener;
import com.bravabex.photo.maskapp.interfaces.FragmentPagerInterface;
import com.bravabex.photo.maskapp.misc.Util;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.List;

public class AddTextActivity extends DataBindingActivity<ActivityAddTextBinding> implements FontSelectionListener, FontColorListener, FontOptionListener {

    Context mContext;
    TextAttribute mTextAttribute;
    List<FontItem> mFonts;
    FontSelectionFragment mFontSelectionFragment;
    FontColorFragment mFontColorFragment;
    FontOptionsFragment mFontOptionFragment;
    FragmentAdapter mFragmentAdapter;
    /**
     * True when an attribute arrived in the intent, or when no fonts were loaded. It makes the
     * result code RESULT_MODIFY instead of RESULT_OK.
     */
    boolean modifyText;
    CoordinatorGetter mCoordinatorGetter;
    MenuItem mMenuConfirm;
    /**
     * Result code 2 sets edits apart from the platform's standard RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    static int RESULT_MODIFY = 2;
    /**
     * Name from the last onFontSelected call, handed to Util.updateCurrentFontNameSelected on
     * confirm. It stays empty when the user confirms without picking a font.
     */
    String currentFontName = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_add_text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        mBinding.toolbar.setTitle(getString(R.string.app_name));
        setSupportActionBar(mBinding.toolbar);
        mBinding.toolbar.setNavigationIcon(ResourcesCompat.getDrawable(mContext.getResources(), R.drawable.ic_action_back, null));
        mBinding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mFonts = Util.loadFonts("Font Sample", mContext);
        // The result extra uses the same "TextAttribute" key, so a caller can send a returned
        // attribute back here to edit it.
        mTextAttribute = (TextAttribute) getIntent().getSerializableExtra("TextAttribute");
        // A new attribute starts with the first loaded font. Its typeface and index are set
        // together so that setTextAttribute can later look the typeface up from the index.
        if (mTextAttribute == null && mFonts.size() > 0) {
            mTextAttribute = new TextAttribute();
            mTextAttribute.setTypeface(mFonts.get(0).getTypeface());
            mTextAttribute.setFontIndex(mFonts.get(0).getIndex());
            modifyText = false;
        } else {
            modifyText = true;
        }

        // The order of adding fixes the tab order: font selection, color, then options. All three
        // hold the same attribute object, so their edits and this activity's edits land on one
        // instance.
        mFragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), this);
        mFontSelectionFragment = new FontSelectionFragment();
        mFontSelectionFragment.setContext(this);
        mFontSelectionFragment.setTextAttribute(mTextAttribute);

        mFontColorFragment = new FontColorFragment();
        mFontColorFragment.setContext(this);
        mFontColorFragment.setTextAttribute(mTextAttribute);

        mFontOptionFragment = new FontOptionsFragment();
        mFontOptionFragment.setContext(this);
        mFontOptionFragment.setTextAttribute(mTextAttribute);
        mFragmentAdapter.add(mFontSelectionFragment);
        mFragmentAdapter.add(mFontColorFragment);
        mFragmentAdapter.add(mFontOptionFragment);


        mBinding.viewPager.setAdapter(mFragmentAdapter);
        // setupWithViewPager builds one tab per adapter page, so the loop below sees exactly the
        // three fragments.
        mBinding.tabLayout.setupWithViewPager(mBinding.viewPager);


        // Tab 0 is the page shown first, so it alone starts with the selected tint and the rest
        // start gray. The cast requires every page fragment to implement FragmentPagerInterface,
        // or a ClassCastException follows.
        for (int i = 0; i < mBinding.tabLayout.getTabCount(); i++) {
            mBinding.tabLayout.getTabAt(i).setIcon(((FragmentPagerInterface) mFragmentAdapter.getItem(i)).getIcon());
            if (i == 0) {
                mBinding.tabLayout.getTabAt(i).getIcon().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.color_tab_selected, null), PorterDuff.Mode.SRC_IN);
            } else {
                mBinding.tabLayout.getTabAt(i).getIcon().setColorFilter(Color.parseColor("#a8a8a8"), PorterDuff.Mode.SRC_IN);
            }
        }
        mBinding.tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(@NonNull TabLayout.Tab tab) {
                // Switching tabs hides the soft keyboard that the edit text may have opened.
                hideKeyboard();
                tab.getIcon().setColorFilter(ResourcesCompat.getColor(getResources(), R.color.color_tab_selected, null), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabUnselected(@NonNull TabLayout.Tab tab) {
                tab.getIcon().setColorFilter(Color.parseColor("#a8a8a8"), PorterDuff.Mode.SRC_IN);
            }

            @Override
            public void onTabReselected(@NonNull TabLayout.Tab tab) {

            }
        });
        Util.applyFontForToolbarTitle(this, getString(R.string.fontTitle), ResourcesCompat.getColor(getResources(), R.color.colorHeaderTitle, null));
        // Limits the text to nine lines by restoring the last accepted text
        mBinding.editText.addTextChangedListener(new TextWatcher() {

            // Last text that stayed within nine lines; the edit text is reset to it when an edit
            // is rejected.
            String specialRequests = "";
            // Cursor position captured before each change, so after a rejected edit the cursor
            // returns to where it was before the typing.
            int lastSpecialRequestsCursorPosition = 0;

            public void afterTextChanged(Editable s) {
                // The listener is detached while it may call setText, otherwise the reset would
                // re-enter afterTextChanged. It is re-attached at the end in both branches.
                mBinding.editText.removeTextChangedListener(this);

                // Example: with nine lines, pressing Enter at position 40 makes ten lines, so the
                // text reverts to the stored nine-line string and the cursor goes back to 40.
                if (mBinding.editText.getLineCount() > 9) {
                    mBinding.editText.setText(specialRequests);
                    // onTextChanged already stored the rejected text, and it is not called for
                    // this setText.
                    mTextAttribute.setValue(specialRequests);
                    mBinding.editText.setSelection(lastSpecialRequestsCursorPosition);
                } else {
                    specialRequests = mBinding.editText.getText().toString();
                }

                mBinding.editText.addTextChangedListener(this);

            }

            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                String text = s.toString();
                // The confirm item is offered only when there is text. The null check covers
                // changes fired before onCreateOptionsMenu has run, such as the setText from
                // setTextAttribute.
                if (text.isEmpty()) {
                    if (mMenuConfirm != null) {
                        mMenuConfirm.setVisible(false);
                    }
                } else {
                    if (mMenuConfirm != null) {
                        mMenuConfirm.setVisible(true);
                    }
                }
                // Every change is stored here first, including one that afterTextChanged later
                // rejects.
                mTextAttribute.setValue(text);
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                lastSpecialRequestsCursorPosition = mBinding.editText.getSelectionStart();
            }
        });
        mBinding.editText.setDrawingCacheEnabled(true);
        // This runs after the watcher is attached, so its setText seeds specialRequests and the
        // attribute value through the watcher.
        setTextAttribute(mTextAttribute);
    }


    /**
     * Shares the attribute with all three fragments. It then replays the shadow, color, text,
     * typeface and alignment through the same callbacks the fragments use, so the edit text and
     * the attribute agree.
     */
    public void setTextAttribute(TextAttribute textAttribute) {
        this.mTextAttribute = textAttribute;
        mFontSelectionFragment.setTextAttribute(mTextAttribute);
        mFontColorFragment.setTextAttribute(mTextAttribute);
        mFontOptionFragment.setTextAttribute(mTextAttribute);
        // The typeface is looked up again from the stored font index rather than taken from the
        // attribute as it is.
        mTextAttribute.setTypeface(Util.getFontItemFromIndex(mFonts, mTextAttribute.getFontIndex()).getTypeface());
        onShadowSelected(textAttribute.isShadow());
        onFontColor(textAttribute.getColor());
        mBinding.editText.setText(mTextAttribute.getValue());
        mBinding.editText.setTypeface(mTextAttribute.getTypeface());
        // There is no default branch, so an alignment other than these three leaves the gravity
        // set by the layout.
        switch (mTextAttribute.getTextAlign()) {
            case text_align_right:
                onAlignRightSelected();
                break;
            case text_align_left:
                onAlignLeftSelected();
                break;
            case text_align_center:
                onAlignCenterSelected();
                break;

        }

    }

    @Override
    public void onPause() {
        mCoordinatorGetter = null;
        super.onPause();
    }

    private void hideKeyboard() {
        // The keyboard is hidden 100 ms later on the main thread rather than inside the tab
        // callback itself.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Util.hideKeyboard(mContext);
            }

        }, 100);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_add_text, menu);
        // The first menu item is taken as the confirm action. Its visibility is set from the
        // current text because onTextChanged may have fired before this menu existed.
        if (menu.size() > 0) {
            mMenuConfirm = menu.getItem(0);
            mMenuConfirm.setVisible(mBinding.editText.getText().length() > 0);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_confirm) {
            Util.updateCurrentFontNameSelected(this, currentFontName, mFonts);
            prepareBitmapText();
        }
        return true;
    }

    @Override
    public void onFontSelected(final Typeface typeface, final int index, String fontName) {
        // The edit text slides out with the old typeface. The new typeface is applied only when
        // that animation ends, and then a slide-in animation plays.
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedown_change_font_out_anim);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mBinding.editText.setTypeface(typeface);
                Animation resumeAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slidedown_change_font_in_anim);
                mBinding.editText.startAnimation(resumeAnimation);
            }
        });
        currentFontName = fontName;
        mBinding.editText.startAnimation(anim);
        // The attribute is updated at once, not at the end of the animation, so confirming
        // mid-animation already uses the new font.
        mTextAttribute.setFontIndex(index);
        mTextAttribute.setTypeface(typeface);

    }

    @Override
    public void onFontColor(int color) {
        mBinding.editText.setTextColor(color);
        mTextAttribute.setColor(color);
    }

    @Override
    public void onShadowSelected(boolean selected) {
        if (selected) {
            // The blur radius is 5 dp converted by Util.pxFromDp and capped at 25: a conversion
            // giving 15 stays 15, while one giving 30 becomes 25. The shadow is offset 3 dp right
            // and down.
            float sp = Util.pxFromDp(mContext, 5);
            if (sp > 25) {
                sp = 25;
            }
            mBinding.editText.setShadowLayer(sp, Util.pxFromDp(mContext, 3),Util.pxFromDp(mContext, 3), ResourcesCompat.getColor(getResources(), R.color.text_shadow, null));
        } else {
            mBinding.editText.setShadowLayer(0, 0, 0, R.color.text_shadow);
        }

        // The shadow flag is stored in either branch, so prepareBitmapText redraws the same
        // shadow.
        mTextAttribute.setShadow(selected);
    }

    @Override
    public void onAlignRightSelected() {
        // Each alignment sets horizontal gravity with vertical centering. prepareBitmapText copies
        // the edit text's gravity, so the chosen alignment carries into the image.
        mBinding.editText.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_right);
    }

    @Override
    public void onAlignLeftSelected() {
        mBinding.editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_left);
    }

    @Override
    public void onAlignCenterSelected() {
        mBinding.editText.setGravity(Gravity.CENTER| Gravity.CENTER_VERTICAL);
        mTextAttribute.setTextAlign(TextAttribute.text_align.text_align_center);
    }


    /**
     * Renders a separate TextView styled from the attribute, not the edit text itself, at the edit
     * text's full width and height. It writes the result to a file through
     * Util.createImageFromBitmap and finishes with the Uri and the attribute.
     */
    private void prepareBitmapText() {
        try {
            Bitmap bitmap = Bitmap.createBitmap(mBinding.editText.getFullWidth(), mBinding.editText.getFullHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            TextView tv = new TextView(this);
            tv.layout(0, 0, mBinding.editText.getFullWidth(), mBinding.editText.getFullHeight());
            tv.setTextColor(mTextAttribute.getColor());
            tv.setTypeface(mTextAttribute.getTypeface());
            // Uses the same shadow rule as onShadowSelected, so the image matches the on-screen
            // preview.
            if (mTextAttribute.isShadow()) {
                float sp = Util.pxFromDp(mContext, 5);
                if (sp > 25) {
                    sp = 25;
                }
                tv.setShadowLayer(sp, Util.pxFromDp(mContext, 3), Util.pxFromDp(mContext, 3), ResourcesCompat.getColor(getResources(), R.color.text_shadow, null));
            } else {
                tv.setShadowLayer(0, 0, 0, R.color.text_shadow);
            }
            tv.setGravity(mBinding.editText.getGravity());
            tv.setText(mTextAttribute.getValue());
            tv.setDrawingCacheEnabled(true);
            tv.setCursorVisible(false);
            // getTextSize returns pixels, so the size is set in px units. The default setTextSize
            // unit is sp, which would scale the size a second time.
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, mBinding.editText.getTextSize());
            // The TextView's drawing cache is copied onto the canvas at the origin. The bitmap and
            // the TextView layout share the same size.
            canvas.drawBitmap(tv.getDrawingCache(), 0, 0, null);
            Uri uri = Uri.fromFile(new File(Util.createImageFromBitmap(bitmap, this)));
            Intent i = new Intent();
            i.putExtra("TextAttribute", mTextAttribute);
            i.setData(uri);
            // An attribute received from the intent means existing text is being edited, which the
            // caller can tell apart by code 2.
            if (modifyText) {
                setResult(RESULT_MODIFY, i);
            } else {
                setResult(Activity.RESULT_OK, i);
            }
            finish();
        } catch (Exception e) {
            finish();
        }
    }

}
