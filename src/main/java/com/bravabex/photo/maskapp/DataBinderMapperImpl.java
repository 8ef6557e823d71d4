/*
 * Maps Android layout resource ids and root-view tags to this app's data binding classes, for the
 * AndroidX data binding runtime that calls these overrides. A static SparseIntArray turns each
 * R.layout id into a local number from 1 to 46. getDataBinder switches on that number, checks that
 * the root view's tag is the matching "layout/<name>_0" string, and builds that layout's binding.
 * getLayoutId goes the other way, from such a tag string back to the R.layout id, through a nested
 * HashMap that holds the same 46 strings. Two nested holder classes keep the tag and
 * binding-variable tables, and collectDependencies hands the runtime one further mapper from the
 * base adapters library.
 */
package com.bravabex.photo.maskapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.databinding.ActivityAddTextBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityClearBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityCollageBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityCropBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityEasyBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityMainBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivitySearchImageFromWebBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivitySettingsBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityShareBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityWizardBindingImpl;
import com.bravabex.photo.maskapp.databinding.ActivityWorkspaceBindingImpl;
import com.bravabex.photo.maskapp.databinding.BottomMenuBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentBottomMenuBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentCategoryEmojiBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentCategoryModelsBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentCategoryStickersBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentFontColorBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentFontOptionsBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentFontSelectionBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuBackgroundBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuColorBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuEmojiBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuFilterImageBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuLayersBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuLayoutBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuModelsBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentMenuStickersBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentProjectNewBindingImpl;
import com.bravabex.photo.maskapp.databinding.FragmentProjectThumbBindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout11BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout12BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout13BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout14BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout15BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout16BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout17BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout1BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout2BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout3BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout4BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout5BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout6BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout7BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout8BindingImpl;
import com.bravabex.photo.maskapp.databinding.Layout9BindingImpl;
import com.bravabex.photo.maskapp.databinding.ProjectThumbItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Holds no instance state. Every table is static, so all instances share them, and
 * INTERNAL_LAYOUT_ID_LOOKUP is filled once, when the class is first initialized.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers for the layouts run from 1 to 46 with no gaps or repeats. Each must stay above
   * zero, because getDataBinder reads 0 from INTERNAL_LAYOUT_ID_LOOKUP as "layout not known" and
   * then returns null.
   */
  private static final int LAYOUT_ACTIVITYADDTEXT = 1;

  private static final int LAYOUT_ACTIVITYCLEAR = 2;

  private static final int LAYOUT_ACTIVITYCOLLAGE = 3;

  private static final int LAYOUT_ACTIVITYCROP = 4;

  private static final int LAYOUT_ACTIVITYEASY = 5;

  private static final int LAYOUT_ACTIVITYMAIN = 6;

  private static final int LAYOUT_ACTIVITYSEARCHIMAGEFROMWEB = 7;

  private static final int LAYOUT_ACTIVITYSETTINGS = 8;

  private static final int LAYOUT_ACTIVITYSHARE = 9;

  private static final int LAYOUT_ACTIVITYWIZARD = 10;

  private static final int LAYOUT_ACTIVITYWORKSPACE = 11;

  /**
   * bottom_menu (12) and fragment_bottom_menu (13) are separate layouts, each with its own number,
   * binding class and tag string.
   */
  private static final int LAYOUT_BOTTOMMENU = 12;

  private static final int LAYOUT_FRAGMENTBOTTOMMENU = 13;

  private static final int LAYOUT_FRAGMENTCATEGORYEMOJI = 14;

  private static final int LAYOUT_FRAGMENTCATEGORYMODELS = 15;

  private static final int LAYOUT_FRAGMENTCATEGORYSTICKERS = 16;

  private static final int LAYOUT_FRAGMENTFONTCOLOR = 17;

  private static final int LAYOUT_FRAGMENTFONTOPTIONS = 18;

  private static final int LAYOUT_FRAGMENTFONTSELECTION = 19;

  private static final int LAYOUT_FRAGMENTMENUBACKGROUND = 20;

  private static final int LAYOUT_FRAGMENTMENUCOLOR = 21;

  private static final int LAYOUT_FRAGMENTMENUEMOJI = 22;

  private static final int LAYOUT_FRAGMENTMENUFILTERIMAGE = 23;

  private static final int LAYOUT_FRAGMENTMENULAYERS = 24;

  private static final int LAYOUT_FRAGMENTMENULAYOUT = 25;

  private static final int LAYOUT_FRAGMENTMENUMODELS = 26;

  private static final int LAYOUT_FRAGMENTMENUSTICKERS = 27;

  private static final int LAYOUT_FRAGMENTPROJECTNEW = 28;

  private static final int LAYOUT_FRAGMENTPROJECTTHUMB = 29;

  /**
   * Numbers follow the layout names in string order. So layout_1 (30) is followed by layout_11
   * through layout_17, and layout_2 only comes at 38.
   */
  private static final int LAYOUT_LAYOUT1 = 30;

  private static final int LAYOUT_LAYOUT11 = 31;

  private static final int LAYOUT_LAYOUT12 = 32;

  private static final int LAYOUT_LAYOUT13 = 33;

  private static final int LAYOUT_LAYOUT14 = 34;

  private static final int LAYOUT_LAYOUT15 = 35;

  private static final int LAYOUT_LAYOUT16 = 36;

  private static final int LAYOUT_LAYOUT17 = 37;

  private static final int LAYOUT_LAYOUT2 = 38;

  private static final int LAYOUT_LAYOUT3 = 39;

  private static final int LAYOUT_LAYOUT4 = 40;

  private static final int LAYOUT_LAYOUT5 = 41;

  private static final int LAYOUT_LAYOUT6 = 42;

  private static final int LAYOUT_LAYOUT7 = 43;

  private static final int LAYOUT_LAYOUT8 = 44;

  private static final int LAYOUT_LAYOUT9 = 45;

  /**
   * The highest number, 46, equals the count of layouts and the initial capacity given to both
   * 46-entry lookup tables.
   */
  private static final int LAYOUT_PROJECTTHUMBITEM = 46;

  /**
   * The key is the R.layout resource id and the value is the local number above. SparseIntArray
   * keeps the int keys unboxed and returns 0 for a missing key, which getDataBinder treats as
   * "unknown layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(46);

  static {
    // Pairs each resource id with its local number. A new layout needs four matching edits: an
    // entry here, a constant, a switch case and a tag string in InnerLayoutIdLookup. Otherwise the
    // lookups disagree.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_text, LAYOUT_ACTIVITYADDTEXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_clear, LAYOUT_ACTIVITYCLEAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_collage, LAYOUT_ACTIVITYCOLLAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_crop, LAYOUT_ACTIVITYCROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_easy, LAYOUT_ACTIVITYEASY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_image_from_web, LAYOUT_ACTIVITYSEARCHIMAGEFROMWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_share, LAYOUT_ACTIVITYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wizard, LAYOUT_ACTIVITYWIZARD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_workspace, LAYOUT_ACTIVITYWORKSPACE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bottom_menu, LAYOUT_BOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bottom_menu, LAYOUT_FRAGMENTBOTTOMMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_emoji, LAYOUT_FRAGMENTCATEGORYEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_models, LAYOUT_FRAGMENTCATEGORYMODELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_category_stickers, LAYOUT_FRAGMENTCATEGORYSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font_color, LAYOUT_FRAGMENTFONTCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font_options, LAYOUT_FRAGMENTFONTOPTIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_font_selection, LAYOUT_FRAGMENTFONTSELECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_background, LAYOUT_FRAGMENTMENUBACKGROUND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_color, LAYOUT_FRAGMENTMENUCOLOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_emoji, LAYOUT_FRAGMENTMENUEMOJI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_filter_image, LAYOUT_FRAGMENTMENUFILTERIMAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_layers, LAYOUT_FRAGMENTMENULAYERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_layout, LAYOUT_FRAGMENTMENULAYOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_models, LAYOUT_FRAGMENTMENUMODELS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_menu_stickers, LAYOUT_FRAGMENTMENUSTICKERS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_new, LAYOUT_FRAGMENTPROJECTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_project_thumb, LAYOUT_FRAGMENTPROJECTTHUMB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_1, LAYOUT_LAYOUT1);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_11, LAYOUT_LAYOUT11);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_12, LAYOUT_LAYOUT12);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_13, LAYOUT_LAYOUT13);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_14, LAYOUT_LAYOUT14);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_15, LAYOUT_LAYOUT15);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_16, LAYOUT_LAYOUT16);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_17, LAYOUT_LAYOUT17);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_2, LAYOUT_LAYOUT2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_3, LAYOUT_LAYOUT3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_4, LAYOUT_LAYOUT4);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_5, LAYOUT_LAYOUT5);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_6, LAYOUT_LAYOUT6);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_7, LAYOUT_LAYOUT7);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_8, LAYOUT_LAYOUT8);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_9, LAYOUT_LAYOUT9);
    // After this line the table holds 46 entries, one for each binding class imported above.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.project_thumb_item, LAYOUT_PROJECTTHUMBITEM);
  }

  /**
   * Builds the binding for a single root view. It resolves layoutId to a local number, requires a
   * tag on the view, and accepts only the one tag string that belongs to that layout. Example:
   * R.layout.layout_12 gives 32, case LAYOUT_LAYOUT12 matches, and a view tagged
   * "layout/layout_12_0" yields a new Layout12BindingImpl. The same view tagged
   * "layout/layout_13_0" throws IllegalArgumentException naming the tag it received.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layoutId that was never put in the static table comes back as 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Unknown layouts skip every check and fall through to return null, so the caller sees null
    // rather than an exception, and their view's tag is never read.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to belong to this table.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout on an untagged root view is a hard error, not a "no binding" result.
        throw new RuntimeException("view must have a tag");
      }
      // Every local number from 1 to 46 has a case, and every case either returns or throws. So
      // control reaches the final return only for unknown layouts.
      switch(localizedLayoutId) {
        // Each case calls equals on the constant string, so a null-safe mismatch is guaranteed. A
        // tag of another type, such as an Integer, fails equals and takes the throw path instead
        // of raising ClassCastException.
        case  LAYOUT_ACTIVITYADDTEXT: {
          if ("layout/activity_add_text_0".equals(tag)) {
            return new ActivityAddTextBindingImpl(component, view);
          }
          // The message names the layout and appends the tag actually found, converted with string
          // concatenation, so the mismatch is visible in the exception text.
          throw new IllegalArgumentException("The tag for activity_add_text is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCLEAR: {
          if ("layout/activity_clear_0".equals(tag)) {
            return new ActivityClearBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_clear is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCOLLAGE: {
          if ("layout/activity_collage_0".equals(tag)) {
            return new ActivityCollageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_collage is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCROP: {
          if ("layout/activity_crop_0".equals(tag)) {
            return new ActivityCropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_crop is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEASY: {
          if ("layout/activity_easy_0".equals(tag)) {
            return new ActivityEasyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_easy is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            return new ActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        // This longest layout name still follows the same rule as the others: a "layout/" prefix
        // and a "_0" suffix.
        case  LAYOUT_ACTIVITYSEARCHIMAGEFROMWEB: {
          if ("layout/activity_search_image_from_web_0".equals(tag)) {
            return new ActivitySearchImageFromWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_image_from_web is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSETTINGS: {
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSHARE: {
          if ("layout/activity_share_0".equals(tag)) {
            return new ActivityShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWIZARD: {
          if ("layout/activity_wizard_0".equals(tag)) {
            return new ActivityWizardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wizard is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWORKSPACE: {
          if ("layout/activity_workspace_0".equals(tag)) {
            return new ActivityWorkspaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_workspace is invalid. Received: " + tag);
        }
        // A view inflated from fragment_bottom_menu carries "layout/fragment_bottom_menu_0". That
        // string does not equal this one, so it is rejected here even though the names overlap.
        case  LAYOUT_BOTTOMMENU: {
          if ("layout/bottom_menu_0".equals(tag)) {
            return new BottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBOTTOMMENU: {
          if ("layout/fragment_bottom_menu_0".equals(tag)) {
            return new FragmentBottomMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bottom_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYEMOJI: {
          if ("layout/fragment_category_emoji_0".equals(tag)) {
            return new FragmentCategoryEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYMODELS: {
          if ("layout/fragment_category_models_0".equals(tag)) {
            return new FragmentCategoryModelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_models is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCATEGORYSTICKERS: {
          if ("layout/fragment_category_stickers_0".equals(tag)) {
            return new FragmentCategoryStickersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_category_stickers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTCOLOR: {
          if ("layout/fragment_font_color_0".equals(tag)) {
            return new FragmentFontColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTOPTIONS: {
          if ("layout/fragment_font_options_0".equals(tag)) {
            return new FragmentFontOptionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font_options is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFONTSELECTION: {
          if ("layout/fragment_font_selection_0".equals(tag)) {
            return new FragmentFontSelectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_font_selection is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUBACKGROUND: {
          if ("layout/fragment_menu_background_0".equals(tag)) {
            return new FragmentMenuBackgroundBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_background is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUCOLOR: {
          if ("layout/fragment_menu_color_0".equals(tag)) {
            return new FragmentMenuColorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_color is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUEMOJI: {
          if ("layout/fragment_menu_emoji_0".equals(tag)) {
            return new FragmentMenuEmojiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_emoji is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUFILTERIMAGE: {
          if ("layout/fragment_menu_filter_image_0".equals(tag)) {
            return new FragmentMenuFilterImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_filter_image is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENULAYERS: {
          if ("layout/fragment_menu_layers_0".equals(tag)) {
            return new FragmentMenuLayersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_layers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENULAYOUT: {
          if ("layout/fragment_menu_layout_0".equals(tag)) {
            return new FragmentMenuLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUMODELS: {
          if ("layout/fragment_menu_models_0".equals(tag)) {
            return new FragmentMenuModelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_models is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMENUSTICKERS: {
          if ("layout/fragment_menu_stickers_0".equals(tag)) {
            return new FragmentMenuStickersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_menu_stickers is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTNEW: {
          if ("layout/fragment_project_new_0".equals(tag)) {
            return new FragmentProjectNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_new is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPROJECTTHUMB: {
          if ("layout/fragment_project_thumb_0".equals(tag)) {
            return new FragmentProjectThumbBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_project_thumb is invalid. Received: " + tag);
        }
        // The numbered layouts from here on use the same exact-match check. A view from layout_11,
        // tagged "layout/layout_11_0", cannot pass this case even though its name starts with
        // layout_1.
        case  LAYOUT_LAYOUT1: {
          if ("layout/layout_1_0".equals(tag)) {
            return new Layout1BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_1 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT11: {
          if ("layout/layout_11_0".equals(tag)) {
            return new Layout11BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_11 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT12: {
          if ("layout/layout_12_0".equals(tag)) {
            return new Layout12BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_12 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT13: {
          if ("layout/layout_13_0".equals(tag)) {
            return new Layout13BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_13 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT14: {
          if ("layout/layout_14_0".equals(tag)) {
            return new Layout14BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_14 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT15: {
          if ("layout/layout_15_0".equals(tag)) {
            return new Layout15BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_15 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT16: {
          if ("layout/layout_16_0".equals(tag)) {
            return new Layout16BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_16 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT17: {
          if ("layout/layout_17_0".equals(tag)) {
            return new Layout17BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_17 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT2: {
          if ("layout/layout_2_0".equals(tag)) {
            return new Layout2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_2 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT3: {
          if ("layout/layout_3_0".equals(tag)) {
            return new Layout3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_3 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT4: {
          if ("layout/layout_4_0".equals(tag)) {
            return new Layout4BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_4 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT5: {
          if ("layout/layout_5_0".equals(tag)) {
            return new Layout5BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_5 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT6: {
          if ("layout/layout_6_0".equals(tag)) {
            return new Layout6BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_6 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT7: {
          if ("layout/layout_7_0".equals(tag)) {
            return new Layout7BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_7 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT8: {
          if ("layout/layout_8_0".equals(tag)) {
            return new Layout8BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_8 is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUT9: {
          if ("layout/layout_9_0".equals(tag)) {
            return new Layout9BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_9 is invalid. Received: " + tag);
        }
        // Last case, local number 46, the final entry of INTERNAL_LAYOUT_ID_LOOKUP.
        case  LAYOUT_PROJECTTHUMBITEM: {
          if ("layout/project_thumb_item_0".equals(tag)) {
            return new ProjectThumbItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for project_thumb_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, since every known number
    // returns or throws inside the switch.
    return null;
  }

  /**
   * Overload for a root made of several views; it reads only the first view's tag. No layout has a
   * case here, so every path that does not throw ends with null. The one throwing path is a known
   * layout whose first view has no tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or empty arrays return before views[0] is read, so they never reach the index.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same table lookup as the single-view overload, with 0 again meaning an unknown layout.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      // Same no-tag rule and message as the single-view overload.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both a known layout whose first view has a tag and any unknown layout end here with null.
    return null;
  }

  /**
   * The inverse of the tag check in getDataBinder. It turns a tag such as "layout/activity_main_0"
   * into R.layout.activity_main, and any string not in the table into 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning 0 for null gives the same "not found" answer as an unknown string, and never calls
    // HashMap.get with a null key.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup.sKeys for the first time runs that nested class's static block.
    // So the HashMap is filled on the first call here, not when this class loads.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check must come before unboxing. Returning tmpVal directly for an absent key would
    // throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Looks up the name for a binding-variable id. Ids 0, 1 and 2 give "_all", "newproject" and
   * "project"; any other id gives null, because SparseArray.get returns null for a missing key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here initializes InnerBrLookup and fills its three entries.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Gives the runtime the further mappers it should consult. The list holds exactly one mapper,
   * created as a new instance on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Fully qualified because this library class has the same simple name as the class declared in
    // this file.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds the binding-variable names. As a nested static class, its table is built on the first
   * read of sKeys, separately from the outer class's own static block.
   */
  private static class InnerBrLookup {
    /**
     * Capacity 3 for the three entries put below.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(3);

    static {
      // The keys are the ids passed to convertBrIdToString and run from 0 to 2 with no gaps.
      sKeys.put(0, "_all");
      sKeys.put(1, "newproject");
      sKeys.put(2, "project");
    }
  }

  /**
   * Holds the tag-to-resource table used by getLayoutId. Its keys are exactly the tag strings that
   * the switch in getDataBinder accepts, one per layout, so the two must be edited together.
   */
  private static class InnerLayoutIdLookup {
    /**
     * Boxed Integer values let a missing key come back as null, which getLayoutId turns into 0.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(46);

    static {
      // Round trip: getLayoutId("layout/activity_add_text_0") returns R.layout.activity_add_text,
      // which INTERNAL_LAYOUT_ID_LOOKUP maps to 1. Case 1 then checks for this same string and
      // builds ActivityAddTextBindingImpl.
      sKeys.put("layout/activity_add_text_0", R.layout.activity_add_text);
      sKeys.put("layout/activity_clear_0", R.layout.activity_clear);
      sKeys.put("layout/activity_collage_0", R.layout.activity_collage);
      sKeys.put("layout/activity_crop_0", R.layout.activity_crop);
      sKeys.put("layout/activity_easy_0", R.layout.activity_easy);
      sKeys.put("layout/activity_main_0", R.layout.activity_main);
      sKeys.put("layout/activity_search_image_from_web_0", R.layout.activity_search_image_from_web);
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/activity_share_0", R.layout.activity_share);
      sKeys.put("layout/activity_wizard_0", R.layout.activity_wizard);
      sKeys.put("layout/activity_workspace_0", R.layout.activity_workspace);
      sKeys.put("layout/bottom_menu_0", R.layout.bottom_menu);
      sKeys.put("layout/fragment_bottom_menu_0", R.layout.fragment_bottom_menu);
      sKeys.put("layout/fragment_category_emoji_0", R.layout.fragment_category_emoji);
      sKeys.put("layout/fragment_category_models_0", R.layout.fragment_category_models);
      sKeys.put("layout/fragment_category_stickers_0", R.layout.fragment_category_stickers);
      sKeys.put("layout/fragment_font_color_0", R.layout.fragment_font_color);
      sKeys.put("layout/fragment_font_options_0", R.layout.fragment_font_options);
      sKeys.put("layout/fragment_font_selection_0", R.layout.fragment_font_selection);
      sKeys.put("layout/fragment_menu_background_0", R.layout.fragment_menu_background);
      sKeys.put("layout/fragment_menu_color_0", R.layout.fragment_menu_color);
      sKeys.put("layout/fragment_menu_emoji_0", R.layout.fragment_menu_emoji);
      sKeys.put("layout/fragment_menu_filter_image_0", R.layout.fragment_menu_filter_image);
      sKeys.put("layout/fragment_menu_layers_0", R.layout.fragment_menu_layers);
      sKeys.put("layout/fragment_menu_layout_0", R.layout.fragment_menu_layout);
      sKeys.put("layout/fragment_menu_models_0", R.layout.fragment_menu_models);
      sKeys.put("layout/fragment_menu_stickers_0", R.layout.fragment_menu_stickers);
      sKeys.put("layout/fragment_project_new_0", R.layout.fragment_project_new);
      sKeys.put("layout/fragment_project_thumb_0", R.layout.fragment_project_thumb);
      // Entries keep the same string order as the constants, with layout_1 before layout_11 and
      // layout_2 after layout_17.
      sKeys.put("layout/layout_1_0", R.layout.layout_1);
      sKeys.put("layout/layout_11_0", R.layout.layout_11);
      sKeys.put("layout/layout_12_0", R.layout.layout_12);
      sKeys.put("layout/layout_13_0", R.layout.layout_13);
      sKeys.put("layout/layout_14_0", R.layout.layout_14);
      sKeys.put("layout/layout_15_0", R.layout.layout_15);
      sKeys.put("layout/layout_16_0", R.layout.layout_16);
      sKeys.put("layout/layout_17_0", R.layout.layout_17);
      sKeys.put("layout/layout_2_0", R.layout.layout_2);
      sKeys.put("layout/layout_3_0", R.layout.layout_3);
      sKeys.put("layout/layout_4_0", R.layout.layout_4);
      sKeys.put("layout/layout_5_0", R.layout.layout_5);
      sKeys.put("layout/layout_6_0", R.layout.layout_6);
      sKeys.put("layout/layout_7_0", R.layout.layout_7);
      sKeys.put("layout/layout_8_0", R.layout.layout_8);
      sKeys.put("layout/layout_9_0", R.layout.layout_9);
      // Last of the 46 entries; any tag string not listed in this block makes getLayoutId return
      // 0.
      sKeys.put("layout/project_thumb_item_0", R.layout.project_thumb_item);
    }
  }
}
