/*
 * Robolectric tests that start the app through its launcher intent and drive it as a user would:
 * the book list, the quote panel and its refresh button, the delayed rating prompt, book details,
 * the author page's share button and the PDF reader. They check shown texts, the fragment in the
 * fragment container, the back stack and the "rating" and "pages" shared preferences. Helpers open
 * rows by a real touch and advance the main looper's clock in small steps so posted work runs.
 * Preferences persist across launches within a test, so some tests seed values and then relaunch.
 */
package com.selrino.jarimawa3i9abbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.github.barteksc.pdfviewer.PDFView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** Each test starts the app as Android does, through the manifest's launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class BookLandPageTest {

    /** Title, pages, file and the start of the bio of the two books, as book_land_page lists them. */
    private static final String[][] BOOKS = {
            {"جريمة و عقاب -جزء الاول-", "456", "a1.pdf", "رواية من تأليف"},
            {"جريمة و عقاب -جزء الثاني-", "432", "a2.pdf", "الجزء الثاني من رواية"}};

    /**
     * The application context shares its preference files with the activity, so tests can seed and
     * read "rating" and "pages" through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Resolves the manifest's launcher class, and asSubclass throws ClassCastException unless that
     * class is book_land_page or a subclass of it. setup() then runs the activity through create,
     * start, resume and visible with the launcher intent.
     */
    private ActivityController<? extends book_land_page> start() throws Exception {
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends book_land_page> activity =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(book_land_page.class);
        return Robolectric.buildActivity(activity, launcher).setup();
    }

    private book_land_page launch() throws Exception {
        return start().get();
    }

    /**
     * Advances the paused main looper by 100 ms, running every task posted or due within that
     * window. Callers use it after clicks so that fragment transactions and delayed posts take
     * effect.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static Fragment shown(book_land_page activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    /**
     * Scrolling and then idling lets the RecyclerView lay out the row. Without that,
     * findViewHolderForAdapterPosition returns null for a row that has not been bound.
     */
    private static View row(book_land_page activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recyclerviewid);
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap on the row's read button, which must reach the row. */
    private static book_detail openBook(book_land_page activity, int position) {
        View row = row(activity, position);
        View read = row.findViewById(R.id.btnRead);
        int[] inRow = new int[2];
        int[] rowAt = new int[2];
        read.getLocationInWindow(inRow);
        row.getLocationInWindow(rowAt);
        // The tap point is relative to the row: the button's window position minus the row's, plus
        // half the button's size. For example, a button at (300, 500) in a row at (0, 450), sized
        // 100 by 40, gives (350, 70).
        float x = inRow[0] - rowAt[0] + read.getWidth() / 2f;
        float y = inRow[1] - rowAt[1] + read.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Sending the down and up events to the row, rather than calling performClick on the
        // button, requires the touch to be routed down to the button. The up event follows 50 ms
        // after the down, which keeps it a tap.
        row.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        row.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        return (book_detail) shown(activity);
    }

    /**
     * Maps each quote in the asset's "item" array to its author. If a quote text appears more than
     * once, the last author read wins.
     */
    private Map<String, String> quotesOfAsset() throws Exception {
        Map<String, String> authors = new HashMap<>();
        try (InputStream in = context.getAssets().open("Qoutes.json")) {
            JSONArray items = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("item");
            for (int i = 0; i < items.length(); i++) {
                authors.put(items.getJSONObject(i).getString("qoutes"), items.getJSONObject(i).getString("author"));
            }
        }
        return authors;
    }

    @Test
    public void listShowsBothBooks() throws Exception {
        book_land_page activity = launch();
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recyclerviewid)).getAdapter().getItemCount());
        for (int i = 0; i < BOOKS.length; i++) {
            View row = row(activity, i);
            assertEquals(BOOKS[i][0], text(row, R.id.titleid));
            assertEquals("المؤلف : فيودور دوستويفسكي", text(row, R.id.katebid));
            assertEquals("عدد الصفحات : " + BOOKS[i][1], text(row, R.id.pages));
            assertEquals("التصنيف : الأدب العالمي", text(row, R.id.tasnif));
            assertTrue(text(row, R.id.bio).startsWith(BOOKS[i][3]));
            assertEquals(BOOKS[i][2], text(row, R.id.book));
        }
    }

    @Test
    public void quoteAndRefreshShowAQuoteWithItsAuthor() throws Exception {
        Map<String, String> authors = quotesOfAsset();
        book_land_page activity = launch();
        Set<String> seen = new HashSet<>();
        // The loop reads 20 quotes, one before each refresh. Each must come from the asset and be
        // shown with its own author, and more than one distinct quote must appear, so a refresh
        // that never changed the quote fails.
        for (int tap = 0; tap < 20; tap++) {
            String quote = text(activity.getWindow().getDecorView(), R.id.qoutes);
            assertTrue(quote, authors.containsKey(quote));
            assertEquals(authors.get(quote), text(activity.getWindow().getDecorView(), R.id.author));
            seen.add(quote);
            activity.findViewById(R.id.refresh).performClick();
        }
        assertTrue(seen.size() > 1);
    }

    @Test
    public void ratingPromptStoresTheStarsAndCloses() throws Exception {
        book_land_page activity = launch();
        // The prompt is absent at 2900 ms and present after the next 100 ms, so it appears between
        // 2.9 s and 3.0 s after launch.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(shown(activity));
        idle();
        Rate_Us prompt = (Rate_Us) shown(activity);
        ((RatingBar) prompt.getView().findViewById(R.id.ratingBar)).setRating(4);
        prompt.getView().findViewById(R.id.btnRate).performClick();
        idle();
        // The default of 1 differs from 4, so a missing key also fails the check.
        assertEquals(4, context.getSharedPreferences("rating", 0).getInt("numberRating", 1));
        assertNull(shown(activity));
    }

    @Test
    public void closedPromptStoresNothingAndAStoredRatingSkipsIt() throws Exception {
        book_land_page activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shown(activity).getView().findViewById(R.id.btnClose).performClick();
        idle();
        assertNull(shown(activity));
        assertFalse(context.getSharedPreferences("rating", 0).contains("numberRating"));

        // commit writes synchronously, so the next launch sees the stored 5 and shows no prompt
        // even after 4 s.
        context.getSharedPreferences("rating", 0).edit().putInt("numberRating", 5).commit();
        activity = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(shown(activity));
    }

    @Test
    public void promptComesOnceAfterLeavingOrRotatingAndCloses() throws Exception {
        ActivityController<? extends book_land_page> app = start();
        // Stopping before the 3 s delay ends and resuming afterwards must still show the prompt.
        app.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.start().resume();
        assertTrue(shown(app.get()) instanceof Rate_Us);

        app = start();
        app.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        app.recreate();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // After recreating twice across the delay, exactly one fragment must exist, so recreation
        // must not add a second prompt.
        assertEquals(1, app.get().getSupportFragmentManager().getFragments().size());
        shown(app.get()).getView().findViewById(R.id.btnClose).performClick();
        idle();
        assertNull(shown(app.get()));
    }

    @Test
    public void tapOnABookOpensItsDetailsAndBackReturns() throws Exception {
        book_land_page activity = launch();
        int[] covers = {R.drawable.a1, R.drawable.a2};
        for (int i = 0; i < BOOKS.length; i++) {
            View details = openBook(activity, i).getView();
            assertEquals(BOOKS[i][0], text(details, R.id.titledetail));
            assertTrue(text(details, R.id.biodetail).startsWith(BOOKS[i][3]));
            assertEquals("عدد الصفحات : " + BOOKS[i][1], text(details, R.id.pagesdetail));
            assertEquals("تصنيف : الأدب العالمي", text(details, R.id.tasnifdetail));
            assertEquals("مؤلف : فيودور دوستويفسكي", text(details, R.id.katebdetail));
            assertEquals(covers[i], shadowOf(((android.widget.ImageView) details.findViewById(R.id.imgdetail)).getDrawable()).getCreatedFromResId());
            // Opening details adds one back stack entry. Back pops it and leaves the container
            // empty before the next book is opened.
            assertEquals(1, activity.getSupportFragmentManager().getBackStackEntryCount());
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
            assertNull(shown(activity));
        }
    }

    @Test
    public void authorPageSharesTheStoreLink() throws Exception {
        book_land_page activity = launch();
        openBook(activity, 0).getView().findViewById(R.id.actionavatar).performClick();
        idle();
        About_Fyodor about = (About_Fyodor) shown(activity);
        about.getView().findViewById(R.id.bt1).performClick();
        // The share starts a chooser, and the chooser's EXTRA_INTENT carries the ACTION_SEND
        // intent that holds the store link.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        assertEquals(context.getString(R.string.app_name), share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(
                "https://play.google.com/store/apps/details?id=" + BuildConfig.APPLICATION_ID));

        activity.getOnBackPressedDispatcher().onBackPressed();
        idle();
        assertTrue(shown(activity) instanceof book_detail);
    }

    private PDFView read(book_land_page activity, int book, int savedPage) throws Exception {
        // Seeds the saved page under the book's file name, which is the key the reader uses, then
        // opens the reader for that book.
        context.getSharedPreferences("pages", 0).edit().putInt(BOOKS[book][2], savedPage).commit();
        return reopen(activity, book);
    }

    private PDFView reopen(book_land_page activity, int book) throws Exception {
        openBook(activity, book).getView().findViewById(R.id.showPdf).performClick();
        idle();
        PDFView pdf = shown(activity).getView().findViewById(R.id.pdfViewer);
        // The page count stays 0 until the document has loaded. The loop polls up to 100 times at
        // 50 ms intervals, about 5 s, sleeping so loading can progress and idling so its result
        // reaches the main thread.
        for (int wait = 0; wait < 100 && pdf.getPageCount() == 0; wait++) {
            Thread.sleep(50);
            idle();
        }
        return pdf;
    }

    @Test
    public void bookOpensAtTheSavedPageAndSavesEachChange() throws Exception {
        book_land_page activity = launch();
        int[] pages = {5, 4};
        for (int book = 0; book < 2; book++) {
            // Saved pages of 456 and 500 exceed the documents' 5 and 4 pages. Each must open at
            // page 0 and toast the one-based page 1.
            PDFView pdf = read(activity, book, book == 0 ? 456 : 500);
            assertEquals(0, pdf.getCurrentPage());
            assertEquals("أنت في صفحة رقم : 1", ShadowToast.getTextOfLatestToast());
            // The first back leaves the reader and the second leaves the details, returning to the
            // list.
            activity.getOnBackPressedDispatcher().onBackPressed();
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();

            // A saved page of 2 opens at index 2, and the toast shows page 3, counted from one.
            pdf = read(activity, book, 2);
            assertEquals(pages[book], pdf.getPageCount());
            assertTrue("the empty banner leaves the reader its room", pdf.getHeight() > 0);
            assertEquals(2, pdf.getCurrentPage());
            assertEquals("أنت في صفحة رقم : 3", ShadowToast.getTextOfLatestToast());
            // Jumps to page 3 in book 0 and page 2 in book 1. Each change must be written at once
            // under that book's key.
            pdf.jumpTo(3 - book);
            idle();
            assertEquals(3 - book, context.getSharedPreferences("pages", 0).getInt(BOOKS[book][2], 0));
            activity.getOnBackPressedDispatcher().onBackPressed();
            activity.getOnBackPressedDispatcher().onBackPressed();
            idle();
        }
        // Book 1 was last saved at page 2, yet book 0 must still reopen at its own page 3.
        assertEquals("each book keeps its own page", 3, reopen(activity, 0).getCurrentPage());
    }
}
