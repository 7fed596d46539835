/*
 * A full-screen activity that stacks ad views named "videoplayer" and "webview" inside a black
 * RelativeLayout container. On first creation, the orientation, system UI flags, key codes and an
 * activity id come from intent extras. On re-creation, these values plus keep-screen-on come from
 * the bundle written by onSaveInstanceState. Each lifecycle step and each listed key press is
 * reported through mobi.oneway.sdk.g.f.d(), tagged with the activity id, and Unit is told which
 * activity is current. onResume reapplies the view list, and a video player dropped from the list
 * is stopped and cleared.
 */
package mobi.oneway.sdk;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.util.ArrayList;
import java.util.Arrays;

import mobi.oneway.sdk.a.n;
import mobi.oneway.sdk.d.b;
import mobi.oneway.sdk.d.q;
import mobi.oneway.sdk.f.c;
import mobi.oneway.sdk.f.f;
import mobi.oneway.sdk.port.Player;
import mobi.oneway.sdk.port.Unit;

public class AdShowActivity extends Activity {
    public static int activeInstances = 0;

    // create videoplayer and web view
    private RelativeLayout container;

    // orientation
    private int orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;

    /**
     * Names of views in attach order; applyViews treats null as an empty list.
     */
    private String[] views;

    /**
     * Key codes this activity reports and consumes; null means none.
     */
    private ArrayList<Integer> keyEvents;

    /**
     * Only restored from the saved bundle; a fresh start leaves it false until setKeepScreenOn is
     * called.
     */
    boolean keepScreenOn;

    public boolean initialized = false;

	/**
	 * Tags every reported event. It stays 0 when the intent has no activityId extra, and reads as
	 * -1 when a restored bundle lacks it.
	 */
	private int activityId;

	/**
	 * Defaults to 0 on both paths when no value is supplied.
	 */
	private int systemUiFlags;

    /**
     * A view already in the container is only raised, so repeated applyViews calls never add it
     * twice. Otherwise it goes through f.a and is added full-size and centred with no margins or
     * padding. Later views draw above earlier ones.
     */
    private void attachView(View view) {
        if (view.getParent() != null && view.getParent().equals(container)) {
            container.bringChildToFront(view);
        } else {
            f.a(view);

            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.MATCH_PARENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            params.setMargins(0, 0, 0, 0);
            view.setPadding(0, 0, 0, 0);
            container.addView(view, params);
        }
    }

    /**
     * Builds the container once; later calls keep the existing one.
     */
    private void ensureContainer() {
        if (container == null) {
            container = new RelativeLayout(this);
            container
                    .setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                            LayoutParams.MATCH_PARENT));
            f.a(container, new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Creates a player only if Player holds none, so one shared player view is reused.
     */
    private void ensureVideoPlayer() {
        if (Player.getVideoPlayerView() == null) {
            Player.setVideoPlayerView(new n(this));
        }
    }

    /**
     * The static reference is set to null even when there was no player.
     */
    private void releaseVideoPlayer() {
        if (Player.getVideoPlayerView() != null) {
            f.a(Player.getVideoPlayerView());
            Player.getVideoPlayerView().stopPlayback();
            Player.getVideoPlayerView().a();
        }
        Player.setVideoPlayerView(null);
    }

    /**
     * Stored so that onSaveInstanceState can carry it into a re-created activity.
     */
    public void setOrientation(int orientation) {
        this.orientation = orientation;
        setRequestedOrientation(orientation);
    }

    public void setKeyEvents(ArrayList<Integer> keyEvents) {
        this.keyEvents = keyEvents;
    }

    /**
     * Diffs the old and new lists: names only in the old list are released first, then the new
     * list is stored and attached in order. Example: old [videoplayer, webview] and new [webview]
     * release the player and re-raise the web view. The release step ignores case, but attaching
     * needs exact lowercase, and unknown or null names are skipped.
     */
    public void applyViews(String[] viewNames) {
        if (viewNames == null) {
            viewNames = new String[0];
        }
        ArrayList<String> viewArray = new ArrayList<String>(
                Arrays.asList(viewNames));

        if (views == null) {
            views = new String[0];
        }

        ArrayList<String> oldViews = new ArrayList<String>(Arrays.asList(views));
        // removeAll leaves only the names absent from the new list.
        oldViews.removeAll(viewArray);

        for (String view : oldViews) {
            if (view.equalsIgnoreCase("videoplayer")) {
                releaseVideoPlayer();
            } else if (view.equalsIgnoreCase("webview")) {
                f.a(mobi.oneway.sdk.g.f.d()
                        .b());
            }
        }

        views = viewNames;

        for (String viewName : views) {
            if (viewName == null) {
                continue;
            }

            if (viewName.equals("videoplayer")) {
                // Make sure video player is there when activity needs it
                ensureVideoPlayer();
                attachView(Player.getVideoPlayerView());
            } else if (viewName.equals("webview")) {
                // Without a web view source, applyViews stops with a NullPointerException after
                // passing the message to c.c.
                if (mobi.oneway.sdk.g.f.d() != null) {
                    attachView(mobi.oneway.sdk.g.f.d()
                            .b());
                } else {
                    c.c("create webview error!");
                    throw new NullPointerException();
                }
            }
        }
    }

    /**
     * The flag is stored even when there is no window yet, and false is returned in that case.
     */
    public boolean setKeepScreenOn(boolean keepScreenOn) {
        this.keepScreenOn = keepScreenOn;

        if (getWindow() == null) {
            return false;
        } else {
            if (keepScreenOn) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            }

            return true;
        }
    }

