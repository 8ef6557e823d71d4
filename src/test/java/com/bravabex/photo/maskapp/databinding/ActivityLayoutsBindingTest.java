/*
 * Inflates each listed layout through DataBindingUtil and uses reflection to walk the public
 * fields of its binding class. For every field, the id of the view it holds is turned from
 * snake_case into lower camelCase and compared with the field name. A field filled from the wrong
 * view, or left null, fails with the message "Type.field".
 */
package com.bravabex.photo.maskapp.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bravabex.photo.maskapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
public class ActivityLayoutsBindingTest {

    /**
     * Each activity layout of the mapper inflates into its binding, and every field of the binding
     * holds the view whose id is the field's name (so slots, ids and casts agree).
     */
    @Test
    public void activityLayoutsInflateThroughTheirBindings() throws Exception {
        // A set-up AppCompatActivity supplies the inflater, so views get the activity's context
        // and theme rather than the application's.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Each pair holds a layout id and its expected binding class. The array is Object[]
        // because the two types differ, and the loop casts each part back.
        Object[][] layouts = {
                {R.layout.activity_add_text, ActivityAddTextBinding.class},
                {R.layout.activity_clear, ActivityClearBinding.class},
                {R.layout.activity_collage, ActivityCollageBinding.class},
                {R.layout.activity_crop, ActivityCropBinding.class},
                {R.layout.activity_easy, ActivityEasyBinding.class},
                {R.layout.activity_main, ActivityMainBinding.class},
                {R.layout.activity_search_image_from_web, ActivitySearchImageFromWebBinding.class},
                {R.layout.activity_settings, ActivitySettingsBinding.class},
                {R.layout.activity_share, ActivityShareBinding.class},
                {R.layout.activity_wizard, ActivityWizardBinding.class},
                {R.layout.activity_workspace, ActivityWorkspaceBinding.class},
                {R.layout.bottom_menu, BottomMenuBinding.class},
        };
        for (Object[] layout : layouts) {
            Class<?> type = (Class<?>) layout[1];
            // A null parent and attachToParent false inflate each root standalone.
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, (Integer) layout[0], null, false);
            assertTrue(type.getSimpleName(), type.isInstance(binding));
            for (Field field : type.getDeclaredFields()) {
                // Non-public fields are skipped, and every public field is cast to View.
                if (!Modifier.isPublic(field.getModifiers())) continue;
                View view = (View) field.get(binding);
                String where = type.getSimpleName() + "." + field.getName();
                assertNotNull(where, view);
                // A view with no id makes getResourceEntryName throw Resources.NotFoundException,
                // which fails the test.
                String id = activity.getResources().getResourceEntryName(view.getId());
                StringBuilder camel = new StringBuilder();
                // Example: "img_thumb" splits into "img" and "thumb" and becomes "imgThumb". An id
                // without underscores, such as "cvAdvanced", passes through unchanged. An empty
                // part from a doubled underscore would make charAt(0) throw.
                for (String part : id.split("_")) {
                    camel.append(camel.length() == 0 ? part : Character.toUpperCase(part.charAt(0)) + part.substring(1));
                }
                assertEquals(where, field.getName(), camel.toString());
            }
        }
    }
}
