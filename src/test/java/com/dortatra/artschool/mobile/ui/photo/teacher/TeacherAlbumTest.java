/*
 * Tests the teacher's class album as the teacher account: deleting a record, opening media,
 * uploading a picked photo, a refused upload and per-child counts. album() logs in, opens
 * TeacherPhotoActivity, waits for its two records and clears recorded starts. tools() opens the
 * add button's dialog, and picked() wraps a file path in the picker library's LocalMedia list.
 * Picker results are fed back with receiveResult. Upload outcomes are checked in the stub store,
 * through the teacherAlbum record and the stored file's bytes.
 */
package com.dortatra.artschool.mobile.ui.photo.teacher;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dortatra.artschool.mobile.R;
import com.dortatra.artschool.mobile.TestSupport;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xiao.nicevideoplayer.NiceVideoPlayer;
import com.xiao.nicevideoplayer.NiceVideoPlayerManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import cn.droidlover.xrecyclerview.XRecyclerContentLayout;
import stubserver.Store;
import stubserver.StubServers;

import static com.dortatra.artschool.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher's class album (TeacherPhotoActivity): records, delete, media, upload, per-child statistics. */
@RunWith(RobolectricTestRunner.class)
public class TeacherAlbumTest {

    /**
     * Lays the album list out without waiting; callers use it only after album() has seen both
     * rows.
     */
    private static RecyclerView laidOut(Activity screen) {
        RecyclerView list = ((XRecyclerContentLayout) screen.findViewById(R.id.contentLayout)).getRecyclerView();
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static TeacherPhotoActivity album() throws Exception {
        TestSupport.logIn(TestSupport.TEACHER);
        TeacherPhotoActivity album = TestSupport.open(TeacherPhotoActivity.class, null);
        RecyclerView list = ((XRecyclerContentLayout) album.findViewById(R.id.contentLayout)).getRecyclerView();
        // Both records must be loaded before tests index rows 0 and 1.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        shadowOf(album).clearNextStartedActivities();
        return album;
    }

    /** The tools dialog of the title bar's add button. */
    private static Dialog tools(TeacherPhotoActivity album) {
        album.findViewById(R.id.more_btn).performClick();
        // The dialog is fetched as the latest one shown, so no other dialog may open between the
        // click and this call.
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds a one-item selection with only the path set. It is handed back as the picker result
     * in one test and passed as the selectList extra in another.
     */
    private static ArrayList<LocalMedia> picked(File file) {
        LocalMedia media = new LocalMedia();
        media.setPath(file.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        return picked;
    }

    @Test
    public void teacherDeletesOwnRecordOnly() throws Exception {
        TeacherPhotoActivity album = album();
        RecyclerView list = laidOut(album);
        // newest first: 刘芳's record (not hers), then 张静's
        View others = list.findViewHolderForAdapterPosition(0).itemView;
        View own = list.findViewHolderForAdapterPosition(1).itemView;
        // Rows by another teacher hide delete, so only the own row's button is clicked.
        assertEquals(View.GONE, others.findViewById(R.id.delete_btn).getVisibility());
        own.findViewById(R.id.delete_btn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("您确定删除这条记录？", ((TextView) confirm.findViewById(R.id.widget_dialog_msg)).getText().toString());
        // The delete goes ahead only after the dialog's submit button.
        confirm.findViewById(R.id.widget_dialog_submit).performClick();

        // The list shrinks from 2 rows to 1.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 1));
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        Store store = StubServers.start();
        synchronized (store) {
            // tr1, this teacher's record, is gone, while tr2 by the other teacher stays.
            assertNull(store.find("teacherAlbum", "recordId", "tr1"));
            assertNotNull(store.find("teacherAlbum", "recordId", "tr2"));
        }
    }

    @Test
    public void aPhotoOpensThePreviewAndAVideoThePlayer() throws Exception {
        TeacherPhotoActivity album = album();
        ViewGroup grid = (ViewGroup) laidOut(album).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.photo_grid);
        ShadowActivity screen = shadowOf(album);
        // Grid child 0 is a photo and opens the picture library's preview screen.
        grid.getChildAt(0).performClick();
        assertEquals(PictureExternalPreviewActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        // Grid child 2 is the video; its intent carries the full path to tf3.mp4 on the server.
        grid.getChildAt(2).performClick();
        Intent play = screen.getNextStartedActivity();
        assertEquals("http://www.artschool.example:8081/artschool/api/teacher/tf3.mp4", play.getStringExtra("video_path"));
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, play).setup().get();
        NiceVideoPlayer video = (NiceVideoPlayer) player.findViewById(R.id.nice_video_player);
        ViewGroup controller = (ViewGroup) video.getChildAt(0);
        // The test relies on the controller's last child being the start control. After its click,
        // the player must report playing and be the manager's current player.
        controller.getChildAt(controller.getChildCount() - 1).performClick();
        assertTrue(video.isPlaying());
        assertEquals(video, NiceVideoPlayerManager.instance().getCurrentNiceVideoPlayer());
    }

    @Test
    public void pickedPhotosAreUploadedIntoTheClassAlbum() throws Exception {
        TeacherPhotoActivity album = album();
        tools(album).findViewById(R.id.select_photo_btn).performClick();
        ShadowActivity screen = shadowOf(album);
        ShadowActivity.IntentForResult picker = screen.getNextStartedActivityForResult();
        // The tools dialog's photo button must start the picker with the library's CHOOSE_REQUEST
        // code.
        assertEquals(PictureConfig.CHOOSE_REQUEST, picker.requestCode);

        File photo = File.createTempFile("sports", ".jpg");
        byte[] bytes = {1, 2, 3, 4, 5};
        // Five known bytes are written so that the uploaded file can be compared byte for byte.
        Files.write(photo.toPath(), bytes);
        // Returns RESULT_OK with the one-file selection, in the shape the picker sends.
        screen.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked(photo)));

        // The selection goes on to UploadImageOrVideoActivity, which is built from that intent.
        Intent next = screen.getNextStartedActivity();
        assertEquals(UploadImageOrVideoActivity.class.getName(), next.getComponent().getClassName());
        UploadImageOrVideoActivity upload = Robolectric.buildActivity(UploadImageOrVideoActivity.class, next).setup().get();
        upload.findViewById(R.id.more_btn).performClick();
        // The wait ends when the upload screen finishes, which the test takes as the upload having
        // succeeded.
        assertNotNull(waitFor(upload::isFinishing));

        Store store = StubServers.start();
        synchronized (store) {
            List<JsonObject> records = store.findAll("teacherAlbum", "teacherId", "u_t1");
            // The record just made is expected to be the last of u_t1's records.
            JsonObject record = records.get(records.size() - 1);
            assertEquals("c1", Store.str(record, "classId"));
            JsonObject file = record.getAsJsonArray("datas").get(0).getAsJsonObject();
            assertEquals(photo.getName(), Store.str(file, "fileName"));
            // The stored file's path is the teacher upload path plus the record's uploadId and
            // .jpg, and its bytes must equal those written.
            assertArrayEquals(bytes, store.file("/artschool/api/teacher/" + Store.str(file, "uploadId") + ".jpg").bytes);
        }
    }

    @Test
    public void aRefusedUploadKeepsTheSelection() throws Exception {
        TestSupport.logIn(TestSupport.TEACHER);
        Store store = StubServers.start();
        synchronized (store) {
            // With staff record st1's classId emptied, the server refuses the upload.
            store.find("staff", "staffId", "st1").addProperty("classId", "");
        }
        android.os.Bundle extras = new android.os.Bundle();
        // The selection is passed directly as the selectList extra, skipping the album and the
        // picker.
        extras.putSerializable("selectList", picked(File.createTempFile("sports", ".jpg")));
        UploadImageOrVideoActivity upload = TestSupport.open(UploadImageOrVideoActivity.class, extras);
        upload.findViewById(R.id.more_btn).performClick();

        // waitFor hands back the dialog once one is shown; it is cast to AlertDialog because
        // shadowOf needs that type for getMessage.
        android.app.AlertDialog alert = waitFor(() -> (android.app.AlertDialog) ShadowDialog.getLatestDialog());
        assertNotNull(alert);
        assertEquals("上传失败，请重试...", shadowOf(alert).getMessage().toString());
        // After a refusal the screen stays open with the loading view hidden, so the same
        // selection can be sent again.
        assertFalse(upload.isFinishing());
        assertEquals(View.GONE, upload.findViewById(R.id.loading).getVisibility());
    }

    @Test
    public void statisticsCountEachChildsPhotos() throws Exception {
        TeacherPhotoActivity album = album();
        // The statistics button in the tools dialog starts TeacherChildPhotoStatisticsActivity.
        tools(album).findViewById(R.id.photo_statistics_btn).performClick();
        Intent next = shadowOf(album).getNextStartedActivity();
        assertEquals(TeacherChildPhotoStatisticsActivity.class.getName(), next.getComponent().getClassName());
        TeacherChildPhotoStatisticsActivity stats = Robolectric.buildActivity(TeacherChildPhotoStatisticsActivity.class, next).setup().get();
        RecyclerView list = ((XRecyclerContentLayout) stats.findViewById(R.id.contentLayout)).getRecyclerView();
        // Two children are listed.
        assertNotNull(waitFor(() -> list.getAdapter().getItemCount() == 2));
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王小明", ((TextView) first.findViewById(R.id.child_name)).getText().toString());
        // The first child has 3 photos, shown with the unit 张.
        assertEquals("3张", ((TextView) first.findViewById(R.id.photo_count)).getText().toString());
    }
}