    public String[] getViews() {
        return views;
    }

    /**
     * Reports ON_STORE_CLOSE together with whether the activity is finishing.
     */
    public void notifyStoreClosed() {
    	mobi.oneway.sdk.g.f
                .d()
                .a(q.UNIT, b.ON_STORE_CLOSE,
                        isFinishing(), activityId);
    }

	/**
	 * Returns false below Honeycomb or when setting the flags throws; the flags are stored either
	 * way, so they are still saved and restored.
	 */
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public boolean setSystemUiFlags(int systemUiFlags) {
		this.systemUiFlags = systemUiFlags;
		boolean success = true;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				getWindow().getDecorView().setSystemUiVisibility(systemUiFlags);
			} catch (Exception ex) {
				c.a(
						"set setSystemUiVisibility error", ex);
				success = false;
			}
		} else {
			success = false;
		}
		return success;
	}
	
    AdShowCallback eventListener = new AdShowListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with Unit before any lifecycle event is reported.
        activeInstances = 1;
        Unit.setAdShowActivity(this);
        ensureContainer();
        f.a(container);
        // addContentView places the container over the activity's content instead of replacing it.
        addContentView(container, container.getLayoutParams());
        b event;

        // A null bundle means a fresh start, with settings from the intent and an ON_CREATE event;
        // otherwise the saved bundle supplies them and the event is ON_RESTORE.
        if (savedInstanceState == null) {
            views = getIntent().getStringArrayExtra("views");
            keyEvents = getIntent().getIntegerArrayListExtra("keyEvents");
			// With no orientation extra, the UNSPECIFIED default stays in place.
			if (getIntent().hasExtra("orientation"))
                orientation = getIntent().getIntExtra("orientation", -1);
			if (getIntent().hasExtra("systemUiVisibility"))
				systemUiFlags = getIntent().getIntExtra("systemUiVisibility", 0);
			if (getIntent().hasExtra("activityId"))
				activityId = getIntent().getIntExtra("activityId", -1);
            event = b.ON_CREATE;
        } else {
            views = savedInstanceState.getStringArray("views");
            orientation = savedInstanceState.getInt("orientation", -1);
	
			systemUiFlags = savedInstanceState.getInt("systemUiVisibility", 0);
			keyEvents = savedInstanceState.getIntegerArrayList("keyEvents");
            keepScreenOn = savedInstanceState.getBoolean("keepScreenOn");
			activityId = savedInstanceState.getInt("activityId", -1);
            event = b.ON_RESTORE;

            // Set keep screen on
            setKeepScreenOn(keepScreenOn);
        }

        // Applied on both paths, so a re-created activity keeps its orientation and UI flags.
        setOrientation(orientation);

		setSystemUiFlags(systemUiFlags);

        // Make sure video player is there when activity needs it
        if (views != null && Arrays.asList(views).contains("videoplayer")) {
            // Only creates the player; attaching waits for applyViews in onResume.
            ensureVideoPlayer();
        }

        mobi.oneway.sdk.g.f.d().a(q.UNIT,
                event, activityId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Unit.setAdShowActivity(null);
        mobi.oneway.sdk.g.f
                .d()
                .a(q.UNIT, b.ON_DESTROY,
                        isFinishing(), activityId);

        // Clears Unit again only while its current id still equals this activity's id.
        if (Unit.getCurrentAdShowActivityId() == activityId) {
            Unit.setAdShowActivity(null);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only listed codes are reported, and they return true; any other key returns false
        // without calling super.
        if (keyEvents != null && keyEvents.contains(keyCode)) {
            mobi.oneway.sdk.g.f
                    .d().a(q.UNIT, b.KEY_DOWN,
                            keyCode, event.getEventTime(),
                            event.getDownTime(), event.getRepeatCount(), activityId);
        } else {
            return false;
        }
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // When finishing, the web view is passed to f.a and the shared player is released before
        // the pause is reported.
        if (isFinishing()) {
            f.a(mobi.oneway.sdk.g.f.d().b());
            releaseVideoPlayer();
        }
        mobi.oneway.sdk.g.f
                .d()
                .a(q.UNIT, b.ON_PAUSE,
                        isFinishing(), activityId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // With an unchanged list, nothing is released and each view is only raised or re-added.
        applyViews(views);
        mobi.oneway.sdk.g.f.d().a(q.UNIT,
                b.ON_RESUME, activityId);
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // These keys match the ones read in the restore branch of onCreate.
        savedInstanceState.putInt("orientation", orientation);
		savedInstanceState.putInt("systemUiVisibility", systemUiFlags);
		savedInstanceState.putIntegerArrayList("keyEvents", keyEvents);
        savedInstanceState.putBoolean("keepScreenOn", keepScreenOn);
        savedInstanceState.putStringArray("views", views);
    	savedInstanceState.putInt("activityId", activityId);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mobi.oneway.sdk.g.f.d().a(q.UNIT,
                b.ON_START, activityId);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mobi.oneway.sdk.g.f.d().a(q.UNIT,
                b.ON_STOP, activityId);
    }
}
