/*
 * Robolectric tests of EasyActivity, a six-step wizard (wizAction 0 to 5) that builds a
 * WorkspaceView with the face at layer 0 and the mask at layer 1. Pictures come from the camera,
 * the gallery, the web search screen or the models panel. Camera and gallery pictures go on to
 * CropActivity, which the test runs itself before feeding its result back with receiveResult.
 * Further helpers drive touches, toolbar actions, the hint popup and the save prompt, and then
 * inspect layers, matrices and mask alpha. The sharing tests write project files into the app's
 * files folder and reopen them in WorkspaceActivity.
 */
package com.bravabex.photo.maskapp.activities;

import com.bravabex.photo.maskapp.testing.Gallery;
import com.bravabex.photo.maskapp.testing.Camera;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;


import com.bravabex.photo.maskapp.R;
import com.bravabex.photo.maskapp.customviews.WorkspaceView;
import com.bravabex.photo.maskapp.entity.BitmapLevel;
import com.bravabex.photo.maskapp.fragments.MenuColorFragment;
import com.bravabex.photo.maskapp.fragments.MenuModelFragment;
import com.bravabex.photo.maskapp.misc.GlobalEnv;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.server.StandInServer;

/** The wizard: a mask (layer 1) over a face (layer 0) in six steps. */
@RunWith(RobolectricTestRunner.class)
public class EasyActivityTest {
    private EasyActivity easy;
    private WorkspaceView wks;

    /** The gallery's MediaStore: the DATA column of row N is the file N.png of the cache folder. */
    @BeforeClass
    public static void server() {
        // Runs once before any test of the class. The search and models tests compare what they
        // receive with files under stubs/server/data.
        StandInServer.startOnce();
    }

