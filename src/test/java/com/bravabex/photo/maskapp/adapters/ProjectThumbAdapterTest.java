/*
 * Robolectric tests for the project-thumbnail adapter and its item binding. Each Project gets a
 * thumbnail path that points at a small one-colour PNG written to a temporary folder. One holder
 * is created and then bound twice, to check that the image follows the bound position and that the
 * row keeps a single binding. The second test inflates the item layout without any binding and
 * checks how bind handles a wrong tag and a missing tag.
 */
package com.bravabex.photo.maskapp.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.databinding.ProjectThumbItemBinding;
import com.bravabex.photo.maskapp.entity.Project;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ProjectThumbAdapterTest {
    /**
     * TemporaryFolder creates fresh files for each test and deletes them afterwards, so thumbnails
     * from one test are never seen by another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Writes a 4×4 bitmap in one colour as PNG and returns its path. PNG is lossless and ignores
     * the quality value, so the decoded pixels equal the colour passed in.
     */
    private String thumbFile(int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /**
     * Reads the pixel at (1, 1) of the view's drawable. Any pixel would do because the file has
     * one colour, and the cast assumes the adapter sets a BitmapDrawable.
     */
    private static int shownColor(ImageView view) {
        return ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(1, 1);
    }

    @Test
    public void itemShowsItsProjectsThumbnailAndKeepsItsBinding() throws IOException {
        ProjectThumbAdapter adapter = new ProjectThumbAdapter();
        adapter.add(new Project(thumbFile(Color.RED), "a.2bin"));
        adapter.add(new Project(thumbFile(Color.BLUE), "b.2bin"));
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new GridLayoutManager(context, 2));

        // createViewHolder and bindViewHolder are called directly, so the list never needs
        // measuring or layout. View type 0 is passed through unchanged.
        ProjectThumbAdapter.ViewHolder holder = adapter.createViewHolder(list, 0);
        adapter.bindViewHolder(holder, 0);
        assertEquals(Color.RED, shownColor(holder.binding.imgThumb));
        // DataBindingUtil.bind returns the binding already attached to a root, so assertSame shows
        // the holder kept the binding made for this itemView.
        assertSame(holder.binding, DataBindingUtil.bind(holder.itemView));

        // A recycled row shows the project it is bound to next.
        adapter.bindViewHolder(holder, 1);
        assertEquals(Color.BLUE, shownColor(holder.binding.imgThumb));
    }

    @Test
    public void itemRootWithoutItsLayoutTagIsRefused() {
        // A plain LayoutInflater creates no binding, so bind has to check the root's tag itself.
        View root = LayoutInflater.from(context).inflate(R.layout.project_thumb_item, null);
        root.setTag("layout/layout_7_0");
        Exception e = assertThrows(IllegalArgumentException.class, () -> ProjectThumbItemBinding.bind(root));
        assertEquals("The tag for project_thumb_item is invalid. Received: layout/layout_7_0", e.getMessage());

        // A null tag takes a different path from a wrong tag. It gives a different message, and
        // only RuntimeException is required.
        root.setTag(null);
        e = assertThrows(RuntimeException.class, () -> ProjectThumbItemBinding.bind(root));
        assertEquals("view must have a tag", e.getMessage());
    }
}