    @Before
    public void setUp() {
        easy = Robolectric.buildActivity(EasyActivity.class).setup().get();
        // The binding's workspace is kept for the whole test, so assertions made after the wizard
        // replaces layers still read that same view.
        wks = easy.mBinding.wksView;
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls the condition every 20 ms of wall-clock time, advancing the main looper by 50 ms
        // on each pass. This lets results that background work posts back get delivered. The test
        // fails once 10 s have passed.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(20)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private static Bitmap bitmap(int color) {
        Bitmap b = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    private static int centre(Bitmap b) {
        // Pixel at the centre; for the 60 x 40 test bitmaps that is (30, 20).
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    /** JPEG photos come back within a few levels of their colour. */
    private static void assertNear(int expected, int actual) {
        for (int shift = 0; shift < 32; shift += 8)
            assertEquals(expected >>> shift & 0xFF, actual >>> shift & 0xFF, 4);
    }

    private void tap(View tool, int itemId) {
        tool.performClick();
        idle();
        // The tool opens a bottom sheet; its grid lists the menu items.
        GridView grid = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), GridView.class);
        // Items are matched by menu id and clicked with the adapter's own item id, so a change in
        // the sheet's order does not break the helper.
        for (int i = 0; i < grid.getCount(); i++) {
            if (((MenuItem) grid.getItemAtPosition(i)).getItemId() == itemId) {
                grid.performItemClick(null, i, grid.getItemIdAtPosition(i));
                idle();
                return;
            }
        }
        // Fails at once when the sheet has no such item, rather than letting a later step report a
        // confusing error.
        throw new AssertionError("no item " + itemId);
    }

    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), type);
            if (t != null) return t;
        }
        return null;
    }

    private IntentForResult started(Class<?> screen, int requestCode) {
        // Robolectric records starts-for-result and plain starts in separate queues, so both are
        // popped to keep them in step and let the next call see the next start. A null screen
        // skips the class check for implicit intents, such as the camera and the gallery.
        IntentForResult next = shadowOf(easy).getNextStartedActivityForResult();
        shadowOf(easy).getNextStartedActivity();
        if (screen != null) assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        assertEquals(requestCode, next.requestCode);
        return next;
    }

    private boolean menu(Activity a, int id) {
        // Works for any DataBindingActivity, including the wizard, the crop screen and the search
        // screen. For a disabled item the call returns false, which the step tests rely on.
        return ((DataBindingActivity<?>) a).mBinding.getRoot().<androidx.appcompat.widget.Toolbar>findViewById(R.id.toolbar)
                .getMenu().performIdentifierAction(id, 0);
    }

    private MenuItem item(int id) {
        return easy.mBinding.toolbar.getMenu().findItem(id);
    }

    /** The camera app writes its photo where EXTRA_OUTPUT points. */
    private void camera(View tool, int requestCode, int color) throws IOException {
        // Camera.install makes the capture intent resolve and be allowed; without it, the
        // permission test shows that nothing starts.
        Camera.install(easy);
        tap(tool, R.id.menu_camera);
        IntentForResult shot = started(null, requestCode);
        // The capture goes out as an implicit ACTION_IMAGE_CAPTURE intent, which is why started is
        // given no screen class.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        try (OutputStream out = easy.getContentResolver().openOutputStream(shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            // Even at quality 100, JPEG is lossy, so callers compare camera pictures with
            // assertNear.
            bitmap(color).compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        // The camera result has no data intent; the wizard reads the photo from its own output
        // uri.
        shadowOf(easy).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
    }

    /** The gallery answers the pick with a MediaStore row of an image file. */
    private void gallery(View tool, int requestCode, int color) throws IOException {
        // The name follows the N.png pattern described for the gallery's MediaStore rows.
        File f = new File(easy.getCacheDir(), "7.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            bitmap(color).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Gallery.install();
        Uri picked = Gallery.add(f);
        tap(tool, R.id.menu_gallery);
        IntentForResult pick = started(null, requestCode);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The result data is the uri Gallery registered for the file, which the wizard resolves
        // back to an image.
        shadowOf(easy).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(picked));
        idle();
    }

    /** SearchWebImageActivity returns RESULT_OK and leaves its image in GlobalEnv. */
    private void web(View tool, int requestCode, int color) {
        tap(tool, R.id.menu_web);
        IntentForResult search = started(SearchWebImageActivity.class, requestCode);
        // Set before the result is delivered, because the wizard reads GlobalEnv while handling
        // RESULT_OK.
        GlobalEnv.getInstance().setBitmap(bitmap(color));
        shadowOf(easy).receiveResult(search.intent, Activity.RESULT_OK, new Intent());
        idle();
    }

    /** Runs CropActivity on the request the wizard started, confirms it and hands back its result. */
    private void crop(int requestCode) {
        IntentForResult started = started(CropActivity.class, requestCode);
        // The crop screen is built with the wizard's own intent, so it receives whatever extras
        // the wizard sent.
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, started.intent).setup().get();
        idle();
        assertTrue(menu(crop, R.id.action_done));
        // Both the result code and the result intent of the crop screen are forwarded, so the
        // wizard sees exactly what the crop screen set.
        shadowOf(easy).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle();
    }

    private static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = SystemClock.uptimeMillis();
        // One down at the start point, a single move to the end point and an up there: the
        // shortest event sequence that moves by the whole distance.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x1, y1, 0));
        idle();
    }

    private static float transX(BitmapLevel level) {
        float[] v = new float[9];
        level.getCurrentMatrix().getValues(v);
        // MTRANS_X is the horizontal translation in view pixels, so a 30 px drag should shift it
        // by 30.
        return v[Matrix.MTRANS_X];
    }

    private static String hint() {
        // Idles first, so a posted popup show has run before the latest popup window is read. Its
        // content view is expected to be a TextView holding the hint.
        idle();
        return ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getText().toString();
    }

    private static boolean asking() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a showing dialog of exactly the class AlertDialog counts, so the bottom sheets and
        // the wait dialog are never taken for the save prompt.
        return d != null && d.isShowing() && d.getClass() == AlertDialog.class;
    }

    private AlertDialog prompt() {
        assertTrue(asking());
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // Asserts the save-project message, so any other AlertDialog fails here instead of being
        // answered by mistake.
        assertEquals(easy.getString(R.string.msg_sure_save_project), shadowOf(d).getMessage().toString());
        return d;
    }

    private void answer(AlertDialog d, int button) {
        // Clicks the dialog's button and idles, so the work the answer posts has run before the
        // test continues.
        d.getButton(button).performClick();
        idle();
    }

    @Test
    public void maskFromCameraOrGalleryGoesThroughCropAndReplacesTheMask() throws IOException {
        camera(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_CAMERA_MASK, Color.RED);
        // A crop of the mask uses its own request code, RESULT_FROM_CROP_MASK, so the wizard knows
        // which layer to replace.
        crop(EasyActivity.RESULT_FROM_CROP_MASK);
        // The layer count stays at 2: the mask replaces the placeholder at layer 1 rather than
        // adding a layer, and the wizard moves on to step 1.
        assertEquals(2, wks.getLayers().size());
        assertNear(Color.RED, centre(wks.getSourceBitmap(1)));
        assertEquals(1, easy.wizAction);

        gallery(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_GALLERY_MASK, Color.BLUE);
        crop(EasyActivity.RESULT_FROM_CROP_MASK);
        assertEquals(2, wks.getLayers().size());
        // The gallery picture is PNG, so exact equality holds, while the camera's JPEG needed
        // assertNear.
        assertEquals(Color.BLUE, centre(wks.getSourceBitmap(1)));
        assertEquals(1, easy.wizAction);
    }

    @Test
    public void maskFromTheWebSearchScreen() throws InterruptedException {
        tap(easy.mBinding.imgtoolMask, R.id.menu_web);
        IntentForResult started = started(SearchWebImageActivity.class, EasyActivity.RESULT_FROM_WEB_MASK);
        SearchWebImageActivity search = Robolectric.buildActivity(SearchWebImageActivity.class, started.intent).setup().get();
        // Submitting the query starts a real search, whose results arrive through waitFor.
        search.mBinding.searchView.setQuery("green star", true);
        waitFor(() -> search.mBinding.gvImageList.getCount() > 0);
        search.mBinding.gvImageList.performItemClick(null, 0, 0);
        // After an item is picked, the screen downloads the picture in the background; done is
        // tapped only once the picture has arrived.
        waitFor(() -> search.mThumbanilBitmap != null);
        assertTrue(menu(search, R.id.action_done));
        shadowOf(easy).receiveResult(started.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        idle();

        // Relative path, resolved from the test's working directory.
        Bitmap star = BitmapFactory.decodeFile("stubs/server/data/search/green-star.png");
        assertEquals(centre(star), centre(wks.getSourceBitmap(1)));
        assertEquals(2, wks.getLayers().size());
        assertEquals(1, easy.wizAction);
    }

    @Test
    public void maskFromTheModelsPanelSkipsToTheFaceStep() throws InterruptedException {
        tap(easy.mBinding.imgtoolMask, R.id.menu_models);
        // The models entry opens a bottom panel fragment rather than starting an activity.
        assertTrue(easy.currentBottomFragment instanceof MenuModelFragment);
        waitFor(() -> easy.findViewById(R.id.gvCategorieImages) != null
                && ((GridView) easy.findViewById(R.id.gvCategorieImages)).getCount() > 0);
        GridView models = easy.findViewById(R.id.gvCategorieImages);
        // The category served for the test has two models.
        assertEquals(2, models.getCount());
        models.performItemClick(null, 0, 0);
        // Picking a model takes the wizard straight to step 3, so waitFor is used because the
        // download finishes in the background.
        waitFor(() -> easy.wizAction == 3);
        assertTrue(item(R.id.menu_prev).isEnabled());

        Bitmap hat = BitmapFactory.decodeFile("stubs/server/data/models/hats/brown-triangle.png");
        assertEquals(centre(hat), centre(wks.getSourceBitmap(1)));
        assertEquals(2, wks.getLayers().size());
        // The panel closes itself once the model is placed, and the face tool becomes visible.
        assertNull(easy.currentBottomFragment);
        assertEquals(View.VISIBLE, easy.mBinding.imgtoolFace.getVisibility());
        assertEquals(easy.getString(R.string.msg_wiz4), hint());
    }

    @Test
    public void faceFromCameraGalleryOrWebReplacesTheFaceUnderTheMask() throws IOException {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        // The mask layer is kept, so the test can check that no face pick touches it.
        Object mask = wks.getBitmap(1);

        camera(easy.mBinding.imgtoolFace, EasyActivity.RESULT_FROM_CAMERA, Color.RED);
        // A crop of the face uses RESULT_FROM_CROP, which is separate from the mask's crop code.
        crop(EasyActivity.RESULT_FROM_CROP);
        assertNear(Color.RED, centre(wks.getSourceBitmap(0)));
        gallery(easy.mBinding.imgtoolFace, EasyActivity.RESULT_FROM_GALLERY, Color.GREEN);
        crop(EasyActivity.RESULT_FROM_CROP);
        assertEquals(Color.GREEN, centre(wks.getSourceBitmap(0)));
        // Web pictures are used as they come, without a crop step, so no crop call follows.
        web(easy.mBinding.imgtoolFace, EasyActivity.RESULT_FROM_WEB, Color.YELLOW);
        assertEquals(Color.YELLOW, centre(wks.getSourceBitmap(0)));

        assertEquals(2, wks.getLayers().size());
        // Every face pick replaced only layer 0: the count is still 2 and the mask is the same
        // object.
        assertSame(mask, wks.getBitmap(1));
        // Step 4: the face is selected for moving.
        assertEquals(4, easy.wizAction);
        assertEquals(java.util.Collections.singletonList(0), wks.getIndexSelected());
        assertEquals(BitmapLevel.tools_type.tools_move, wks.getCurrentMode());
    }

    @Test
    public void moveMaskThenFaceWithUndoAndRedo() {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        BitmapLevel mask = wks.getBitmap(1), face = wks.getBitmap(0);
        float maskX = transX(mask), faceX = transX(face);
        // After the mask pick, undo starts disabled, so placing the mask is not recorded as an
        // undoable step.
        assertFalse(item(R.id.menu_undo).isEnabled());

        // A drag from (100, 100) to (130, 150) moves the mask 30 px in x. The face is not selected
        // at this step, so it stays put.
        drag(wks, 100, 100, 130, 150);
        assertEquals(maskX + 30, transX(mask), 0.01);
        assertEquals(faceX, transX(face), 0.01);
        assertTrue(item(R.id.menu_undo).isEnabled());
        assertFalse(item(R.id.menu_redo).isEnabled());
        // Undo restores the mask's translation and disables undo again, since that drag was the
        // only recorded step; redo reapplies it.
        assertTrue(menu(easy, R.id.menu_undo));
        assertEquals(maskX, transX(mask), 0.01);
        assertFalse(item(R.id.menu_undo).isEnabled());
        assertTrue(menu(easy, R.id.menu_redo));
        assertEquals(maskX + 30, transX(mask), 0.01);

        // Steps 2 and 3 lead to step 4, where a drag moves the face only.
        for (int i = 0; i < 3; i++) assertTrue(menu(easy, R.id.menu_next));
        assertEquals(4, easy.wizAction);
        // A drag 20 px to the left at step 4 moves only the face, leaving the mask where the redo
        // put it.
        drag(wks, 100, 100, 80, 100);
        assertEquals(faceX - 20, transX(face), 0.01);
        assertEquals(maskX + 30, transX(mask), 0.01);
    }

    @Test
    public void cutMaskWithRubberAndBrushSizedAndOffsetByTheBars() {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        assertTrue(menu(easy, R.id.menu_next));
        // One next from step 1 reaches step 2, which shows the clear-mask tool and its hint.
        assertEquals(2, easy.wizAction);
        assertEquals(View.VISIBLE, easy.mBinding.imgtoolClearMask.getVisibility());
        assertEquals(easy.getString(R.string.msg_wiz2), hint());

        easy.mBinding.imgtoolClearMask.performClick();
        assertEquals(View.VISIBLE, easy.mBinding.laySeek.getVisibility());
        // The size bar starts at the workspace's current pen radius.
        assertEquals(wks.getPenRadius(), easy.mBinding.seekSize.getProgress());
        easy.mBinding.seekSize.setProgress(0);
        // Progress 0 still gives a radius of 1, so the pen never has a zero radius, while progress
        // 30 maps one-to-one.
        assertEquals(1, wks.getPenRadius());
        easy.mBinding.seekSize.setProgress(30);
        assertEquals(30, wks.getPenRadius());
        // The offset bar maps one-to-one onto the pen offset in both directions, including down to
        // 0.
        easy.mBinding.seekOffset.setProgress(40);
        assertEquals(40, wks.getPenOffset());
        easy.mBinding.seekOffset.setProgress(0);
        assertEquals(0, easy.mBinding.seekOffset.getProgress());
        assertEquals(0, wks.getPenOffset());

        BitmapLevel mask = wks.getBitmap(1);
        float[] at = {wks.getWidth() / 2f, wks.getHeight() / 2f};
        Matrix inverse = new Matrix();
        // The inverse of the mask's matrix maps the view centre back to the mask pixel lying under
        // it.
        mask.getCurrentMatrix().invert(inverse);
        float[] p = at.clone();
        inverse.mapPoints(p);
        // With the offset at 0, a zero-length drag at the centre places the pen directly on that
        // mask pixel.
        drag(wks, at[0], at[1], at[0], at[1]);
        assertEquals(0, Color.alpha(mask.getMaskBitmap().getPixel((int) p[0], (int) p[1])));

        easy.mBinding.imgtoolPaintMask.performClick();
        drag(wks, at[0], at[1], at[0], at[1]);
        // The paint tool restores the alpha to 255, and undo reverts only that last stroke, back
        // to the erased 0.
        assertEquals(255, Color.alpha(mask.getMaskBitmap().getPixel((int) p[0], (int) p[1])));
        assertTrue(menu(easy, R.id.menu_undo));
        assertEquals(0, Color.alpha(mask.getMaskBitmap().getPixel((int) p[0], (int) p[1])));

        // The bars hide themselves 3 s after the last tool tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(View.GONE, easy.mBinding.laySeek.getVisibility());
    }

    @Test
    public void colourTheFaceThenShareSavesAProjectThatReopensInWorkspace() throws InterruptedException {
        web(easy.mBinding.imgtoolFace, EasyActivity.RESULT_FROM_WEB, Color.GRAY);
        // The face pick puts the wizard on step 4, so a single next reaches step 5.
        assertTrue(menu(easy, R.id.menu_next));
        assertEquals(5, easy.wizAction);
        int before = centre(wks.getRenderBitmap());

        easy.mBinding.imgtoolColor.performClick();
        idle();
        assertTrue(easy.currentBottomFragment instanceof MenuColorFragment);
        SeekBar brightness = easy.findViewById(R.id.seekBrithness);
        // Three right-arrow key presses each move the brightness bar by its key increment, taking
        // brightness above 0.
        for (int i = 0; i < 3; i++) brightness.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertTrue(wks.getBitmap(0).getColorParameter().getBrightness() > 0);
        int after = centre(wks.getRenderBitmap());
        // The red channel of the rendering rises, so the brightness change reaches the rendered
        // output and not only the parameter.
        assertTrue(Color.red(after) > Color.red(before));
        // Back first closes the colour panel, leaving the share hint on screen.
        easy.onBackPressed();
        idle();
        assertNull(easy.currentBottomFragment);
        assertEquals(easy.getString(R.string.msg_wizard_share_work), hint());

        File[] old = easy.getFilesDir().listFiles();
        assertTrue(item(R.id.action_share).isVisible());
        assertTrue(menu(easy, R.id.action_share));
        // Answering yes saves the project in the background; the share screen starts only after
        // the save has finished.
        answer(prompt(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(easy).peekNextStartedActivity() != null);
        assertEquals(ShareActivity.class.getName(), shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
        // The picture shared through GlobalEnv is the brightened rendering, not the plain source.
        assertEquals(after, centre(GlobalEnv.getInstance().getBitmap()));
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
        File bin = null;
        // The save writes exactly two files: a .2bin project and a .2png with the same base name.
        for (File f : easy.getFilesDir().listFiles()) if (f.getName().endsWith(".2bin")) bin = f;
        assertTrue(new File(bin.getPath().replace(".2bin", ".2png")).isFile());
        assertEquals(old.length + 2, easy.getFilesDir().listFiles().length);

        // The project is reopened from its path given in the "projectname" extra. Its layers load
        // in the background, hence the waitFor that follows.
        WorkspaceActivity ws = Robolectric.buildActivity(WorkspaceActivity.class,
                new Intent().putExtra("projectname", bin.getPath())).setup().get();
        WorkspaceView reopened = ws.mBinding.vwWorkspace;
        waitFor(() -> reopened.getLayers().size() == 2);
        // Both the source colour and the brightness survive the save and the reload.
        assertEquals(Color.GRAY, centre(reopened.getSourceBitmap(0)));
        assertEquals(wks.getBitmap(0).getColorParameter().getBrightness(), reopened.getBitmap(0).getColorParameter().getBrightness());
    }

    @Test
    public void prevAndNextWalkTheStepsWithTheirHints() {
        // Hints are indexed by step, and the string names do not follow the step numbers: msg_wiz3
        // is shown at step 1 and msg_wiz2 at step 2.
        int[] hints = {R.string.msg_wiz1, R.string.msg_wiz3, R.string.msg_wiz2, R.string.msg_wiz4, R.string.msg_wiz5, R.string.msg_wiz6};
        // Steps given as null have no single tool whose visibility is checked.
        View[] tools = {easy.mBinding.imgtoolMask, null, easy.mBinding.imgtoolClearMask, easy.mBinding.imgtoolFace, null, easy.mBinding.imgtoolColor};
        assertEquals(easy.getString(hints[0]), hint());
        assertFalse(item(R.id.menu_prev).isEnabled());
        for (int step = 0; step < 6; step++) {
            if (step > 0) assertTrue(menu(easy, R.id.menu_next));
            assertEquals(step, easy.wizAction);
            assertEquals(easy.getString(hints[step]), hint());
            if (tools[step] != null) assertEquals(View.VISIBLE, tools[step].getVisibility());
            // Share is visible only on the last step, and next is enabled on every step before it.
            assertEquals(step == 5, item(R.id.action_share).isVisible());
            assertEquals(step < 5, item(R.id.menu_next).isEnabled());
        }
        // On step 5, next is disabled, so the action returns false, and the mask tool is hidden.
        assertFalse(menu(easy, R.id.menu_next));
        assertEquals(View.GONE, easy.mBinding.imgtoolMask.getVisibility());
        // The help button shows the current step's hint again.
        easy.mBinding.btnHelp.performClick();
        assertEquals(easy.getString(hints[5]), hint());
        assertTrue(menu(easy, R.id.menu_prev));
        assertEquals(4, easy.wizAction);
        assertEquals(easy.getString(hints[4]), hint());
        // Going back to step 4 selects the face again, the same as arriving there forward.
        assertEquals(java.util.Collections.singletonList(0), wks.getIndexSelected());
    }

    @Test
    public void backClosesThePanelThenAsksToSaveOnASecondPress() throws InterruptedException {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        // The toolbar's first ImageButton leaves the wizard; with a mask placed it asks to save,
        // and cancel keeps the wizard open.
        find(easy.mBinding.toolbar, ImageButton.class).performClick();
        prompt().cancel();
        easy.mBinding.imgtoolColor.performClick();
        idle();
        // While a panel is open, back only closes it.
        easy.onBackPressed();
        idle();
        assertNull(easy.currentBottomFragment);
        easy.onBackPressed();
        // The press just made expires after 2 s. The next press therefore counts as a first press
        // again and asks nothing, and the press right after it is the second one, which brings up
        // the prompt.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        easy.onBackPressed();
        assertFalse(asking());
        easy.onBackPressed();
        answer(prompt(), DialogInterface.BUTTON_POSITIVE);
        waitFor(easy::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
        // Saving before leaving writes exactly one project file.
        assertEquals(1, easy.getFilesDir().list((dir, name) -> name.endsWith(".2bin")).length);
    }

    /** The two placeholder layers are no change: an untouched wizard leaves without a prompt. */
    @Test
    public void anUntouchedWizardLeavesWithoutAskingToSave() {
        // With no change made, two presses leave without any prompt and with RESULT_NOTHING.
        easy.onBackPressed();
        easy.onBackPressed();
        assertFalse(asking());
        assertTrue(easy.isFinishing());
        assertEquals(EasyActivity.RESULT_NOTHING, shadowOf(easy).getResultCode());

        // A fresh wizard also leaves straight away through the toolbar button.
        easy = Robolectric.buildActivity(EasyActivity.class).setup().get();
        find(easy.mBinding.toolbar, ImageButton.class).performClick();
        assertFalse(asking());
        assertTrue(easy.isFinishing());
    }

    @Test
    public void afterASaveShareOpensAndBackLeavesWithoutAskingAgain() throws InterruptedException {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        // Five nexts take the wizard from step 0 to step 5; the returned values are not needed
        // here.
        for (int i = 0; i < 5; i++) menu(easy, R.id.menu_next);
        assertTrue(menu(easy, R.id.action_share));
        answer(prompt(), DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> shadowOf(easy).peekNextStartedActivity() != null);
        shadowOf(easy).getNextStartedActivity();
        // After the save, the workspace counts as unchanged.
        assertFalse(wks.isChanged());

        // With nothing changed since the save, share starts ShareActivity directly without a
        // prompt, and leaving asks nothing and reports RESULT_OK.
        assertTrue(menu(easy, R.id.action_share));
        assertFalse(asking());
        assertEquals(ShareActivity.class.getName(), shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
        find(easy.mBinding.toolbar, ImageButton.class).performClick();
        assertFalse(asking());
        assertTrue(easy.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(easy).getResultCode());
    }

    @Test
    public void refusedOrCancelledPicksLeaveTheWizardAsItWas() throws IOException {
        BitmapLevel face = wks.getBitmap(0), mask = wks.getBitmap(1);
        // Without Camera.install the capture is refused: nothing starts, and a snackbar shows the
        // permission-denied message.
        tap(easy.mBinding.imgtoolMask, R.id.menu_camera);
        assertNull(shadowOf(easy).getNextStartedActivityForResult());
        assertTrue(((TextView) easy.findViewById(R.id.snackbar_text)).getText().toString()
                .startsWith(easy.getString(R.string.msg_permission_denied)));

        tap(easy.mBinding.imgtoolMask, R.id.menu_gallery);
        // Cancelled picks from the gallery for the mask and from the web for the face leave the
        // layers as they were.
        shadowOf(easy).receiveResult(started(null, EasyActivity.RESULT_FROM_GALLERY_MASK).intent, Activity.RESULT_CANCELED, null);
        tap(easy.mBinding.imgtoolFace, R.id.menu_web);
        shadowOf(easy).receiveResult(started(null, EasyActivity.RESULT_FROM_WEB).intent, Activity.RESULT_CANCELED, null);
        camera(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_CAMERA_MASK, Color.RED);
        IntentForResult cropping = started(CropActivity.class, EasyActivity.RESULT_FROM_CROP_MASK);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, cropping.intent).setup().get();
        // The crop screen is closed through its toolbar button, and its non-OK result is forwarded
        // with no data.
        find(crop.mBinding.toolbar, ImageButton.class).performClick();
        shadowOf(easy).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), null);
        idle();

        // A cancelled crop starts nothing further; both layers are the same objects as before, and
        // the wizard stays on step 0.
        assertNull(shadowOf(easy).getNextStartedActivityForResult());
        assertSame(face, wks.getBitmap(0));
        assertSame(mask, wks.getBitmap(1));
        assertEquals(2, wks.getLayers().size());
        assertEquals(0, easy.wizAction);
    }

    @Test
    public void theWaitDialogBeforeShareGoesAwayWithOrWithoutAnInterstitial() {
        web(easy.mBinding.imgtoolMask, EasyActivity.RESULT_FROM_WEB_MASK, Color.BLUE);
        for (int i = 0; i < 5; i++) menu(easy, R.id.menu_next);
        for (String interstitial : new String[]{"true", "false"}) {
            // commit() writes the preference synchronously, so the share action already reads the
            // new value.
            easy.getSharedPreferences("configurationApp", 0).edit().putString("ShowAdInterstitial", interstitial).commit();
            assertTrue(menu(easy, R.id.action_share));
            // Answering no shares without saving, and ShareActivity starts at once.
            answer(prompt(), DialogInterface.BUTTON_NEGATIVE);
            assertEquals(ShareActivity.class.getName(), shadowOf(easy).getNextStartedActivity().getComponent().getClassName());
            // Waiting 6.1 s, the dialog shown last before sharing must be gone whether the
            // interstitial preference is true or false.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6100));
            assertFalse(interstitial, ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
